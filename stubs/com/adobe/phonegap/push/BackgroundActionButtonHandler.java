package com.adobe.phonegap.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the host app's push plugin receiver of background action buttons (FCM push
 * delivery, not available here). DialogActivity targets it with the same extras as
 * PushHandlerActivity; this one does nothing with them.
 */
public class BackgroundActionButtonHandler extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
