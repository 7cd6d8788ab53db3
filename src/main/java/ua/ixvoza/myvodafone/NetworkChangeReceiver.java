/*
 * On every broadcast it receives, asks WidgetUtils to update the widgets with the alarm update
 * event. It reads the Wi-Fi and mobile network info, but the update runs whatever that info says.
 */
package ua.ixvoza.myvodafone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkChangeReceiver extends BroadcastReceiver {

    final String TAG = "VodafoneWidget";

    @Override
    public void onReceive(final Context context, final Intent intent) {

        Log.d(TAG, "onReceive intent: " + intent);

        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // No extra is passed, whereas the SMS observer passes an action extra.
        WidgetUtils.updateWidgetsOnEvent(context, "APPWIDGET_UPDATE_ALARM", null);
    }
}
