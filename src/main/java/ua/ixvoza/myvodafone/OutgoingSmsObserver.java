/*
 * Content observer that turns every change notification it gets into a widget update request
 * through WidgetUtils. Each onChange, whatever the selfChange value, sends the on-event update
 * with the call/SMS action extra, and the Context given to the constructor is kept for these
 * calls.
 */
package ua.ixvoza.myvodafone;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

public class OutgoingSmsObserver extends
        ContentObserver {

    final static String TAG = "VodafoneWidget";

    private final static int MESSAGE_TYPE_SENT = 2;
    private final static String COLUMN_TYPE = "type";
    final static Uri uri = Uri.parse("content://sms");

    Context mContext;

    public OutgoingSmsObserver(Handler handler, Context context) {
        super(handler);
        Log.d(TAG, "OutgoingSmsObserver: init");
        mContext = context;
    }

    @Override
    public void onChange(boolean selfChange) {
        Log.d(TAG, "OutgoingSmsObserver onChange: ");
        readSMSWrapper();
        Log.d(TAG, "OutgoingSmsObserver: onChange selfChange: " + selfChange);
    }

    private void readSMSWrapper() {
        // The event name and extra are plain strings, so they must match the values WidgetUtils
        // checks for.
        WidgetUtils.updateWidgetsOnEvent(mContext, "APPWIDGET_UPDATE_ON_EVENT",
                "ua.ixvoza.myvodafone.extra.EXTRA_ACTION_ON_CALL_SMS");
    }
}
