/*
 * Static helpers that keep the home-screen widgets in step with the app's session and the account
 * API. Per-widget settings, global settings and the last API response for each phone number are
 * stored as Gson JSON in the widget_settings preferences file. Each save reloads the whole array,
 * edits it and commits it back, and most of these methods are synchronized on the class so those
 * read-modify-write cycles don't interleave. Session data (token, numbers, cache time, language)
 * is read as JSON from a separate preferences file, which this class only reads and clears. Event
 * hooks such as login, logout and counter changes send one broadcast per stored widget to the
 * provider for its size, and drop widgets that AppWidgetManager no longer lists.
 * generateApiRequest builds the request body, and the per-section getters read the stored
 * response, treating a non-zero section error as "no value".
 */
package ua.ixvoza.myvodafone;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own apart from the lazily created Gson instance; everything that persists
 * lives in SharedPreferences, so any component with a Context can call these methods.
 */
public class WidgetUtils {

    private static final String TAG = "VodafoneWidget";

    public static final String WIDGET_CONFIG_PREFS = "ua.ixvoza.myvodafone.WIDGET_CONFIG_PREFS";

    /**
     * Content types stored in each widget entity; generateApiRequest switches on them for small
     * widgets, and loadSingleWidgetEntityData falls back to WIDGET_TYPE_BALANCE.
     */
    public static final int WIDGET_TYPE_BALANCE = 0;
    public static final int WIDGET_TYPE_MINUTES = 1;
    public static final int WIDGET_TYPE_SMS = 2;
    public static final int WIDGET_TYPE_INTERNET = 3;

    public static final int WIDGET_TYPE_DEFAULT = WIDGET_TYPE_INTERNET;

    /**
     * Size codes stored per widget. They choose which provider class a broadcast goes to and, in
     * generateApiRequest, which request group is built; any other value is routed like
     * WIDGET_SIZE_BIG when a provider is picked.
     */
    public static final int WIDGET_SIZE_BIG = 0;
    public static final int WIDGET_SIZE_MEDIUM = 1;
    public static final int WIDGET_SIZE_SMALL = 2;

    /**
     * Matched case-insensitively against the "type" field of each countersMain entry to find the
     * SMS and minutes counters.
     */
    public static final String COUNTER_TYPE_SMS = "SMSMMS";
    public static final String COUNTER_TYPE_MINUTES = "Minutes";

    /**
     * Unit codes as they appear in the internet counter's "unit" field; getInternetUnit returns
     * that field raw for comparison with these.
     */
    public static final String COUNTER_INTERNET_UNIT_MB = "MBYTE";
    public static final String COUNTER_INTERNET_UNIT_GB = "GBYTE";

    public static final String ACTION_ON_UPDATE_OPTIONS = "android.appwidget.action.APPWIDGET_UPDATE_OPTIONS";
    public static final String ACTION_CREATE_NOTIFICATION = "android.appwidget.action.ACTION_CREATE_NOTIFICATION";

    public static final String API_URL = "https://api.example/eai_mob/start.swe?SWEExtSource=JSONConverter&SWEExtCmd=Execute";
    public static final String API_VERSION = "2.0.0";

    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
     */
    public static final long API_CHECK_DELAY = 60 * 60 * 1000;
    /**
     * One hour in seconds. getApiRecallDelay multiplies by 1000, so this becomes 3,600,000 ms when
     * the session params carry no "cache" entry.
     */
    public static final int DEFAULT_API_RECALL_DELAY = 60 * 60;

    /**
     * Minutes between scheduled refreshes when no global settings are stored; setupAlarm adds this
     * to the current minute and isAlarmUpdateIntervalExpired measures elapsed minutes against it.
     */
    public static final int DEFAULT_UPDATE_INTERVAL = 60;
    public static final int DEFAULT_TRANSPARENCY = 102; // 0x66 = 40% from 100%, 0xFF = 0

    /**
     * Its top-level error equals the fallback the section parsers use, so getApiError returns
     * 1111111111 for it. It has no named sections, so the section getters find none and return
     * their defaults.
     */
    public static final String ERROR_API_RESPOND_VALUES = "{\"error\": 1111111111, \"values\": {}}";

    /**
     * Placeholder number given to the fallback entity when a widget has no stored entry.
     */
    public static final String DEFAULT_PHONE_NUMBER = "+380 xx xxx-xx-xx";

    /**
     * Fallback response for a number with nothing stored. Balance, minutes, SMS and internet read
     * as "-" with 0 percent. The credit and CRM sections carry error 22, so their getters return
     * defaults (0.0, "" and -1).
     */
    public static final String DEFAULT_API_RESPOND_VALUES = "{\"balance\": {\"error\": 0, \"values\": {\"balance\": \"-\", \"baldate\": \"\" }}, " +
            "\"countersMain\": {\"error\": 0, \"values\": [{\"type\": \"Minutes\",\"amount\": \"-\",\"unit\": \"MINUTE\",\"percent\": \"0\"}, " +
            "{\"type\": \"SMSMMS\",\"amount\": \"-\",\"unit\": \"\",\"percent\": \"0\"}]}, " +
            "\"countersMainDPI\": {\"error\": 0, \"values\": {\"type\": \"Internet\",\"amount\": \"-\",\"unit\": \"GBYTE\",\"percent\": \"0\"}}, " +
            "\"getAMACreditBalance\":{\"error\": 22, \"values\": {}}, " +
            "\"getBonus\": {\"error\": 0, \"values\": {\"balance\": \"-\",\"debitBonusesDate\": \"31.08.2017 23:59:59\",\"debitBonusesCount\": \"-\"}}, " +
            "\"getCRMOfferCnt\":{\"error\": 22, \"values\": {}}}";

    /**
     * Plain text, not JSON; handing it to the section getters here makes the JSONObject
     * constructor throw, and each getter then returns its default.
     */
    public static final String SERVER_FAIL_RESPOND_VALUES = "An error occurred while trying to process your request";

    public static final String APPWIDGET_UPDATE_ALARM = "APPWIDGET_UPDATE_ALARM";
    public static final String APPWIDGET_UPDATE_ON_EVENT = "APPWIDGET_UPDATE_ON_EVENT";

    /**
     * Values put under EXTRA_EXACT_ACTION on APPWIDGET_UPDATE_ON_EVENT broadcasts to name the
     * event that caused them.
     */
    public static final String EXTRA_ACTION_ON_LANG_CHANGED = "ua.ixvoza.myvodafone.extra.EXTRA_ACTION_ON_LANG_CHANGED";
    public static final String EXTRA_ACTION_ON_CALL_SMS = "ua.ixvoza.myvodafone.extra.EXTRA_ACTION_ON_CALL_SMS";
    public static final String EXTRA_ACTION_ON_LOGIN = "ua.ixvoza.myvodafone.extra.EXTRA_ACTION_ON_LOGIN";
    public static final String EXTRA_ACTION_ON_LOGOUT = "ua.ixvoza.myvodafone.extra.EXTRA_ACTION_ON_LOGOUT";
    public static final String EXTRA_ACTION_ON_COUNTERS_CHANGED = "ua.ixvoza.myvodafone.extra.EXTRA_ACTION_ON_COUNTERS_CHANGED";
    public static final String EXTRA_EXACT_ACTION = "ua.ixvoza.myvodafone.extra.EXTRA_EXACT_ACTION";

    public static final String APPWIDGET_UPDATE_RELOAD = "APPWIDGET_UPDATE_RELOAD";
    public static final String APPWIDGET_UPDATE_SETTINGS = "APPWIDGET_UPDATE_SETTINGS";

    /**
     * 50 * 1024 = 51200. isInternetUnlimited compares the raw "amount" against this without
     * looking at the unit.
     */
    public static final int UNLIMITED_INTERNET_VALUE = 50 * 1024;

    /**
     * Keys inside the widget_settings file: global settings object, per-widget entity array and
     * per-number response array.
     */
    public static final String PREFS_GLOBAL_WIDGET_DATA = "GlobalWidgetData";

    public static final String PREFS_WIDGET_ENTITY_DATA = "WidgetEntityData";

    public static final String PREFS_LAST_API_RESPONSE = "LastApiResponse";

    /**
     * Preferences file holding the three PREFS_* keys above plus the "widget_sizes" and
     * "widget_types_values" arrays read by loadWidgetSizes and loadWidgetTypes.
     */
    public static final String STORAGE_WIDGET_SETTINGS = "widget_settings";

    /**
     * Keys in the NativeStorage preferences file; each value is a JSON object string, parsed by
     * getWidgetParams and getWidgetLang.
     */
    public static final String WIDGET_PARAMS_KEY = "myVodafone.params";
    public static final String WIDGET_PARAMS_LANG = "myVodafone.lang";
    public static final String WIDGET_PARAMS_STORAGE = "NativeStorage";

    /**
     * Relative app routes; several widget areas share "/home".
     */
    public static final String CREDIT_SCREEN_URL = "/profile";
    public static final String CRM_SCREEN_URL = "/offers";
    public static final String BONUSES_SCREEN_URL = "/bonus";
    public static final String BALANCE_TEXT_SCREEN_URL = "/home";
    public static final String BALANSE_SCREEN_URL = "/top-up";
    public static final String MINUTES_SCREEN_URL = "/home";
    public static final String SMS_SCREEN_URL = "/home";
    public static final String INTERNET_TRAFIC_SCREEN_URL = "/home";


    /**
     * Points every stored widget at the primary (parent) number from the session params, writes
     * the list back in one commit, then broadcasts the login event to each widget that is still
     * placed.
     */
    public static void onLogin(Context context) {
        Log.d(TAG, " --- WidgetUtils onLogin: " );

        String[] phonesList = getPhoneNumbers(context);
        List<ModelWidgetEntityData> widgetDataList = WidgetUtils.loadAllWidgetEntityData(context);

        Log.d(TAG, "onLogin: widgets on the screen = " + widgetDataList.size());

        for (ModelWidgetEntityData item : widgetDataList) {
            // Index 0 of getPhoneNumbers is the "parentNumber" value whenever session params
            // exist.
            item.setPhoneNumber(phonesList[0]);
        }

        // Written directly as one JSON array instead of through saveWidgetEntityData, so the list
        // is committed once rather than once per widget.
        ModelWidgetEntityData[] objects = widgetDataList.toArray(new ModelWidgetEntityData[widgetDataList.size()]);
        String settingsString = GsonSingleton.getGsonEntity().toJson(objects);
        context.getSharedPreferences(STORAGE_WIDGET_SETTINGS, Context.MODE_PRIVATE).edit().putString(PREFS_WIDGET_ENTITY_DATA, settingsString).commit();

        // Sent after the synchronous commit, so providers that reload entity data while handling
        // the event already see the new numbers.
        updateWidgetsOnEvent(context, APPWIDGET_UPDATE_ON_EVENT, EXTRA_ACTION_ON_LOGIN);
    }


    /**
     * Wipes every key in the NativeStorage file, including the token. Afterwards isAuthorized is
     * false and getPhoneNumbers returns an empty array.
     */
    public static void clearWidgetParams(Context context) {

        SharedPreferences storage = context.getSharedPreferences(WIDGET_PARAMS_STORAGE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = storage.edit();
        editor.clear().commit();

    }


    /**
     * Session params are cleared before the broadcast, so providers handling the logout event
     * already see no token. After that the refresh alarm is cancelled and the stored API responses
     * are blanked.
     */
    public static void onLogout(Context context) {
        Log.d(TAG, " --- WidgetUtils onLogout: " );

        clearWidgetParams(context);
        updateWidgetsOnEvent(context, APPWIDGET_UPDATE_ON_EVENT, EXTRA_ACTION_ON_LOGOUT);

        setupAlarm(context, false);

        // An empty string makes Gson return null on load, so loadAllApiResponses yields an empty
        // list and loadSingleApiResponse the default response.
        context.getSharedPreferences(STORAGE_WIDGET_SETTINGS, Context.MODE_PRIVATE).edit().putString(PREFS_LAST_API_RESPONSE, "").commit();
    }


    /**
     * Broadcasts APPWIDGET_UPDATE_ON_EVENT, tagged with the language-changed extra, to each stored
     * widget that AppWidgetManager still lists.
     */
    public static void onLanguageChanged(Context context) {
        Log.d(TAG, " --- WidgetUtils onLanguageChanged: " );
        updateWidgetsOnEvent(context, APPWIDGET_UPDATE_ON_EVENT, EXTRA_ACTION_ON_LANG_CHANGED);
    }


    /**
     * Same fan-out as onLanguageChanged, tagged with the counters-changed extra.
     */
    public static void onCountersChanged(Context context) {
        Log.d(TAG, " --- WidgetUtils onCountersChanged: " );

        updateWidgetsOnEvent(context, APPWIDGET_UPDATE_ON_EVENT, EXTRA_ACTION_ON_COUNTERS_CHANGED);
    }

    /**
     * Works from the "widget_sizes" array rather than the entity list. Each listed id gets an
     * APPWIDGET_UPDATE_SETTINGS broadcast to the provider for its size, carrying the number being
     * removed under "delete_number". Nothing is sent when that array is missing or can't be
     * parsed.
     */
    public static void updateAllWidgetsSettings(Context context, String deletePhoneNumber) {

        HashMap<Integer, Integer> sizeStore = loadWidgetSizes(context);
        if (sizeStore.size() <= 0) {
            return;
        }

        for (final Map.Entry<Integer, Integer> entry : sizeStore.entrySet()) {

            int widgetId = entry.getKey();
            int value = sizeStore.get(widgetId);

            Intent intent;

            switch (value) {

                case WIDGET_SIZE_BIG:
                    intent = new Intent(context, VodafoneAppWidgetProviderBig.class);
                    break;

                case WIDGET_SIZE_MEDIUM:
                    intent = new Intent(context, VodafoneAppWidgetProviderMedium.class);
                    break;

                case WIDGET_SIZE_SMALL:
                    intent = new Intent(context, VodafoneAppWidgetProviderSmall.class);
                    break;

                default:
                    intent = new Intent(context, VodafoneAppWidgetProviderBig.class);
            }

            intent.setAction(APPWIDGET_UPDATE_SETTINGS);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            intent.putExtra("delete_number", deletePhoneNumber);

            // The widget id is the request code, so each widget has its own PendingIntent.
            // FLAG_UPDATE_CURRENT overwrites the extras of an existing one, so an older
            // delete_number isn't reused.
            PendingIntent pIntent = PendingIntent.getBroadcast(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            try {
                // send() delivers the broadcast at once; a cancelled PendingIntent is only logged,
                // and the loop goes on to the next widget.
                pIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * For each stored entity, checks whether AppWidgetManager still lists its id under the
     * provider matching its size. Live widgets get a broadcast with the given action and optional
     * exact-action extra; dead ones are deleted from storage after the loop. Example: stored ids 5
     * (big) and 9 (small) with only 5 still placed means 5 gets the broadcast and 9 is deleted.
     */
    public static void updateWidgetsOnEvent(Context context, String action, String exactAction) {

        List<ModelWidgetEntityData> widgetDataList = WidgetUtils.loadAllWidgetEntityData(context);
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);

        Log.d(TAG, "updateWidgetsOnEvent: widgetsDataList = " + widgetDataList);

        // Ids are collected first and removed after the loop, so the list being iterated isn't
        // changed inside it.
        List<Integer> widgetsToDelete = new ArrayList<>();

        for (ModelWidgetEntityData data : widgetDataList) {

            Intent intent;

            Log.d(TAG, "updateWidgetsOnEvent: >>>>>>>>>>>>>>>>>>>>>>>>>>>>  updating widget ID = " + data.getId());

            // The stored size decides both the target provider and whose id list is searched. An
            // id that exists only under another provider's list counts as gone.
            switch (data.getSize()) {

                case WIDGET_SIZE_BIG:
                    intent = new Intent(context, VodafoneAppWidgetProviderBig.class);

                    boolean isAliveBig = false;
                    for (int wid : widgetManager.getAppWidgetIds(new ComponentName(context,
                            VodafoneAppWidgetProviderBig.class))) {
                        if (data.getId() == wid) {
                            isAliveBig = true;
                        }
                    }

                    if (!isAliveBig) {
                        widgetsToDelete.add(data.getId());
                    }
                    break;

                case WIDGET_SIZE_MEDIUM:
                    intent = new Intent(context, VodafoneAppWidgetProviderMedium.class);

                    boolean isAliveMedium = false;
                    for (int wid : widgetManager.getAppWidgetIds(new ComponentName(context,
                            VodafoneAppWidgetProviderMedium.class))) {
                        if (data.getId() == wid) {
                            isAliveMedium = true;
                        }
                    }

                    if (!isAliveMedium) {
                        widgetsToDelete.add(data.getId());
                    }
                    break;

                case WIDGET_SIZE_SMALL:
                    intent = new Intent(context, VodafoneAppWidgetProviderSmall.class);

                    boolean isAliveSmall = false;
                    for (int wid : widgetManager.getAppWidgetIds(new ComponentName(context,
                            VodafoneAppWidgetProviderSmall.class))) {
                        if (data.getId() == wid) {
                            isAliveSmall = true;
                        }
                    }

                    if (!isAliveSmall) {
                        widgetsToDelete.add(data.getId());
                    }
                    break;

                // Unknown sizes are checked against, and sent to, the big provider.
                default:
                    intent = new Intent(context, VodafoneAppWidgetProviderBig.class);

                    boolean isAliveDef = false;
                    for (int wid : widgetManager.getAppWidgetIds(new ComponentName(context,
                            VodafoneAppWidgetProviderBig.class))) {
                        if (data.getId() == wid) {
                            isAliveDef = true;
                        }
                    }

                    if (!isAliveDef) {
                        widgetsToDelete.add(data.getId());
                    }
            }

            // contains searches the whole list gathered so far, so a widget found dead above gets
            // no broadcast.
            if (!widgetsToDelete.contains(data.getId())) {

                Log.d(TAG, "Call API for widgetId: " + data.getId());
                intent.setAction(action);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, data.getId());
                // A null exactAction sends the action without the extra.
                if (exactAction != null) {
                    intent.putExtra(EXTRA_EXACT_ACTION, exactAction);
                }

                // Request code is the widget id, giving one PendingIntent per widget;
                // FLAG_UPDATE_CURRENT replaces extras left from an earlier event.
                PendingIntent pIntent = PendingIntent.getBroadcast(context, data.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    pIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
        }


        // Each deleteWidgetEntityData call reloads and rewrites the stored list by itself.
        // Removing from the local widgetDataList only keeps this copy in step; it isn't what saves
        // the change.
        for( Integer wid : widgetsToDelete) {

            for (Iterator<ModelWidgetEntityData> iterator = widgetDataList.iterator(); iterator.hasNext(); ) {
                ModelWidgetEntityData data = iterator.next();

                if (data.getId() == wid) {
                    iterator.remove();
                    Log.d(TAG, "widget with id: " + wid + " was removed");
                    deleteWidgetEntityData(context, wid);
                }
            }
        }
    }


    /**
     * Moves every widget that shows the deleted number over to the primary number, saving each
     * changed entity. It then broadcasts an event update, tagged with the language-changed extra,
     * so all live widgets refresh.
     */
    public static void updateWidgetsOnNumberDeleted(Context context, String deleteNumber) {

        List<ModelWidgetEntityData> widgetDataList = WidgetUtils.loadAllWidgetEntityData(context);
        // Index 0 is the parent number from the session params.
        String newPhoneNumber = getPhoneNumbers(context)[0];

        Log.d(TAG, "updateWidgetsOnEvent: widgetsDataList = " + widgetDataList);

        for (ModelWidgetEntityData data : widgetDataList) {

            String widgetCurrentNumber = data.getPhoneNumber();
            if(widgetCurrentNumber.equals(deleteNumber)) {
                Log.d(TAG, "updateWidgetsOnNumberDeleted: number should be changed");
                data.setPhoneNumber(newPhoneNumber);
                WidgetUtils.saveWidgetEntityData(context, data);
            }
        }

        WidgetUtils.updateWidgetsOnEvent(context, APPWIDGET_UPDATE_ON_EVENT, EXTRA_ACTION_ON_LANG_CHANGED);
    }


    /**
     * Compares whole minutes since the last alarm-driven update with the interval minus one, so an
     * update counts as due one minute before the full interval. Example: interval 60, last update
     * 59 min 50 s ago gives 59 ≥ 59, expired; 58 min 59 s ago gives 58, not expired.
     */
    public static boolean isAlarmUpdateIntervalExpired(ModelGlobalWidgetData data) {

        long now = WidgetUtils.getCurrentTime();
        long lastUpdateTime = data.getLastUpdateOnAlarm();
        int updateInterval = data.getAlarmUpdateInterval();
        long timeDiffMill = now - lastUpdateTime;
        // Integer division truncates, so 59 min 59 s counts as 59 minutes.
        long timeDiffMinutes = (timeDiffMill / 1000) / 60;

        Log.d(TAG, "<<  onReceive: last update was " + timeDiffMinutes + " minutes ago");

        return  (timeDiffMinutes >= (updateInterval - 1));
    }


    /**
     * True when more than the recall delay separates now from lastCheckTime; the delay is the
     * session "cache" seconds × 1000, default 3,600,000 ms. Because the difference is absolute, a
     * lastCheckTime two hours ahead of the clock also counts as expired with the default delay.
     * Exactly equal to the delay is not expired.
     */
    public static boolean isApiRecallDelayExpired (Context context, long lastCheckTime) {

        long currentTimeMills = getCurrentTimeInMills();
        long timeDiff = Math.abs(currentTimeMills - lastCheckTime);

        if(timeDiff > getApiRecallDelay(context)) {
            return true;
        }
        else {
            return false;
        }
    }


    /**
     * Schedules one RTC_WAKEUP broadcast to the periodic alarm receiver updateInterval minutes
     * from now, or cancels it when on is false. Nothing here repeats the alarm, so each later run
     * needs another call.
     */
    public static void setupAlarm(Context context, boolean on) {

        // The interval comes from the stored global data, which defaults to 60 minutes when none
        // is saved.
        ModelGlobalWidgetData data = loadGlobalWidgetData(context.getApplicationContext());
        int updateInterval = data.getAlarmUpdateInterval();

        Log.d(TAG, "setupAlarm: updateInterval = " + updateInterval);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Calendar is lenient by default, so the minute field rolls over: at 10:50 with a
        // 60-minute interval the minute becomes 110, which resolves to 11:50.
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + updateInterval);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, PeriodicAlarmReceiver.class);
        intent.setAction(ACTION_CREATE_NOTIFICATION);

        // Both branches build the same intent with request code 0, so scheduling and cancelling
        // refer to one alarm. FLAG_CANCEL_CURRENT drops any earlier PendingIntent for that intent
        // before making the new one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        if (on) {
            Log.d(TAG, "setupAlarm: next alarm at: " + calendar.getTimeInMillis());

            // Uses the most precise one-shot call the release offers: idle-exempt exact alarms
            // from API 23, exact alarms from API 19, and plain set on older releases.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            }  else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            }

        } else {
            alarmManager.cancel(pendingIntent);
            Log.d(TAG, "setupAlarm: alarm canceled" );
        }
    }


    /**
     * Stores the global settings as one JSON object under GlobalWidgetData, replacing the previous
     * value in full.
     */
    public synchronized static void saveGlobalWidgetData(Context context, ModelGlobalWidgetData data) {

        String jsonString = GsonSingleton.getGsonEntity().toJson(data);
        SharedPreferences storage = context.getSharedPreferences(STORAGE_WIDGET_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = storage.edit();
        editor.putString(PREFS_GLOBAL_WIDGET_DATA, jsonString).commit();
    }


    /**
     * When nothing is stored, Gson yields null for the empty string, and a fresh default is
     * returned: last alarm update now, 60-minute interval, transparency 102. That default is not
     * saved.
     */
    public synchronized static ModelGlobalWidgetData loadGlobalWidgetData(Context context) {

        SharedPreferences storage = context.getSharedPreferences(STORAGE_WIDGET_SETTINGS, Context.MODE_PRIVATE);
        String jsonString = storage.getString(PREFS_GLOBAL_WIDGET_DATA, "");

        ModelGlobalWidgetData data = GsonSingleton.getGsonEntity().fromJson(jsonString, ModelGlobalWidgetData.class);
        if (data == null) {
            data =  new ModelGlobalWidgetData(WidgetUtils.getCurrentTime(), DEFAULT_UPDATE_INTERVAL, DEFAULT_TRANSPARENCY);
        }
        return data;
    }


    /**
     * Upsert by widget id. The entity is appended when no equal entry exists, then every entry
     * with the same id that doesn't equal it is removed, leaving one entry for that id. Example:
     * stored [{id 4, number A}]; saving {id 4, number B} appends it and then drops the A entry.
     * Equality is the model's own equals.
     */
    public synchronized static void saveWidgetEntityData(Context context, ModelWidgetEntityData data) {

        List<ModelWidgetEntityData> actualData = loadAllWidgetEntityData(context);

        if(!actualData.contains(data)) {
            actualData.add(data);
        }

        // Runs after the append, so the new entity is already in the list and survives, since it
        // equals itself.
        for (Iterator<ModelWidgetEntityData> iterator = actualData.iterator(); iterator.hasNext();) {

            ModelWidgetEntityData item = iterator.next();

            if(item.getId() == data.getId() && !item.equals(data)) {
                iterator.remove();
            }
        }


        ModelWidgetEntityData[] objects = actualData.toArray(new ModelWidgetEntityData[actualData.size()]);
        String jsonString = GsonSingleton.getGsonEntity().toJson(objects);
        SharedPreferences storage = context.getSharedPreferences(STORAGE_WIDGET_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = storage.edit();
        editor.putString(PREFS_WIDGET_ENTITY_DATA, jsonString).commit();
    }


    /**
     * Removes every entry with the given id, duplicates included, and rewrites the list. An
     * unknown id leaves the content unchanged but still commits it. Unlike the save methods, it is
     * not synchronized.
     */
    public static void deleteWidgetEntityData(Context context, int id) {

        List<ModelWidgetEntityData> actualData = loadAllWidgetEntityData(context);

        for (Iterator<ModelWidgetEntityData> iterator = actualData.iterator(); iterator.hasNext();) {

            ModelWidgetEntityData item = iterator.next();

            if(item.getId() == id) {
                iterator.remove();
            }
        }

        ModelWidgetEntityData[] objects = actualData.toArray(new ModelWidgetEntityData[actualData.size()]);
        String jsonString = GsonSingleton.getGsonEntity().toJson(objects);
        SharedPreferences storage = context.getSharedPreferences(STORAGE_WIDGET_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = storage.edit();
        editor.putString(PREFS_WIDGET_ENTITY_DATA, jsonString).commit();
    }


    /**
     * Returns a mutable copy of the stored entities, or an empty list when the key is absent or
     * empty. Callers edit this copy and must save it for changes to persist.
     */
    public synchronized static List<ModelWidgetEntityData> loadAllWidgetEntityData(Context context) {

        SharedPreferences storage = context.getSharedPreferences(STORAGE_WIDGET_SETTINGS, Context.MODE_PRIVATE);
        String jsonString = storage.getString(PREFS_WIDGET_ENTITY_DATA, "");

        ModelWidgetEntityData[] objects = GsonSingleton.getGsonEntity().fromJson(jsonString, ModelWidgetEntityData[].class);

        if(objects == null) {
            return new ArrayList<ModelWidgetEntityData>();
        }

        // Wrapping in ArrayList makes the list resizable; the fixed-size list from Arrays.asList
        // would reject the add and remove calls the save methods make.
        return new ArrayList<ModelWidgetEntityData>(Arrays.asList(objects));
    }


    /**
     * Returns the stored entity with this id; if several share it, the last one wins. With no
     * match it returns a new balance-type entity with the placeholder number, which is not saved.
     */
    public synchronized static ModelWidgetEntityData loadSingleWidgetEntityData(Context context, int currentWidgetId) {

        ModelWidgetEntityData result = new ModelWidgetEntityData(currentWidgetId, WIDGET_TYPE_BALANCE, DEFAULT_PHONE_NUMBER);

        SharedPreferences storage = context.getSharedPreferences(STORAGE_WIDGET_SETTINGS, Context.MODE_PRIVATE);
        String jsonString = storage.getString(PREFS_WIDGET_ENTITY_DATA, "");

        ModelWidgetEntityData[] objects = GsonSingleton.getGsonEntity().fromJson(jsonString, ModelWidgetEntityData[].class);

        if(objects == null) {
            return result;
        }


        List<ModelWidgetEntityData> list = new ArrayList<ModelWidgetEntityData>(Arrays.asList(objects));

        for (ModelWidgetEntityData entity : list) {
            if (entity.getId() == currentWidgetId) {
                result = entity;
            }
        }

        return result;

    }


    /**
     * Keeps one response per phone number and merges sections. When a stored entry for the same
     * number differs from the new one, it is removed, and any top-level keys it had that the new
     * response lacks are copied into the new entry. Example: stored {balance, getBonus} plus new
     * {balance} saves {balance from new, getBonus from old}, so a request that fetched only some
     * sections keeps the others.
     */
    public synchronized static void saveLastApiResponse(Context context, ModelLastApiResponse data) {

        List<ModelLastApiResponse> actualData = loadAllApiResponses(context);

        // Appended first so indexOf below can find it and receive the merged JSON.
        if(!actualData.contains(data)) {
            actualData.add(data);
        }

        for (Iterator<ModelLastApiResponse> iterator = actualData.iterator(); iterator.hasNext();) {

            ModelLastApiResponse item = iterator.next();

            // Entries with a null number never match and are kept unchanged.
            if(item.getPhoneNumber() != null && item.getPhoneNumber().equals(data.getPhoneNumber())) {

                if(!item.equals(data)) {
                    iterator.remove();

                    try {

                        JSONObject oldObject = new JSONObject(item.getLastApiResponse());
                        JSONArray names = oldObject.names();

                        JSONObject newObject = new JSONObject(data.getLastApiResponse());

                        // keep the old values for keys missing from the new response
                        for (int i = 0; i < names.length(); i++) {

                            if (!newObject.has(names.getString(i))) {

                                newObject.put(names.getString(i), oldObject.get(names.getString(i)));

                            }
                        }


                        // indexOf uses equals, so it finds the newly added entry. Setting its
                        // response changes an element without resizing the list, which the running
                        // iterator allows.
                        int dataIndex = actualData.indexOf(data);
                        if (dataIndex != -1) {
                            actualData.get(dataIndex).setLastApiResponse(newObject.toString());
                        }


                    } catch (Exception e) {
                        // On a failed merge, such as a stored response that isn't JSON, the old
                        // entry is already removed, so the new response is saved unmerged.
                        Log.d(TAG, "Error on merger responses!!");
                    }


                }
            }
        }


        ModelLastApiResponse[] objects = actualData.toArray(new ModelLastApiResponse[actualData.size()]);
        String jsonString = GsonSingleton.getGsonEntity().toJson(objects);
        SharedPreferences storage = context.getSharedPreferences(STORAGE_WIDGET_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = storage.edit();
        editor.putString(PREFS_LAST_API_RESPONSE, jsonString).commit();


    }


    /**
     * Same loading pattern as loadAllWidgetEntityData: a mutable copy, empty when nothing is
     * stored.
     */
    public synchronized static List<ModelLastApiResponse> loadAllApiResponses(Context context) {

        SharedPreferences storage = context.getSharedPreferences(STORAGE_WIDGET_SETTINGS, Context.MODE_PRIVATE);
        String jsonString = storage.getString(PREFS_LAST_API_RESPONSE, "");

        ModelLastApiResponse[] objects = GsonSingleton.getGsonEntity().fromJson(jsonString, ModelLastApiResponse[].class);

        if(objects == null) {
            return new ArrayList<ModelLastApiResponse>();
        }

        return new ArrayList<ModelLastApiResponse>(Arrays.asList(objects));
    }


    /**
     * Returns the last stored entry whose number equals phoneNumber, or else a new entry with
     * DEFAULT_API_RESPOND_VALUES and time 0L, which is not saved. A null phoneNumber never
     * matches.
     */
    public synchronized static ModelLastApiResponse loadSingleApiResponse(Context context, String phoneNumber) {

        ModelLastApiResponse result = new ModelLastApiResponse(phoneNumber, DEFAULT_API_RESPOND_VALUES, 0L);

        SharedPreferences storage = context.getSharedPreferences(STORAGE_WIDGET_SETTINGS, Context.MODE_PRIVATE);
        String jsonString = storage.getString(PREFS_LAST_API_RESPONSE, "");

        ModelLastApiResponse[] objects = GsonSingleton.getGsonEntity().fromJson(jsonString, ModelLastApiResponse[].class);

        if(objects == null) {
            return result;
        }

        List<ModelLastApiResponse> list = new ArrayList<ModelLastApiResponse>(Arrays.asList(objects));

        for (ModelLastApiResponse entity : list) {
            if (entity.getPhoneNumber() != null && entity.getPhoneNumber().equals(phoneNumber)) {
                result = entity;
            }
        }

        return result;
    }

	
	/**
	 * Reads "widget_types_values", a JSON array of {widget_id, type_value} objects, into a map. An
	 * absent value is the empty string, which isn't a JSON array, so parsing throws and an empty
	 * map comes back. A failure part-way returns the pairs read before it.
	 */
	public static HashMap<Integer, Integer> loadWidgetTypes (Context context) {

        HashMap<Integer, Integer> typesStore = new HashMap<>();

        try {

            SharedPreferences storage = context.getSharedPreferences(STORAGE_WIDGET_SETTINGS, Context.MODE_PRIVATE);
            String jsonString = storage.getString("widget_types_values", "");

            JSONArray values = new JSONArray(jsonString);

            for (int i = 0; i < values.length(); i++) {

                JSONObject item = values.getJSONObject(i);
                typesStore.put(item.getInt("widget_id"), item.getInt("type_value"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return typesStore;
    }


    /**
     * Same scheme as loadWidgetTypes for "widget_sizes" with "size_value"; a later duplicate
     * widget_id overwrites an earlier one.
     */
    public static HashMap<Integer, Integer> loadWidgetSizes (Context context) {

        HashMap<Integer, Integer> typesStore = new HashMap<>();

        try {

            SharedPreferences storage = context.getSharedPreferences(STORAGE_WIDGET_SETTINGS, Context.MODE_PRIVATE);
            String jsonString = storage.getString("widget_sizes", "");

            JSONArray values = new JSONArray(jsonString);

            for (int i = 0; i < values.length(); i++) {

                JSONObject item = values.getJSONObject(i);
                typesStore.put(item.getInt("widget_id"), item.getInt("size_value"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return typesStore;
    }


	/**
	 * Returns the session params object, or null when the key is missing, empty or not valid JSON.
	 * The getters below that read params each fall back to a default when this is null.
	 */
	public static JSONObject getWidgetParams (Context context) {

        SharedPreferences storage = context.getSharedPreferences(WIDGET_PARAMS_STORAGE, Context.MODE_PRIVATE);
        String paramsString = storage.getString(WIDGET_PARAMS_KEY, "");

        if (!paramsString.equalsIgnoreCase("")) {
            try {
                return new JSONObject(paramsString);
            } catch (Exception e) {
                e.printStackTrace();
            }
		}

		return null;
	}


    /**
     * Same as getWidgetParams for the stored language object.
     */
    public static JSONObject getWidgetLang (Context context) {

        SharedPreferences storage = context.getSharedPreferences(WIDGET_PARAMS_STORAGE, Context.MODE_PRIVATE);
        String langString = storage.getString(WIDGET_PARAMS_LANG, "");

        if (!langString.equalsIgnoreCase("")) {
            try {
                return new JSONObject(langString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }


    /**
     * Same clock value as getCurrentTime, read through Calendar and logged.
     */
    public static long getCurrentTimeInMills () {

        Calendar calendar = Calendar.getInstance();
        long currentTimeMills = calendar.getTimeInMillis();

        Log.d("widgets", "getCurrentTimeInMills currentTimeMills = " + currentTimeMills);

        return currentTimeMills;
    }


	/**
	 * Empty string when params are missing or have no "API" field.
	 */
	public static String getApiUrl (Context context) {

        JSONObject globalParams = getWidgetParams(context);

        if (globalParams != null) {
            return globalParams.optString("API", "");
        }

		return "";
	}


    /**
     * Empty string when params are missing or have no "token" field.
     */
    public static String getToken (Context context) {

        JSONObject params = getWidgetParams(context);

        if (params != null) {
            return params.optString("token", "");
        }

        return "";
    }


    public static String getAppVersion (Context context) {

        JSONObject params = getWidgetParams(context);

        if (params != null) {
            return params.optString("appVersion", "");
        }

        return "";
    }


	/**
	 * Whenever params exist, index 0 is "parentNumber" (empty if absent), followed by each
	 * "multiAccountNumbers" entry in order. With no params the array is empty.
	 */
	public static String[] getPhoneNumbers (Context context) {

        JSONObject params = getWidgetParams(context);
        List<String> phones = new ArrayList<>();

        if (params != null) {

            phones.add(params.optString("parentNumber", ""));

            JSONArray childrenNumbers = params.optJSONArray("multiAccountNumbers");
            if (childrenNumbers != null) {

                for (int i = 0; i < childrenNumbers.length(); i++) {
                    phones.add(childrenNumbers.optString(i));
                }
            }
        }

        return  phones.toArray(new String[phones.size()]);
	}


    /**
     * Formats a bare nine-digit number as "+380 XX XXX-XX-XX"; any other length is returned
     * unchanged. Example: "987654321" becomes "+380 98 765-43-21".
     */
    public static String getFormatedPhoneNumber(String phone) {

        // The lookahead splits before every character except the first, giving one string per
        // character. An empty string yields one empty element, so it is returned as is.
        String[] singleChars = phone.split("(?!^)");

        if (singleChars.length != 9) {
            return phone;
        } else {

            String formatPhone = "";
            formatPhone += "+380" + " ";
            formatPhone += singleChars[0];
            formatPhone += singleChars[1];
            formatPhone += " ";
            formatPhone += singleChars[2];
            formatPhone += singleChars[3];
            formatPhone += singleChars[4];
            formatPhone += "-";
            formatPhone += singleChars[5];
            formatPhone += singleChars[6];
            formatPhone += "-";
            formatPhone += singleChars[7];
            formatPhone += singleChars[8];

            return formatPhone;
        }
    }


    /**
     * Applies getFormatedPhoneNumber to each entry, keeping order and length.
     */
    public static String[] getFormatedPhoneNumbers(String[] phones) {

        List<String> list = new ArrayList<>();

        for (int i = 0; i < phones.length; i++) {

            list.add(getFormatedPhoneNumber(phones[i]));
        }

        return list.toArray(new String[list.size()]);
    }


	/**
	 * Authorized means the params hold a non-empty "token"; the token's value isn't checked any
	 * further.
	 */
	public static boolean isAuthorized (Context context) {

        JSONObject params = getWidgetParams(context);

        boolean isAuth = false;

        if (params != null) {

            String token = params.optString("token", "");
            isAuth = !token.equalsIgnoreCase("");
        }

		return isAuth;
	}


    /**
     * Reads "cache" as seconds and returns milliseconds, for example 900 becomes 900,000. The int
     * multiplication overflows for values above 2,147,483 seconds.
     */
    public static int getApiRecallDelay (Context context) {

        JSONObject params = getWidgetParams(context);

        int delay = DEFAULT_API_RECALL_DELAY;

        if (params != null) {
            delay = params.optInt("cache", DEFAULT_API_RECALL_DELAY);
        }

        return delay * 1000;
    }


    /**
     * Falls back to "uk" only when no language object is stored; a stored object without a
     * "language" field yields an empty string.
     */
    public static String getLanguage(final Context context) {

        String language = "uk";

        JSONObject languageObject = getWidgetLang(context);
        if (languageObject != null) {

            language = languageObject.optString("language", "");
        }

        return language;
    }


    /**
     * Overwrites the locale in this context's Resources configuration, so later string lookups
     * through those resources use the new language.
     */
    public static void setLocale(Context context, final String language) {

        Locale locale = new Locale(language);
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
    }


    /**
     * Clears the whole widget_settings file: global settings, per-widget entities, stored API
     * responses, and the sizes and types arrays.
     */
    public static void deleteWidgetSharedPrefs(Context context) {

        context.getSharedPreferences(STORAGE_WIDGET_SETTINGS, Context.MODE_PRIVATE).edit().clear().commit();
    }


	/**
	 * The context is not used; the value comes from the build constants.
	 */
	public static String getManufacture (Context context) {

		return Build.MANUFACTURER;
	}


    /**
     * Error of the "balance" section: 0 when the response has no such section or isn't JSON,
     * 1111111111 when the section lacks an "error" field, and otherwise that field's value. The
     * other section error getters follow the same rule.
     */
    public static int getBalanceError (String response) {

        int balanceError = 0;

        try {
            JSONObject jGroup = new JSONObject(response);
            JSONObject balanceData = jGroup.optJSONObject("balance");
            if (balanceData != null) {
                balanceError = balanceData.optInt("error", 1111111111);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return balanceError;
    }


    /**
     * Balance with two decimals when it parses as a float, for example "12.5" becomes "12.50".
     * String.format uses the default locale, so some locales print "12,50". A non-numeric value
     * such as "-" comes back as stored, and a section error or missing section gives "".
     */
    public static String getBalanceStr (String balanceResponse) {

        String balanceStr = "";

        try {

            JSONObject jGroup = new JSONObject(balanceResponse);
            JSONObject balanceData = jGroup.optJSONObject("balance");
            if (balanceData != null) {

                int balanceError = balanceData.optInt("error", 1111111111);
                if (balanceError == 0) {

                    JSONObject balanceValues = balanceData.optJSONObject("values");
                    if (balanceValues != null) {

                        try {
                            // A missing "balance" field becomes "0.0", which formats to "0.00".
                            String balanceString = balanceValues.optString("balance", "0.0");
                            float balanceFloat = Float.parseFloat(balanceString);
                            balanceStr = String.format("%.2f", balanceFloat);

                        } catch(NumberFormatException ex) {
                            balanceStr = balanceValues.optString("balance", "0.0");
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return balanceStr;
    }


    /**
     * Same rule as getBalanceError, applied to the "countersMainDPI" section.
     */
    public static int getInternetError (String response) {

        int networkError = 0;

        try {
            JSONObject jGroup = new JSONObject(response);
            JSONObject networkData = jGroup.optJSONObject("countersMainDPI");
            if (networkData != null) {
                networkError = networkData.optInt("error", 1111111111);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return networkError;
    }


    /**
     * Raw "amount" string of the internet counter: "none" when the field is missing, and "" when
     * the section is missing or reports an error.
     */
    public static String getInternetString (String response) {

        String internetStr = "";

        try {

            JSONObject jGroup = new JSONObject(response);
            JSONObject networkData = jGroup.optJSONObject("countersMainDPI");
            if (networkData != null) {

                int networkError = networkData.optInt("error", 1111111111);
                if (networkError == 0) {

                    JSONObject networkValues = networkData.optJSONObject("values");
                    if (networkValues != null) {

                        internetStr = networkValues.optString("amount", "none");
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return internetStr;
    }


    /**
     * 0 when the section is missing or reports an error, and -1 when "percent" is missing or not
     * numeric. optInt also accepts numeric strings such as the "0" in the default response, and
     * truncates "45.7" to 45.
     */
    public static int getInternetPercent (String response) {

        int internetPercent = 0;

        try {

            JSONObject jGroup = new JSONObject(response);
            JSONObject networkData = jGroup.optJSONObject("countersMainDPI");
            if (networkData != null) {

                int networkError = networkData.optInt("error", 1111111111);
                if (networkError == 0) {

                    JSONObject networkValues = networkData.optJSONObject("values");
                    if (networkValues != null) {

                        internetPercent = networkValues.optInt("percent", -1);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return internetPercent;
    }


    /**
     * Unlimited when the numeric "amount" is at least 51200. A non-numeric amount such as "-"
     * reads as -1.0 and so is not unlimited.
     */
    public static boolean isInternetUnlimited (String response) {

        boolean isUnlimited = false;

        try {

            JSONObject jGroup = new JSONObject(response);
            JSONObject networkData = jGroup.optJSONObject("countersMainDPI");
            if (networkData != null) {

                int networkError = networkData.optInt("error", 1111111111);
                if (networkError == 0) {

                    JSONObject networkValues = networkData.optJSONObject("values");
                    if (networkValues != null) {

                        double amount = networkValues.optDouble("amount", -1.0);
                        if (amount >= UNLIMITED_INTERNET_VALUE) {
                            isUnlimited = true;
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return  isUnlimited;
    }


    /**
     * Raw "unit" field, for example "GBYTE"; "" when absent or when the section is missing or
     * reports an error.
     */
    public static String getInternetUnit (String response) {

        String internetUnit = "";

        try {

            JSONObject jGroup = new JSONObject(response);
            JSONObject networkData = jGroup.optJSONObject("countersMainDPI");
            if (networkData != null) {

                int networkError = networkData.optInt("error", 1111111111);
                if (networkError == 0) {

                    JSONObject networkValues = networkData.optJSONObject("values");
                    if (networkValues != null) {

                        internetUnit = networkValues.optString("unit", "");
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return internetUnit;
    }


    /**
     * Error of the "countersMain" section. getSmsError reuses this because SMS and minutes share
     * that section.
     */
    public static int getMinutesError (String response) {

        int minutesError = 0;

        try {
            JSONObject jGroup = new JSONObject(response);
            JSONObject minutesData = jGroup.optJSONObject("countersMain");
            if (minutesData != null) {
                minutesError = minutesData.optInt("error", 1111111111);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return minutesError;
    }


    /**
     * Returns the "amount" of the first entry whose "type" equals "Minutes", ignoring case. Gives
     * "none" if that entry lacks the field, and "" when no entry matches or the section reports an
     * error.
     */
    public static String getMinutesString (String response) {

        String minutesStr = "";

        try {

            JSONObject jGroup = new JSONObject(response);
            JSONObject minutesData = jGroup.optJSONObject("countersMain");
            if (minutesData != null) {

                int minutesError = minutesData.optInt("error", 1111111111);
                if (minutesError == 0) {

                    JSONArray minutesArray = minutesData.optJSONArray("values");

                    if (minutesArray != null && minutesArray.length() > 0) {

                        for (int i = 0; i < minutesArray.length(); i++) {

                            JSONObject minutesValues = minutesArray.optJSONObject(i);
                            if (minutesValues != null) {

                                String type = minutesValues.optString("type", "");
                                if (type.equalsIgnoreCase(COUNTER_TYPE_MINUTES)) {

                                    minutesStr = minutesValues.optString("amount", "none");
                                    break;
                                }
                            }
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return minutesStr;
    }


    /**
     * Same search as getMinutesString, returning "percent": -1 if the matching entry lacks a
     * numeric one, 0 when nothing matches.
     */
    public static int getMinutesPercent (String response) {

        int minutesPercent = 0;

        try {

            JSONObject jGroup = new JSONObject(response);
            JSONObject minutesData = jGroup.optJSONObject("countersMain");
            if (minutesData != null) {

                int minutesError = minutesData.optInt("error", 1111111111);
                if (minutesError == 0) {

                    JSONArray minutesArray = minutesData.optJSONArray("values");

                    if (minutesArray != null && minutesArray.length() > 0) {

                        for (int i = 0; i < minutesArray.length(); i++) {

                            JSONObject minutesValues = minutesArray.optJSONObject(i);
                            if (minutesValues != null) {

                                String type = minutesValues.optString("type", "");
                                if (type.equalsIgnoreCase(COUNTER_TYPE_MINUTES)) {

                                    minutesPercent = minutesValues.optInt("percent", -1);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return minutesPercent;
    }


    public static int getSmsError (String response) {

        return getMinutesError(response);
    }


    /**
     * Same search as getMinutesString for the "SMSMMS" type.
     */
    public static String getSmsString (String response) {

        String smsStr = "";

        try {

            JSONObject jGroup = new JSONObject(response);
            JSONObject smsData = jGroup.optJSONObject("countersMain");
            if (smsData != null) {

                int smsError = smsData.optInt("error", 1111111111);
                if (smsError == 0) {

                    JSONArray smsArray = smsData.optJSONArray("values");

                    if (smsArray != null && smsArray.length() > 0) {

                        for (int i = 0; i < smsArray.length(); i++) {

                            JSONObject smsValues = smsArray.optJSONObject(i);
                            if (smsValues != null) {

                                String type = smsValues.optString("type", "");
                                if (type.equalsIgnoreCase(COUNTER_TYPE_SMS)) {

                                    smsStr = smsValues.optString("amount", "none");
                                    break;
                                }
                            }
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return smsStr;
    }


    /**
     * Same search as getMinutesPercent for the "SMSMMS" type.
     */
    public static int getSmsPercent (String response) {

        int smsPercent = 0;

        try {

            JSONObject jGroup = new JSONObject(response);
            JSONObject smsData = jGroup.optJSONObject("countersMain");
            if (smsData != null) {

                int smsError = smsData.optInt("error", 1111111111);
                if (smsError == 0) {

                    JSONArray smsArray = smsData.optJSONArray("values");

                    if (smsArray != null && smsArray.length() > 0) {

                        for (int i = 0; i < smsArray.length(); i++) {

                            JSONObject smsValues = smsArray.optJSONObject(i);
                            if (smsValues != null) {

                                String type = smsValues.optString("type", "");
                                if (type.equalsIgnoreCase(COUNTER_TYPE_SMS)) {

                                    smsPercent = smsValues.optInt("percent", -1);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return smsPercent;
    }


    /**
     * Same rule as getBalanceError, applied to the "getBonus" section.
     */
    public static int getBonusesError (String response) {

        int bonusesError = 0;

        try {

            JSONObject jGroup = new JSONObject(response);
            JSONObject bonusesData = jGroup.optJSONObject("getBonus");
            if (bonusesData != null) {

                bonusesError = bonusesData.optInt("error", 1111111111);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bonusesError;
    }


    /**
     * Raw bonus "balance": "none" when the field is missing, and "" when the section is missing or
     * reports an error.
     */
    public static String getBonusesBalanceString (String response) {

        String bonusData = "";

        try {

            JSONObject jGroup = new JSONObject(response);
            JSONObject bonusesData = jGroup.optJSONObject("getBonus");
            if (bonusesData != null) {

                int bonusesError = bonusesData.optInt("error", 1111111111);
                if (bonusesError == 0) {

                    JSONObject bonusValues = bonusesData.optJSONObject("values");
                    if (bonusValues != null) {

                        bonusData = bonusValues.optString("balance", "none");
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bonusData;
    }


    /**
     * Same rule as getBalanceError, applied to the "getCRMOfferCnt" section.
     */
    public static int getCrmError (String response) {

        int crmError = 0;

        try {

            JSONObject jGroup = new JSONObject(response);
            JSONObject crmData = jGroup.optJSONObject("getCRMOfferCnt");
            if (crmData != null) {

                crmError = crmData.optInt("error", 1111111111);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return crmError;
    }


    /**
     * Offer count: -1 when the section is missing or reports an error, and 0 when "cnt" is absent,
     * so the two cases stay distinct.
     */
    public static int getCrmValue (String response) {

        int crmValue = -1;

        try {

            JSONObject jGroup = new JSONObject(response);
            JSONObject crmData = jGroup.optJSONObject("getCRMOfferCnt");
            if (crmData != null) {

                int crmError = crmData.optInt("error", 1111111111);
                if (crmError == 0) {

                    JSONObject crmValues = crmData.optJSONObject("values");
                    if (crmValues != null) {

                        crmValue = crmValues.optInt("cnt", 0);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return crmValue;
    }


    /**
     * Same rule as getBalanceError, applied to the "getAMACreditBalance" section.
     */
    public static int getCreditError (String response) {

        int creditError = 0;

        try {

            JSONObject jGroup = new JSONObject(response);
            JSONObject crmData = jGroup.optJSONObject("getAMACreditBalance");
            if (crmData != null) {

                creditError = crmData.optInt("error", 1111111111);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return creditError;
    }


    /**
     * Returns 0.0 both for a real zero and for a missing section, error or field; pair it with
     * getCreditError to tell them apart.
     */
    public static double getCreditValue (String response) {

        double creditValue = 0.0;

        try {

            JSONObject jGroup = new JSONObject(response);
            JSONObject creditData = jGroup.optJSONObject("getAMACreditBalance");
            if (creditData != null) {

                int creditError = creditData.optInt("error", 1111111111);
                if (creditError == 0) {

                    JSONObject creditValues = creditData.optJSONObject("values");
                    if (creditValues != null) {

                        creditValue = creditValues.optDouble("balance", 0.0);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return creditValue;
    }


    /**
     * Raw "source" field of the credit section; "" in every fallback case.
     */
    public static String getCreditSource (String response) {

        String creditSource = "";

        try {

            JSONObject jGroup = new JSONObject(response);
            JSONObject creditData = jGroup.optJSONObject("getAMACreditBalance");
            if (creditData != null) {

                int creditError = creditData.optInt("error", 1111111111);
                if (creditError == 0) {

                    JSONObject creditValues = creditData.optJSONObject("values");
                    if (creditValues != null) {

                        creditSource = creditValues.optString("source", "");
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return creditSource;
    }


    /**
     * Top-level "error" of the whole response, 0 when absent or when the text isn't JSON; the
     * section getters never look at this field.
     */
    public static int getApiError (String response) {

        int generalError = 0;

        try {

            JSONObject jGroup = new JSONObject(response);
            generalError = jGroup.optInt("error", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return generalError;
    }


    /**
     * Connecting counts as connected, so true can come back before the network is usable; no
     * active network gives false.
     */
    public static boolean hasInternetConnection (Context context) {

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connManager.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }

        return false;
    }


    /**
     * Wall-clock milliseconds, used for the stored update times compared in
     * isAlarmUpdateIntervalExpired.
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }


    /**
     * Builds {"requests": {...}, "params": {...}}. The requested sections depend on the size
     * group. Params carry the manifest version and source, the language, token and device
     * manufacturer, and the digits of the child number. Example: a medium widget on a secondary
     * number requests balance, countersMainDPIv2 and countersMainV2, with that number's last nine
     * digits as childNumber.
     */
    public static String generateApiRequest (Context context, String requestPhoneNumber, int groupNumber, int currentWidgetId) {

        String[] phones = getPhoneNumbers(context);
        // A missing number, no session numbers or a null primary number all fall back to an empty
        // child number.
        if (requestPhoneNumber == null || phones == null || phones.length == 0 || phones[0] == null) {

            requestPhoneNumber = "";
        } else  {

            // The primary number is also sent as an empty childNumber, so only secondary numbers
            // are named in the request.
            if (requestPhoneNumber.equals(phones[0])) {
                requestPhoneNumber = "";
            }
        }

        int requestGroupNumber = groupNumber;

        // a small widget borrows the request group of the largest widget on the screen
        if (groupNumber == WIDGET_SIZE_SMALL) {

            boolean isBigSize = false;
            boolean isMediumSize = false;

            // Scans every stored entity, including ones AppWidgetManager no longer lists. A big
            // one wins over a medium one, and with neither the small group is kept.
            List<ModelWidgetEntityData> widgetsRaw = loadAllWidgetEntityData(context);

            for (ModelWidgetEntityData widgetData : widgetsRaw) {

                if (widgetData.getSize() == WIDGET_SIZE_MEDIUM) {
                    isMediumSize = true;
                } else if (widgetData.getSize() == WIDGET_SIZE_BIG) {
                    isBigSize = true;
                }
            }

            if (isBigSize) {
                requestGroupNumber = WIDGET_SIZE_BIG;
            } else if (isMediumSize) {
                requestGroupNumber = WIDGET_SIZE_MEDIUM;
            }
        }


        JSONObject topElement = new JSONObject();

        JSONObject requestsElement = new JSONObject();
        JSONObject paramsElement = new JSONObject();

        // There is no case for unknown group values, so such a request carries an empty requests
        // object.
        switch (requestGroupNumber) {

            case WIDGET_SIZE_BIG:

                try {
                    requestsElement.put("balance", new JSONObject());
                    requestsElement.put("countersMainDPIv2", new JSONObject());
                    requestsElement.put("countersMainV2", new JSONObject());
                    requestsElement.put("getBonus", new JSONObject());
                    requestsElement.put("getCRMOfferCnt", new JSONObject());
                    requestsElement.put("getAMACreditBalance", new JSONObject());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;


            case WIDGET_SIZE_MEDIUM:

                try {
                    requestsElement.put("balance", new JSONObject());
                    requestsElement.put("countersMainDPIv2", new JSONObject());
                    requestsElement.put("countersMainV2", new JSONObject());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;


            // Small group: only the sections this widget's type needs. A type outside the four
            // constants adds none.
            case WIDGET_SIZE_SMALL:

                // Uses the stored entity for currentWidgetId, or the balance-type fallback when
                // none exists.
                ModelWidgetEntityData widgetData = loadSingleWidgetEntityData(context, currentWidgetId);

                switch (widgetData.getType()) {

                    case WIDGET_TYPE_BALANCE:
                        try {
                            requestsElement.put("balance", new JSONObject());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;


                    case WIDGET_TYPE_MINUTES:
                    case WIDGET_TYPE_SMS:
                    case WIDGET_TYPE_INTERNET:

                        try {
                            requestsElement.put("countersMainDPIv2", new JSONObject());
                            requestsElement.put("countersMainV2", new JSONObject());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                }

                break;
        }


        String versionName;
        String strSource;

        try {

            // Manifest meta-data supplies WidgetVersion and WidgetSource. If the package lookup
            // fails, the params object stays empty. A JSONException part-way keeps only the params
            // added before it; either way the request body is still returned.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            versionName = info.metaData.getString("WidgetVersion");
            paramsElement.put("version", versionName);
            Log.d(TAG, "ManifestParam version: " + paramsElement.getString("version"));

            String language = WidgetUtils.getLanguage(context);
            paramsElement.put("language", language);

            strSource = info.metaData.getString("WidgetSource");
            paramsElement.put("source", strSource);
            Log.d(TAG, "ManifestParam source: " + paramsElement.getString("source"));

            String token = WidgetUtils.getToken(context);
            paramsElement.put("token", token);

            String manufacture = WidgetUtils.getManufacture(context);
            paramsElement.put("manufacture", manufacture);

            // Digits only, last nine kept; the empty string used for the primary number stays
            // empty.
            paramsElement.put("childNumber", makePlaneNumber(requestPhoneNumber));

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // Assembled last, so any failures above still produce a body with both top-level keys.
        try {
            topElement.put("requests", requestsElement);
            topElement.put("params", paramsElement);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return topElement.toString();
    }


    /**
     * Renders a view into a fixed 200×200 ARGB bitmap, the same area DrawProgressBar draws in. The
     * view's background, or white when there is none, is painted before the view itself.
     */
    public static Bitmap getBitmapFromView(View view) {

        int sizeX = 200;
        int sizeY = 200;

        Bitmap result = Bitmap.createBitmap(sizeX, sizeY, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);

        Drawable bgDrawable = view.getBackground();
        if (bgDrawable!=null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }

        view.draw(canvas);
        return result;
    }


    /**
     * Ring-shaped progress indicator in a 200×200 area centred at (100, 100): a faint full circle,
     * a white arc for the progress, then the centre erased to leave a ring.
     */
    public static class DrawProgressBar extends View {

        private Paint paint =  new Paint();
        /**
         * The oval for the arc is the radius-90 circle around (100, 100), matching the background
         * circle below.
         */
        private RectF rectf = new RectF(10, 10, 190, 190);
        private float angle;
        private int progress;

        public DrawProgressBar(Context context, int progress) {
            super(context);

            // 3.6 degrees per percent: 100 maps to a full 360° and 25 to 90°.
            angle = (3.6f * progress);
            this.progress = progress;
        }

        @Override
        protected void onDraw(Canvas canvas) {

            // CLEAR wipes everything already on the canvas, including the background
            // getBitmapFromView painted, so the result is transparent outside what this method
            // draws.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            //draw background
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(7);
            paint.setARGB(51, 255, 255, 255); // 0x33 = 20% from 100%, 0xFF = 0
            // Radius 90 with a 7-px stroke covers roughly radii 86.5 to 93.5.
            canvas.drawCircle(100, 100, 90, paint);

            //draw progress
            if (progress > 0) {
                paint.setStrokeWidth(12);
                paint.setARGB(255, 255, 255, 255);
                // Start angle 270 is the top of the circle and a positive sweep runs clockwise.
                // useCenter true adds two radial lines to the stroked outline, which the clear
                // step below erases inside radius 83.
                canvas.drawArc(rectf, 270, angle, true, paint);
            }


            // CLEAR with FILL erases a disc of radius 83, removing the inner part of the strokes
            // so only the outer band remains.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(100, 100, 83, paint);
        }
    }


    /**
     * Strips every non-digit and keeps the last nine digits, for example "+380 98 765-43-21" gives
     * "380987654321" and then "987654321". A null number gives "0", and shorter strings stay as
     * they are.
     */
    public static String makePlaneNumber (String number) {

        String planeNumber = "";

        try {

            planeNumber = number.replaceAll("\\D+","");

        } catch (NullPointerException e) {

            Log.e("noPhoneNumber", e.toString());
            planeNumber = "0";
        }

        if (planeNumber.length() > 9) {
            planeNumber =  planeNumber.substring(planeNumber.length() - 9);
        }

        return planeNumber;
    }



	/**
	 * Created on first use and then reused. A Gson instance keeps no per-call state, so one
	 * instance serves every load and save here.
	 */
	private static class GsonSingleton {

		private static Gson gson;

		public static Gson getGsonEntity () {

			if (gson == null) {
                gson = new Gson();
            }
			return gson;
		}
	}


    /**
     * Changes the number of one widget. loadSingleWidgetEntityData always returns an object, so
     * when no stored entry has this id, its fallback entity is what gets updated and saved.
     */
    public static void setWidgetPhoneNumber(Context context, int id, String phoneNumber) {

        ModelWidgetEntityData widgetData = loadSingleWidgetEntityData(context, id);

        if(widgetData != null && widgetData.getId() == id) {

            widgetData.setPhoneNumber(phoneNumber);
            saveWidgetEntityData(context, widgetData);
        }
    }


    /**
     * Sets the number on every widget except id, saving each one separately, so n other widgets
     * mean n reload-and-commit cycles.
     */
    public static void setPhoneNumberToOtherWidgets(Context context, int id, String phoneNumber) {

        List<ModelWidgetEntityData> widgetDataList = WidgetUtils.loadAllWidgetEntityData(context);

        for (ModelWidgetEntityData data : widgetDataList) {

            if (data.getId() != id) {
                data.setPhoneNumber(phoneNumber);
                WidgetUtils.saveWidgetEntityData(context, data);
            }
        }
    }


}
