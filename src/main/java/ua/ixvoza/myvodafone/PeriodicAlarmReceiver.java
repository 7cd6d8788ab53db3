package ua.ixvoza.myvodafone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PeriodicAlarmReceiver extends BroadcastReceiver {

    final static String TAG = "VodafoneWidgetRec";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "PeriodicAlarmReceiver onReceive: " + intent.getAction());

        /*Setup or create alarm if it doesn't exists*/
        WidgetUtils.setupAlarm(context, true);

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        // isInteractive exists from KitKat Watch; older devices fall back to isScreenOn.
        boolean isActive = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) ? powerManager.isInteractive() : powerManager.isScreenOn();

        //api calls are started only while the screen is on
        if (isActive) {
            //get stored global widget data and all widgets
            ModelGlobalWidgetData globalWidgetData = WidgetUtils.loadGlobalWidgetData(context);
            List<ModelWidgetEntityData> widgetsDataList = WidgetUtils.loadAllWidgetEntityData(context);

            /*Check if update time interval expired and start make response for all phoneNumbers*/
            if (WidgetUtils.isAlarmUpdateIntervalExpired(globalWidgetData)) {
                // The timestamp is saved before the requests are enqueued, so alarms within the
                // interval do nothing even if those requests fail.
                globalWidgetData.setLastUpdateOnAlarm(WidgetUtils.getCurrentTime());
                WidgetUtils.saveGlobalWidgetData(context, globalWidgetData);
                assignApiCalls(context, widgetsDataList);
                Log.d(TAG, "onReceive: IT'S TIME TO MAKE API CALL!!!!!!!!");
            }
        }
    }

    /**
     * Enqueues one request per distinct phone number, using the first widget found with it.
     * isUpdateAll true fans the response out to all widgets of that number, and forceUpdateTime
     * false keeps the one-hour throttle. A null number counts as one distinct value.
     */
    private void assignApiCalls(Context context, List<ModelWidgetEntityData> widgetEntityDataArrayList) {

        Set<String> existedPhoneNumbers = new HashSet<>();

        for (ModelWidgetEntityData data : widgetEntityDataArrayList) {

            String phoneNumber = data.getPhoneNumber();

            if (!existedPhoneNumbers.contains(phoneNumber)) {
                existedPhoneNumbers.add(phoneNumber);//only one api call per phone number
                ApiRequestJobIntentService.startApiRequest(context,
                        data.getId(),
                        data.getSize(),
                        data.getPhoneNumber(),
                        true, false);
            }
        }
    }
}
