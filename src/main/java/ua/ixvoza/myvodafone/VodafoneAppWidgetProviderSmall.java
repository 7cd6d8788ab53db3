/*
 * Keeps a small home-screen widget showing either the account balance or one usage counter
 * (minutes, internet or SMS) for a phone number. Lifecycle callbacks switch the shared periodic
 * alarm on and off and clear stored widget records, while onReceive routes each broadcast action
 * to one of two outcomes: start a request through ApiRequestJobIntentService, or redraw from the
 * response cached by WidgetUtils. setUiValuesSmall rebuilds the whole RemoteViews from a response
 * string plus the stored widget record, then pushes it to AppWidgetManager. The show and hide
 * helpers only toggle the spinner and reload buttons on views that already exist, so a fresh build
 * must come before them. The static sRemoteViews carries the latest build between those steps.
 */
package ua.ixvoza.myvodafone;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.util.List;
import java.util.concurrent.TimeUnit;

import capacitor.android.plugins.R;
import ua.ixvoza.myvodafone.counters.CounterDPI;
import ua.ixvoza.myvodafone.counters.CounterMinute;
import ua.ixvoza.myvodafone.counters.CounterSMS;
import ua.ixvoza.myvodafone.counters.ICounter;

public class VodafoneAppWidgetProviderSmall extends AppWidgetProvider {
    /**
     * Tag for every Log.d call in this class.
     */
    final static String TAG = "VodafoneWidgetSmall";
    /**
     * Latest views built by setUiValuesSmall. The indicator helpers and the reload click binding
     * in onReceive act on this object. Each onReceive that gets past the widget-id check rebuilds
     * it before any helper touches it.
     */
    private static RemoteViews sRemoteViews;
    /**
     * Phone number of the widget that the current onReceive call is handling. It is reset on every
     * call and used by the event branches that start requests.
     */
    private String mCurrentPhoneNumber;

    @Override
    public void onEnabled(final Context context) {
        super.onEnabled(context);
        // Android calls onEnabled when the first instance of this provider is placed, so the
        // periodic alarm starts there.
        WidgetUtils.setupAlarm(context, true);
    }

    @Override
    public void onDisabled(final Context context) {
        super.onDisabled(context);
        // Loads every stored widget record, not only records for this provider. The alarm and the
        // widget shared preferences are removed only when that list is empty.
        List<ModelWidgetEntityData> widgetEntityDataList = WidgetUtils.loadAllWidgetEntityData(context);

        if (widgetEntityDataList.size() == 0) {
            WidgetUtils.setupAlarm(context, false);
            WidgetUtils.deleteWidgetSharedPrefs(context);
        }
    }

    @Override
    public void onDeleted(final Context context, final int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

        // Drops the stored record for each removed widget id. An empty array leaves storage
        // untouched.
        for (int appWidgetId : appWidgetIds) WidgetUtils.deleteWidgetEntityData(context, appWidgetId);
    }

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        // Redraws from the stored records rather than from the appWidgetIds argument, so each
        // stored small widget is refreshed even if the system passed only some of the ids.
        final List<ModelWidgetEntityData> scheduledWidgetEntityDataList = WidgetUtils.loadAllWidgetEntityData(context);

        Log.d(TAG, "sendMultipleResponseCache: widgetsDataList = " + scheduledWidgetEntityDataList);

        for (ModelWidgetEntityData scheduledWidgetEntityData : scheduledWidgetEntityDataList) {

            Log.d(TAG, "sendMultipleResponseCache: "
                    + scheduledWidgetEntityData.getPhoneNumber()
                    + " == "
                    + scheduledWidgetEntityData.getPhoneNumber());


            if (scheduledWidgetEntityData != null && scheduledWidgetEntityData.getPhoneNumber() != null) {
                // Records with another size are skipped here and left to their own provider.
                if (scheduledWidgetEntityData.getSize() == WidgetUtils.WIDGET_SIZE_SMALL) {
                    ModelLastApiResponse lastApiResponse = WidgetUtils.loadSingleApiResponse(context, scheduledWidgetEntityData.getPhoneNumber());
                    Log.d(TAG, "sendMultipleResponseCache: sendApiResponseIntent +++++++++++++++++");
                    // Draws the cached response for this widget's number with the error flag
                    // forced to false. setUiValuesSmall still shows the error button if the
                    // response itself carries an error code.
                    sRemoteViews = setUiValuesSmall(context, AppWidgetManager.getInstance(context), scheduledWidgetEntityData.getId(), lastApiResponse.getLastApiResponse(), false);
                }
            }
        }
        // Redraws come first. The alarm action is then handed to WidgetUtils.updateWidgetsOnEvent,
        // and this is the same action name that onReceive checks to decide whether a refetch is
        // due.
        WidgetUtils.updateWidgetsOnEvent(context, "APPWIDGET_UPDATE_ALARM", null);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The base AppWidgetProvider dispatches standard widget actions to onUpdate, onDeleted and
        // the other callbacks. The code below still runs afterwards for those same intents.
        super.onReceive(context, intent);

        String action = intent.getAction();
        // An intent that carries no widget id yields INVALID_APPWIDGET_ID.
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        String apiResponse = intent.getStringExtra("ua.ixvoza.myvodafone.extra.API_RESPONSE");
        // The response text and the error flag are read directly from the broadcast. Both are
        // present on the API response action handled further down.
        boolean isApiError = intent.getBooleanExtra("ua.ixvoza.myvodafone.extra.API_ERROR", false);

        if (!isApiError) {
            // If the intent does not flag an error, the persisted flag in "widget_settings" is
            // used instead. A stored failure therefore keeps the error reload button visible
            // across unrelated broadcasts.
            SharedPreferences sharedPreferences  = context.getSharedPreferences("widget_settings", Context.MODE_PRIVATE);
            isApiError = sharedPreferences.getBoolean("ua.ixvoza.myvodafone.extra.IS_API_ERROR", false);
        }

        Log.d(TAG, "onReceive: action = " + action);
        Log.d(TAG, "onReceive: apiResponse = " + apiResponse);
        Log.d(TAG, "onReceive: isApiError = " + isApiError);

        // Stops for intents without a widget id. The one exception is the
        // ACTION_CREATE_NOTIFICATION action, which continues with the invalid id.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID & !action.equals("android.appwidget.action.ACTION_CREATE_NOTIFICATION")) return;

        ModelWidgetEntityData widgetEntityData = WidgetUtils.loadSingleWidgetEntityData(context, appWidgetId);
        mCurrentPhoneNumber = widgetEntityData.getPhoneNumber();

        // When the stored number equals this placeholder literal, the number supplied in the
        // intent's "widget_phone_number" extra is used instead.
        if (mCurrentPhoneNumber.equals("+380 xx xxx-xx-xx")) {
            mCurrentPhoneNumber = intent.getStringExtra("widget_phone_number");
        }

        ModelGlobalWidgetData globalWidgetData = WidgetUtils.loadGlobalWidgetData(context);
        // Cached responses are keyed by phone number, so widgets that share a number also share
        // one cached response.
        ModelLastApiResponse lastApiResponse = WidgetUtils.loadSingleApiResponse(context, mCurrentPhoneNumber);

        // Every intent that reaches this point is first redrawn from cache and then shows the
        // spinner. The action branches below either hide the spinner again or leave it running
        // until an API response broadcast arrives.
        sRemoteViews = setUiValuesSmall(context, AppWidgetManager.getInstance(context), appWidgetId, lastApiResponse.getLastApiResponse(), isApiError);
        showReloadProgressIndicator(sRemoteViews, AppWidgetManager.getInstance(context), appWidgetId, isApiError);

        // A resize makes no request, so the spinner is hidden straight away.
        if (action.equals("android.appwidget.action.APPWIDGET_UPDATE_OPTIONS")) {
            Log.d(TAG, "onReceive: onResizeAction");
            hideReloadProgressIndicator(sRemoteViews, AppWidgetManager.getInstance(context), appWidgetId, isApiError);
        }

        // Renders the response carried by the broadcast rather than the cached one.
        // setUiValuesSmall finishes with its own hide call, which chooses the reload button from
        // both isApiError and the error codes in the response.
        if (action.equals("ua.ixvoza.myvodafone.action.ACTION_API_RESPONSE")) {
            hideReloadProgressIndicator(sRemoteViews, AppWidgetManager.getInstance(context), appWidgetId, isApiError);
            sRemoteViews = setUiValuesSmall(context, AppWidgetManager.getInstance(context), appWidgetId, apiResponse, isApiError);
        }

        if (action.equals("APPWIDGET_UPDATE_ALARM")) {
            // The alarm tick fetches only when the global interval has expired. Otherwise it
            // briefly flashes the spinner and redraws from cache.
            boolean isNeedToUpdate = WidgetUtils.isAlarmUpdateIntervalExpired(globalWidgetData);
            sRemoteViews = updateUiOnCondition(context, sRemoteViews, appWidgetId, mCurrentPhoneNumber, lastApiResponse.getLastApiResponse(), isNeedToUpdate, isApiError);
        }

        if (action.equals("APPWIDGET_UPDATE_RELOAD")) {
            // A reload tap is gated by the recall delay measured from the last manual update time,
            // so repeated taps within the delay just redraw cached data.
            boolean isNeedToUpdate = WidgetUtils.isApiRecallDelayExpired(context, lastApiResponse.getLastManualUpdateTime());
            sRemoteViews =  updateUiOnCondition(context, sRemoteViews, appWidgetId, mCurrentPhoneNumber, lastApiResponse.getLastApiResponse(), isNeedToUpdate, isApiError);
        }

        // Applies values sent by the settings screen. The order is: store the new number for other
        // widgets, request, redraw, save global and per-widget data, then react to each setting
        // that changed.
        if (action.equals("APPWIDGET_UPDATE_SETTINGS")) {
            int oldWidgetUpdateTime = globalWidgetData.getAlarmUpdateInterval();
            int oldWidgetTransparency = globalWidgetData.getTransparency();

            String newWidgetPhoneNumber = intent.getStringExtra("widget_phone_number");
            int newWidgetTransparency = intent.getIntExtra("widget_transparency", WidgetUtils.DEFAULT_TRANSPARENCY);
            int newWidgetType = intent.getIntExtra("widget_type", WidgetUtils.WIDGET_TYPE_BALANCE);

            // The update interval is always reset to the default and is never read from the
            // intent. The alarm is therefore rescheduled only when the stored interval differs
            // from the default.
            int newWidgetUpdateTime = WidgetUtils.DEFAULT_UPDATE_INTERVAL;

            // Passes the new number to the other widgets through
            // WidgetUtils.setPhoneNumberToOtherWidgets.
            WidgetUtils.setPhoneNumberToOtherWidgets(context, appWidgetId, newWidgetPhoneNumber);

            ApiRequestJobIntentService.startApiRequest(context, appWidgetId, WidgetUtils.WIDGET_SIZE_SMALL, newWidgetPhoneNumber, true, true);
            // Reloads the cached response, this time keyed by the new number rather than the old
            // one.
            lastApiResponse = WidgetUtils.loadSingleApiResponse(context, newWidgetPhoneNumber);

            // setUiValuesSmall reads the widget type and number from storage, and that storage is
            // not saved until below. This draw therefore still uses the previous type.
            sRemoteViews = setUiValuesSmall(context, AppWidgetManager.getInstance(context), appWidgetId, lastApiResponse.getLastApiResponse(), isApiError);

            Log.d(TAG, "onReceive: widget_phone_number = " + newWidgetPhoneNumber);
            Log.d(TAG, "onReceive: widget_update_time = " + newWidgetUpdateTime);
            Log.d(TAG, "onReceive: widget_transparency = " + newWidgetTransparency);
            Log.d(TAG, "onReceive: widget_type = " + newWidgetType);

            // Stamps the current time as the last alarm update, so the next interval is counted
            // from when the settings were saved.
            globalWidgetData.setLastUpdateOnAlarm(WidgetUtils.getCurrentTime());
            globalWidgetData.setAlarmUpdateInterval(newWidgetUpdateTime);
            globalWidgetData.setTransparency(newWidgetTransparency);

            widgetEntityData.setPhoneNumber(newWidgetPhoneNumber);
            widgetEntityData.setType(newWidgetType);
            widgetEntityData.setSize(WidgetUtils.WIDGET_SIZE_SMALL);

            WidgetUtils.saveGlobalWidgetData(context, globalWidgetData);
            // Once these saves finish, later setUiValuesSmall calls in this branch see the new
            // type and number.
            WidgetUtils.saveWidgetEntityData(context, widgetEntityData);

            // Redraws with the saved record only when the number actually changed. A change of
            // type alone is picked up by the redraw in the branch below or by the next response.
            if (!mCurrentPhoneNumber.equals(newWidgetPhoneNumber)) {
                sRemoteViews = setUiValuesSmall(context, AppWidgetManager.getInstance(context), appWidgetId, lastApiResponse.getLastApiResponse(), isApiError);
            }

            // Reschedules the alarm only when the interval value changed.
            if (oldWidgetUpdateTime != newWidgetUpdateTime) {
                WidgetUtils.setupAlarm(context, true);
            }

            if (oldWidgetTransparency != newWidgetTransparency) {
                // Transparency is global, so every widget is asked to redraw. The language-changed
                // event is used because its handler simply redraws from cache, and
                // setUiValuesSmall reads the transparency again.
                WidgetUtils.updateWidgetsOnEvent(context, "APPWIDGET_UPDATE_ON_EVENT", "ua.ixvoza.myvodafone.extra.EXTRA_ACTION_ON_LANG_CHANGED");
            }

            // A second request for the new number is sent only if the manual recall delay has run
            // out. Otherwise the spinner is flashed and the cached data is drawn.
            if (WidgetUtils.isApiRecallDelayExpired(context, lastApiResponse.getLastManualUpdateTime())) {
                Log.d(TAG, "onReceive: startApiRequest");
                showReloadProgressIndicator(sRemoteViews, AppWidgetManager.getInstance(context), appWidgetId, isApiError);
                ApiRequestJobIntentService.startApiRequest(context, appWidgetId, WidgetUtils.WIDGET_SIZE_SMALL, newWidgetPhoneNumber, false, false);
            } else {
                Log.d(TAG, "onReceive: setUiValues as is");
                fakeReloadProgressIndicator(sRemoteViews, AppWidgetManager.getInstance(context), appWidgetId, isApiError);
                sRemoteViews = setUiValuesSmall(context, AppWidgetManager.getInstance(context), appWidgetId, lastApiResponse.getLastApiResponse(), isApiError);
            }

            Log.d(TAG, "onReceive: DDD BEFORE BEGIN RELOAD");
            Intent intentBackgroundReload = new Intent(context, VodafoneAppWidgetProviderSmall.class);
            intentBackgroundReload.setAction("APPWIDGET_UPDATE_RELOAD");
            intentBackgroundReload.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // Uses the widget id as the request code so that each widget gets its own
            // PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of an existing one with the
            // same intent.
            PendingIntent pIntentReload = PendingIntent.getBroadcast(context, appWidgetId, intentBackgroundReload, PendingIntent.FLAG_UPDATE_CURRENT);
            sRemoteViews.setOnClickPendingIntent(R.id.button_reload, pIntentReload);
            Log.d(TAG, "onReceive: DDD AFTER BEGIN RELOAD");
        }

        if (action.equals("APPWIDGET_UPDATE_ON_EVENT")) {
            // The exact event is carried in a separate extra. Each branch below compares it
            // against one event name.
            final String actionOnEvent = intent.getStringExtra("ua.ixvoza.myvodafone.extra.EXTRA_EXACT_ACTION");

            if (actionOnEvent.equals("ua.ixvoza.myvodafone.extra.EXTRA_ACTION_ON_LOGIN")) {
                // After login the spinner is shown and a request is started. The spinner stays
                // until the response broadcast hides it.
                showReloadProgressIndicator(sRemoteViews, AppWidgetManager.getInstance(context), appWidgetId, isApiError);
                ApiRequestJobIntentService.startApiRequest(context, appWidgetId, WidgetUtils.WIDGET_SIZE_SMALL, mCurrentPhoneNumber, true, false);
            }

            if (actionOnEvent.equals("ua.ixvoza.myvodafone.extra.EXTRA_ACTION_ON_LANG_CHANGED")) {
                // A language change needs no request. setUiValuesSmall applies the stored locale
                // before it loads any string resource.
                sRemoteViews = setUiValuesSmall(context, AppWidgetManager.getInstance(context), appWidgetId, lastApiResponse.getLastApiResponse(), isApiError);
            }

            if (actionOnEvent.equals("ua.ixvoza.myvodafone.extra.EXTRA_ACTION_ON_COUNTERS_CHANGED")) {
                // Starts a request and at once redraws from the cached response without showing a
                // spinner.
                ApiRequestJobIntentService.startApiRequest(context, appWidgetId, WidgetUtils.WIDGET_SIZE_SMALL, mCurrentPhoneNumber, true, false);
                sRemoteViews = setUiValuesSmall(context, AppWidgetManager.getInstance(context), appWidgetId, lastApiResponse.getLastApiResponse(), isApiError);
            }

            if (actionOnEvent.equals("ua.ixvoza.myvodafone.extra.EXTRA_ACTION_ON_CALL_SMS")) {
                // After a call or SMS the spinner is shown and the counters are requested again.
                showReloadProgressIndicator(sRemoteViews, AppWidgetManager.getInstance(context), appWidgetId, isApiError);
                ApiRequestJobIntentService.startApiRequest(context, appWidgetId, WidgetUtils.WIDGET_SIZE_SMALL, mCurrentPhoneNumber, true, false);
            }
        }

        // For a resize while the manual recall delay is still running, the spinner is left hidden.
        if (action.equals("android.appwidget.action.APPWIDGET_UPDATE_OPTIONS") & !WidgetUtils.isApiRecallDelayExpired(context, lastApiResponse.getLastManualUpdateTime())) {
            hideReloadProgressIndicator(sRemoteViews, AppWidgetManager.getInstance(context), appWidgetId, isApiError);
        }
    }

    /**
     * Whatever isError is, the result is the same: the spinner is visible, both reload buttons are
     * invisible, and the whole views object is pushed to the widget.
     */
    private static void showReloadProgressIndicator(RemoteViews rv, AppWidgetManager appWidgetManager, int appWidgetId, boolean isError) {
        if (!isError) {
            rv.setViewVisibility(R.id.reload_progress_spin, View.VISIBLE);
            rv.setViewVisibility(R.id.button_reload, View.INVISIBLE);
            rv.setViewVisibility(R.id.button_reload_error, View.INVISIBLE);
            appWidgetManager.updateAppWidget(appWidgetId, rv);
        } else {
            rv.setViewVisibility(R.id.reload_progress_spin, View.VISIBLE);
            rv.setViewVisibility(R.id.button_reload_error, View.INVISIBLE);
            rv.setViewVisibility(R.id.button_reload, View.INVISIBLE);
            appWidgetManager.updateAppWidget(appWidgetId, rv);
        }
    }

    /**
     * Removes the spinner, and isError decides which reload button is shown. The other button is
     * made INVISIBLE, so it still takes up its layout space.
     */
    private static void hideReloadProgressIndicator(RemoteViews rv, AppWidgetManager appWidgetManager, int appWidgetId, boolean isError) {
        if (!isError) {
            rv.setViewVisibility(R.id.reload_progress_spin, View.GONE);
            rv.setViewVisibility(R.id.button_reload_error, View.INVISIBLE);
            rv.setViewVisibility(R.id.button_reload, View.VISIBLE);
            appWidgetManager.updateAppWidget(appWidgetId, rv);
        } else {
            rv.setViewVisibility(R.id.reload_progress_spin, View.GONE);
            rv.setViewVisibility(R.id.button_reload, View.INVISIBLE);
            rv.setViewVisibility(R.id.button_reload_error, View.VISIBLE);
            appWidgetManager.updateAppWidget(appWidgetId, rv);
        }
    }

    /**
     * Gives visible feedback when no request is made. It shows the spinner, blocks the calling
     * thread for 100 ms, then hides it, which means two widget updates per call. If the sleep is
     * interrupted, the stack trace is printed and the hide still runs.
     */
    private static void fakeReloadProgressIndicator(RemoteViews rv, AppWidgetManager appWidgetManager, int appWidgetId, boolean isError) {
        showReloadProgressIndicator(rv, appWidgetManager, appWidgetId, isError);
        try {
            TimeUnit.MILLISECONDS.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        hideReloadProgressIndicator(rv, appWidgetManager, appWidgetId, isError);
    }

    /**
     * When an update is needed, it shows the spinner, starts a request and returns rv unchanged,
     * leaving the redraw to the response broadcast. Otherwise it flashes the spinner on
     * sRemoteViews and returns a fresh build from the cached response.
     */
    private RemoteViews updateUiOnCondition(Context context, RemoteViews rv, int appWidgetId, final String phoneNumber, String apiResponse, boolean isNeedToUpdate, boolean isError) {
        if (isNeedToUpdate) {
            showReloadProgressIndicator(rv, AppWidgetManager.getInstance(context), appWidgetId, isError);
            ApiRequestJobIntentService.startApiRequest(context, appWidgetId, WidgetUtils.WIDGET_SIZE_SMALL, phoneNumber, false, false);
        } else {
            fakeReloadProgressIndicator(sRemoteViews, AppWidgetManager.getInstance(context), appWidgetId, isError);
            rv = setUiValuesSmall(context, AppWidgetManager.getInstance(context), appWidgetId, apiResponse, isError);
        }
        return rv;
    }

    /**
     * Builds a new RemoteViews each time instead of editing the previous one. The locale is set
     * first so that every getString call below returns text in the chosen language.
     */
    public static RemoteViews setUiValuesSmall(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId, final String apiResponse, final boolean isError) {
        WidgetUtils.setLocale(context, WidgetUtils.getLanguage(context));

        // The widget type comes from the stored record, not from a parameter.
        int widgetType = WidgetUtils.loadSingleWidgetEntityData(context, appWidgetId).getType();
        Log.d(TAG, "setUiValuesSmall: widget entity data = " + WidgetUtils.loadSingleWidgetEntityData(context, appWidgetId).getType());
        Log.d(TAG, "setUiValuesSmall: widgetType = " + widgetType);

        boolean isUnauthorized = !WidgetUtils.isAuthorized(context);
        // Each helper extracts one per-section error code from the same response string. A value
        // of 0 means no error.
        int balanceError = WidgetUtils.getBalanceError(apiResponse);
        int internetError = WidgetUtils.getInternetError(apiResponse);
        int minutesError = WidgetUtils.getMinutesError(apiResponse);
        int smsError = WidgetUtils.getSmsError(apiResponse);
        int apiError = WidgetUtils.getApiError(apiResponse);

        // Any error code forces the error state of the reload button
        boolean showError = balanceError == 0 && internetError == 0 && minutesError == 0 && smsError == 0 && apiError == 0
                ? isError : true;

        // A code of 2004 in any of the four section errors switches to the login layout even when
        // authorized. apiError is not part of this check. For example, balanceError 2004 with a
        // signed-in user still shows the login layout.
        boolean showLogin = balanceError == 2004 || internetError == 2004 || minutesError == 2004 || smsError == 2004
                ? true : isUnauthorized;

        // The count that drives the bonus badge.
        int crmValue = WidgetUtils.getCrmValue(apiResponse);

        // Opens the configure screen for this widget with the number picker closed. The flags
        // start it in a fresh task.
        Intent intentSettings = new Intent(context, VodafoneAppWidgetConfigureSmall.class);
        intentSettings.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intentSettings.putExtra("open_phone_number_spinner", false);
        intentSettings.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pIntentSettings = PendingIntent.getActivity(context, appWidgetId, intentSettings, 0);

        // The same reload broadcast that the APPWIDGET_UPDATE_RELOAD branch of onReceive handles.
        Intent intentBackgroundReload = new Intent(context, VodafoneAppWidgetProviderSmall.class);
        intentBackgroundReload.setAction("APPWIDGET_UPDATE_RELOAD");
        intentBackgroundReload.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        PendingIntent pIntentReload = PendingIntent.getBroadcast(context, appWidgetId, intentBackgroundReload, PendingIntent.FLAG_UPDATE_CURRENT);

        // Each deep link is this package's launch intent with the package cleared, ACTION_VIEW,
        // and a path-only Uri that the app routes. Because all of them share the widget id as
        // request code, PendingIntent matching separates them only by data. The four "/home"
        // intents therefore resolve to the same PendingIntent.
        PendingIntent pIntentBonuses = PendingIntent.getActivity(context, appWidgetId,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                .setPackage(null).setAction(Intent.ACTION_VIEW).setData(Uri.parse("/offers"))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED), PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pIntentTopUp = PendingIntent.getActivity(context, appWidgetId,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                .setPackage(null).setAction(Intent.ACTION_VIEW).setData(Uri.parse("/top-up"))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED), PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent pIntentInternetCounter = PendingIntent.getActivity(context, appWidgetId,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                .setPackage(null).setAction(Intent.ACTION_VIEW).setData(Uri.parse("/home"))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED), PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pIntentMinutesCounter = PendingIntent.getActivity(context, appWidgetId,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                .setPackage(null).setAction(Intent.ACTION_VIEW).setData(Uri.parse("/home"))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED), PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pIntentSmsCounter = PendingIntent.getActivity(context, appWidgetId,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                .setPackage(null).setAction(Intent.ACTION_VIEW).setData(Uri.parse("/home"))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED), PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pIntentBalanceCounter = PendingIntent.getActivity(context, appWidgetId,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                .setPackage(null).setAction(Intent.ACTION_VIEW).setData(Uri.parse("/home"))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED), PendingIntent.FLAG_UPDATE_CURRENT);

        // Also a "/home" intent, which makes it match the counter intents above.
        // FLAG_UPDATE_CURRENT copies its widget id extra onto that shared PendingIntent.
        PendingIntent pIntentOpenApp = PendingIntent.getActivity(context, appWidgetId,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).setPackage(null)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                        .setAction(Intent.ACTION_VIEW).setData(Uri.parse("/home")), PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews rv;
        // The login layout gets only the open-app click and its button text. The type-specific
        // branch below is skipped.
        if (showLogin) {
            rv = new RemoteViews(context.getPackageName(), R.layout.appwidget_provider_small_unauthorized_layout);
            rv.setOnClickPendingIntent(R.id.login_layout, pIntentOpenApp);
            rv.setTextViewText(R.id.login_text_button, context.getResources().getString(R.string.widget_login_button));
        } else {
            // Counter codes are resolved against the stored number for this widget.
            String phoneNumber = WidgetUtils.loadSingleWidgetEntityData(context, appWidgetId).getPhoneNumber();

            // Only the balance type uses the balance layout. Every other type value gets the
            // counter layout.
            if (widgetType == WidgetUtils.WIDGET_TYPE_BALANCE) {
                rv = new RemoteViews(context.getPackageName(), R.layout.appwidget_provider_small_layout);
            } else {
                rv = new RemoteViews(context.getPackageName(), R.layout.appwidget_provider_small_counter_layout);
            }

            // Defaults used when no counter is found: empty text and 0 percent, which draws an
            // empty progress bar.
            String counterStr = "";
            String unit = "";
            int counterPercent = 0;
            Bitmap bitmap;

            switch (widgetType) {
                case WidgetUtils.WIDGET_TYPE_BALANCE:
                    rv.setTextViewText(R.id.balance_caption, context.getResources().getString(R.string.widget_setiings_display_balance));
                    rv.setTextViewText(R.id.curency_unit_text, context.getResources().getString(R.string.widget_curency_unit));

                    rv.setOnClickPendingIntent(R.id.balans_add_button_layout, pIntentTopUp);
                    rv.setOnClickPendingIntent(R.id.balance_layout, pIntentBalanceCounter);

                    rv.setCharSequence(R.id.balance_text, "setText", WidgetUtils.getBalanceStr(apiResponse));

                    // A count of zero or less hides both the badge text and the bonus image.
                    if (crmValue <= 0) {
                        rv.setViewVisibility(R.id.crm_text, View.INVISIBLE);
                        rv.setViewVisibility(R.id.bonuses_image, View.INVISIBLE);
                    } else {
                        rv.setViewVisibility(R.id.crm_text, View.VISIBLE);
                        rv.setViewVisibility(R.id.bonuses_image, View.VISIBLE);
                    }
                    break;
                case WidgetUtils.WIDGET_TYPE_MINUTES:
                    // When the response contains the "countersMainDPIv2" marker, only the parsed
                    // counter is used, and a missing counter leaves the empty defaults. Without
                    // the marker, the WidgetUtils minute helpers are used as a fallback.
                    if (apiResponse.indexOf("countersMainDPIv2") > -1) {
                        ICounter counterMinute = new CounterMinute(apiResponse);
                        String counterCodeMinute = counterMinute.getCodeFromParams(context, phoneNumber);
                        counterMinute = counterMinute.getUsedCounter(counterCodeMinute);
                        if (counterMinute != null) {
                            counterStr = counterMinute.getCounterStr();
                            counterPercent = counterMinute.getCounterPercent();
                        }
                    } else {
                        ICounter counterMinute = new CounterMinute(apiResponse);
                        String counterCodeMinute = counterMinute.getCodeFromParams(context, phoneNumber);
                        counterMinute = counterMinute.getUsedCounter(counterCodeMinute);
                        if (counterMinute != null) {
                            counterStr = counterMinute.getCounterStr();
                            counterPercent = counterMinute.getCounterPercent();
                        } else {
                            counterStr = WidgetUtils.getMinutesString(apiResponse);
                            counterPercent = WidgetUtils.getMinutesPercent(apiResponse);
                        }
                    }

                    // The percent is drawn into a bitmap by a custom view, because RemoteViews
                    // cannot host that view directly.
                    bitmap = WidgetUtils.getBitmapFromView(new WidgetUtils.DrawProgressBar(context, counterPercent));
                    rv.setImageViewBitmap(R.id.counter_image, bitmap);

                    rv.setCharSequence(R.id.counter_text, "setText", counterStr);
                    rv.setImageViewResource(R.id.counter_icon_imageView, R.drawable.counter_minutes);
                    rv.setTextViewText(R.id.units_textView, context.getResources().getString(R.string.widget_counter_unit_minutes));

                    rv.setOnClickPendingIntent(R.id.counter_layout, pIntentMinutesCounter);

                    if (crmValue <= 0) {
                        rv.setViewVisibility(R.id.crm_layout, View.INVISIBLE);
                    } else {
                        rv.setViewVisibility(R.id.crm_layout, View.VISIBLE);
                    }
                    break;
                case WidgetUtils.WIDGET_TYPE_INTERNET:
                    // Uses the same marker rule as the minutes case. Here a missing counter with
                    // the marker explicitly clears both the text and the unit.
                    if (apiResponse.indexOf("countersMainDPIv2") > -1) {
                        ICounter counterDPI = new CounterDPI(apiResponse);
                        String counterCodeDPI = counterDPI.getCodeFromParams(context, phoneNumber);
                        counterDPI = counterDPI.getUsedCounter(counterCodeDPI);
                        if (counterDPI != null) {
                            counterStr = counterDPI.getCounterStr();
                            counterPercent = counterDPI.getCounterPercent();
                            unit = counterDPI.getCounterUnit();
                        } else {
                            counterStr = "";
                            unit = "";
                        }
                    } else {
                        ICounter counterDPI = new CounterDPI(apiResponse);
                        String counterCodeDPI = counterDPI.getCodeFromParams(context, phoneNumber);
                        counterDPI = counterDPI.getUsedCounter(counterCodeDPI);
                        if (counterDPI != null) {
                            counterStr = counterDPI.getCounterStr();
                            counterPercent = counterDPI.getCounterPercent();
                            unit = counterDPI.getCounterUnit();
                        } else {
                            counterPercent = WidgetUtils.getInternetPercent(apiResponse);
                            unit = WidgetUtils.getInternetUnit(apiResponse);
                            // Without the marker and without a counter, unlimited data shows the
                            // infinity sign instead of an amount.
                            counterStr = WidgetUtils.isInternetUnlimited(apiResponse) ?
                                    "\u221e" :
                                    WidgetUtils.getInternetString(apiResponse);
                        }
                    }

                    bitmap = WidgetUtils.getBitmapFromView(new WidgetUtils.DrawProgressBar(context, counterPercent));
                    rv.setImageViewBitmap(R.id.counter_image, bitmap);

                    rv.setCharSequence(R.id.counter_text, "setText", counterStr);
                    rv.setImageViewResource(R.id.counter_icon_imageView, R.drawable.counter_internet);

                    // A unit of "MBYTE", in any letter case, selects the megabyte label. Any other
                    // unit, including the empty default, selects the general internet label.
                    if (unit.equalsIgnoreCase("MBYTE")) {
                        rv.setTextViewText(R.id.units_textView, context.getResources().getString(R.string.widget_counter_unit_internet_mb));
                    } else {
                        rv.setTextViewText(R.id.units_textView, context.getResources().getString(R.string.widget_counter_unit_internet));
                    }

                    rv.setOnClickPendingIntent(R.id.counter_layout, pIntentInternetCounter);

                    if (crmValue <= 0) {
                        rv.setViewVisibility(R.id.crm_layout, View.INVISIBLE);
                    } else {
                        rv.setViewVisibility(R.id.crm_layout, View.VISIBLE);
                    }
                    break;
                case WidgetUtils.WIDGET_TYPE_SMS:
                    // Follows the same marker and fallback rule as the minutes case, using the SMS
                    // helpers.
                    if (apiResponse.indexOf("countersMainDPIv2") > -1) {
                        ICounter counterSms = new CounterSMS(apiResponse);
                        String counterCodeSms = counterSms.getCodeFromParams(context, phoneNumber);
                        counterSms = counterSms.getUsedCounter(counterCodeSms);
                        if (counterSms != null) {
                            counterStr = counterSms.getCounterStr();
                            counterPercent = counterSms.getCounterPercent();
                        }
                    } else {
                        ICounter counterSms = new CounterSMS(apiResponse);
                        String counterCodeSms = counterSms.getCodeFromParams(context, phoneNumber);
                        counterSms = counterSms.getUsedCounter(counterCodeSms);
                        if (counterSms != null) {
                            counterStr = counterSms.getCounterStr();
                            counterPercent = counterSms.getCounterPercent();
                        } else {
                            counterStr = WidgetUtils.getSmsString(apiResponse);
                            counterPercent = WidgetUtils.getSmsPercent(apiResponse);
                        }
                    }

                    bitmap = WidgetUtils.getBitmapFromView(new WidgetUtils.DrawProgressBar(context, counterPercent));
                    rv.setImageViewBitmap(R.id.counter_image, bitmap);

                    rv.setCharSequence(R.id.counter_text, "setText", counterStr);
                    rv.setImageViewResource(R.id.counter_icon_imageView, R.drawable.counter_sms);
                    rv.setTextViewText(R.id.units_textView, context.getResources().getString(R.string.widget_counter_unit_sms));

                    rv.setOnClickPendingIntent(R.id.counter_layout, pIntentSmsCounter);

                    if (crmValue <= 0) {
                        rv.setViewVisibility(R.id.crm_layout, View.INVISIBLE);
                    } else {
                        rv.setViewVisibility(R.id.crm_layout, View.VISIBLE);
                    }
                    break;
                // Any other type value only sets the balance text and the badge visibility on the
                // layout chosen above.
                default:
                    rv.setCharSequence(R.id.balance_text, "setText", WidgetUtils.getBalanceStr(apiResponse));

                    if (crmValue <= 0) {
                        rv.setViewVisibility(R.id.crm_text, View.INVISIBLE);
                        rv.setViewVisibility(R.id.bonuses_image, View.INVISIBLE);
                    } else {
                        rv.setViewVisibility(R.id.crm_text, View.VISIBLE);
                        rv.setViewVisibility(R.id.bonuses_image, View.VISIBLE);
                    }
                    break;
            }
        }

        // The stored transparency becomes the alpha of a black background. For example, 128 gives
        // the ARGB value 0x80000000.
        int color = Color.argb(WidgetUtils.loadGlobalWidgetData(context).getTransparency(), 0, 0, 0);
        rv.setInt(R.id.root_layout, "setBackgroundColor", color); // root_layout = id of layout from root

        // These click targets are bound for every layout. Both reload buttons send the same
        // broadcast.
        rv.setOnClickPendingIntent(R.id.button_settings, pIntentSettings);
        rv.setOnClickPendingIntent(R.id.button_reload, pIntentReload);
        rv.setOnClickPendingIntent(R.id.button_reload_error, pIntentReload);

        rv.setOnClickPendingIntent(R.id.vodafone_logo_image, pIntentOpenApp);
        rv.setOnClickPendingIntent(R.id.bonuses_image, pIntentBonuses);

        // The badge is capped at two characters: 12 becomes "9+" and 3 stays "3".
        String crm = (crmValue > 9) ? "9+" : crmValue + "";
        rv.setCharSequence(R.id.crm_text, "setText", crm);

        // Ends by hiding the spinner and pushing the views to the widget, so every call also
        // updates the screen. showError picks the button: for example, a nonzero apiError with
        // isError false still shows the error reload button.
        hideReloadProgressIndicator(rv, appWidgetManager, appWidgetId, showError);

        return rv;
    }
}
