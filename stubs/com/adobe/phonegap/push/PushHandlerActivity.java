package com.adobe.phonegap.push;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the host app's push plugin activity (FCM push delivery, not available here).
 * DialogActivity starts it with "callback", "pushBundle", "foreground" and "notId"; the real one
 * hands them to the push plugin's JavaScript. This one only closes.
 */
public class PushHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
