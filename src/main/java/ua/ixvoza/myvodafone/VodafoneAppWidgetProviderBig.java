/*
 * Drives a large home-screen widget that shows balance, internet, minutes, SMS, bonuses, offers
 * and credit, taken from a cached API response kept per phone number. The lifecycle callbacks arm
 * or cancel the update alarm and delete stored per-widget data. onReceive loads the widget's
 * stored entity and the cached response for its number, repaints through setUiValuesBig and shows
 * the spinner. It then branches on the action: it either repaints from cache or starts
 * ApiRequestJobIntentService, whose reply comes back as ACTION_API_RESPONSE. setUiValuesBig builds
 * fresh RemoteViews on each call and pushes them through hideReloadProgressIndicator, and the
 * static sRemoteViews keeps the last build for the spinner helpers.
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

public class VodafoneAppWidgetProviderBig extends AppWidgetProvider {

    /**
     * Log tag shared by every log call in this provider.
     */
    static final String TAG = "VodafoneWidgetBig";

    /**
     * Last RemoteViews built by setUiValuesBig. The spinner helpers change it and push it again,
     * so it has to be assigned before they run; in onReceive that happens at the unconditional
     * repaint right after the early-return guard.
     */
    private static RemoteViews sRemoteViews;

    /**
     * Assigned near the start of each onReceive and only read later in the same call, either to
     * load the cache or to pass to API requests.
     */
    private String mCurrentPhoneNumber;


    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        WidgetUtils.setupAlarm(context, true);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // The stored entity list also holds widgets of other sizes (onUpdate filters by size), so
        // the alarm keeps running and the prefs are kept while any stored entity remains.
        List<ModelWidgetEntityData> widgetsDataList = WidgetUtils.loadAllWidgetEntityData(context);

        if( widgetsDataList.size() == 0 ) {
            WidgetUtils.setupAlarm(context, false);
            WidgetUtils.deleteWidgetSharedPrefs(context);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Removes the stored entity of each removed id, so a later onDisabled sees a list without
        // them when it decides whether to stop the alarm.
        super.onDeleted(context, appWidgetIds);

        for (int appWidgetId : appWidgetIds) WidgetUtils.deleteWidgetEntityData(context, appWidgetId);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.d(TAG, "onUpdate DDU: action");

        List<ModelWidgetEntityData> widgetsDataList =
                WidgetUtils.loadAllWidgetEntityData(context);

        Log.d(TAG, "sendMultipleResponseCache: widgetsDataList = "+widgetsDataList);

        for(ModelWidgetEntityData widgetData : widgetsDataList) {

            Log.d(TAG, "sendMultipleResponseCache: "+widgetData.getPhoneNumber()+" == "+widgetData.getPhoneNumber());

            // Skips entries without a phone number and entries of other widget sizes, so smaller
            // widgets stored in the same list are not drawn with the big layout.
            if(widgetData != null && widgetData.getPhoneNumber() != null
                    && widgetData.getSize() == WidgetUtils.WIDGET_SIZE_BIG) {
                ModelLastApiResponse lastApiResponse =
                        WidgetUtils.loadSingleApiResponse(context, widgetData.getPhoneNumber());

                Log.d(TAG, "sendMultipleResponseCache: sendApiResponseIntent +++++++++++++++++");

                // Passes false for the error button, but setUiValuesBig still turns the button on
                // by itself when the cached response carries error codes.
                sRemoteViews = setUiValuesBig(context, AppWidgetManager.getInstance(context),
                        widgetData.getId(), lastApiResponse.getLastApiResponse(), false);
            }
        }

        WidgetUtils.updateWidgetsOnEvent(context, "APPWIDGET_UPDATE_ALARM", null);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        String action = intent.getAction();
        // Falls back to INVALID_APPWIDGET_ID when the intent names no single widget, which the
        // guard below tests for.
        int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        String apiResponse = intent.getStringExtra("ua.ixvoza.myvodafone.extra.API_RESPONSE");
        boolean isApiError = intent.getBooleanExtra("ua.ixvoza.myvodafone.extra.API_ERROR", false);

        // An error flag of false in the extra is not final: the persisted IS_API_ERROR in
        // widget_settings can still turn it on, so either source being true puts the widget in
        // error mode.
        if(isApiError == false) {
            SharedPreferences settings = context.getSharedPreferences("widget_settings", Context.MODE_PRIVATE);
            isApiError = settings.getBoolean("ua.ixvoza.myvodafone.extra.IS_API_ERROR", false);
        }

        Log.d(TAG, "onReceive: action = "+action);
        Log.d(TAG, "onReceive: apiResponse = "+apiResponse);
        Log.d(TAG, "onReceive: isApiError = "+isApiError);

        // Stops only when there is no widget id and the action is not the create-notification
        // action. For example, a plain APPWIDGET_UPDATE that carries an id array rather than a
        // single id ends here after super has handled it.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID
                & !action.equals("android.appwidget.action.ACTION_CREATE_NOTIFICATION")) {
            return;
        }

        // The stored entity for this id supplies the phone number and is rewritten and saved again
        // in the settings branch.
        ModelWidgetEntityData modelWidgetEntityData =
                WidgetUtils.loadSingleWidgetEntityData(context, widgetId);

        Log.d(TAG, "onReceive: widgetId = " + widgetId + " action = " + action);
        Log.d(TAG, "onReceive: ModelWidgetEntityData = " + modelWidgetEntityData);

        mCurrentPhoneNumber = modelWidgetEntityData.getPhoneNumber();

        Log.d(TAG, "onReceive: mCurrentPhoneNumber 1 = " + mCurrentPhoneNumber);

        // When the stored number equals the literal mask text, the real number is taken from the
        // widget_phone_number extra sent with this intent.
        if(mCurrentPhoneNumber.equals("+380 xx xxx-xx-xx")) {
            mCurrentPhoneNumber = intent.getStringExtra("widget_phone_number");
        }

        Log.d(TAG, "onReceive: mCurrentPhoneNumber 2 = " + mCurrentPhoneNumber);

        // Global data holds the alarm interval, transparency and the time of the last alarm
        // update, which the alarm and settings branches read or rewrite.
        ModelGlobalWidgetData globalWidgetData = WidgetUtils.loadGlobalWidgetData(context);

        // The cache is keyed by phone number, so a changed number gives a different cached
        // response.
        ModelLastApiResponse lastApiResponse =
                WidgetUtils.loadSingleApiResponse(context, mCurrentPhoneNumber);

        Log.d(TAG, "onReceive: ModelLastApiResponse = " + lastApiResponse);

        // Every action that passes the guard first repaints from cache and then shows the spinner.
        // The branches below hide it, leave it up while a request is pending, or flash it; an
        // action matching no branch leaves it shown.
        sRemoteViews = setUiValuesBig(context, AppWidgetManager.getInstance(context),
                widgetId, lastApiResponse.getLastApiResponse(), isApiError);

        showReloadProgressIndicator(sRemoteViews,
                AppWidgetManager.getInstance(context), widgetId, isApiError);


        // RESIZE
        if(action.equals(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)) {
            // A resize hides the spinner that was just shown, because no request is started for
            // it.
            Log.d(TAG, "onReceive: onResizeAction");

            hideReloadProgressIndicator(sRemoteViews,
                    AppWidgetManager.getInstance(context), widgetId, isApiError);
        }

        if (action.equals("ua.ixvoza.myvodafone.action.ACTION_API_RESPONSE")) {

            // The spinner is hidden before the repaint. setUiValuesBig ends with its own hide
            // call, so the final button state comes from isApiError plus any error codes in the
            // new payload.
            hideReloadProgressIndicator(sRemoteViews, AppWidgetManager.getInstance(context), widgetId, isApiError);

            sRemoteViews = setUiValuesBig(context, AppWidgetManager.getInstance(context),
                    widgetId, apiResponse, isApiError);

        }

        if (action.equals("APPWIDGET_UPDATE_ALARM")) {
            // Only an expired alarm interval triggers a server request; otherwise the cached
            // response is redrawn with a short spinner flash.
            boolean isAlarmIntervalExpired = WidgetUtils.isAlarmUpdateIntervalExpired(globalWidgetData);

            sRemoteViews = updateUiOnCondition(context, sRemoteViews, widgetId, mCurrentPhoneNumber,
                    lastApiResponse.getLastApiResponse(), isAlarmIntervalExpired, isApiError);
        }


        if (action.equals("APPWIDGET_UPDATE_RELOAD")) {

            // Reload-button presses are gated by the recall delay measured from the last manual
            // update time, so presses within the delay redraw from cache and send no request.
            boolean isApiRecallDelayExpired = WidgetUtils.isApiRecallDelayExpired(context,
                    lastApiResponse.getLastManualUpdateTime());


            sRemoteViews = updateUiOnCondition(context, sRemoteViews, widgetId, mCurrentPhoneNumber,
                    lastApiResponse.getLastApiResponse(), isApiRecallDelayExpired, isApiError);
        }


        if (action.equals("APPWIDGET_UPDATE_SETTINGS")) {

            // The previous interval and transparency are captured before the global data is
            // overwritten, so the checks further down can tell whether they changed.
            int alarmUpdateIntervalPrev = globalWidgetData.getAlarmUpdateInterval();
            int transparencyPrev = globalWidgetData.getTransparency();


            String phoneNumberSettings = intent.getStringExtra("widget_phone_number");
            int alphaValue = intent.getIntExtra("widget_transparency", WidgetUtils.DEFAULT_TRANSPARENCY);

            // Passes the chosen number, with this widget's id, to WidgetUtils before the request
            // and before this widget's own entity is saved.
            WidgetUtils.setPhoneNumberToOtherWidgets(context, widgetId, phoneNumberSettings);

            ApiRequestJobIntentService.startApiRequest(context, widgetId, WidgetUtils.WIDGET_SIZE_BIG, phoneNumberSettings, true, true);


            // Reloads the cache for the newly chosen number, which can differ from the one loaded
            // above for mCurrentPhoneNumber.
            lastApiResponse =
                    WidgetUtils.loadSingleApiResponse(context, phoneNumberSettings);


            // This repaint runs before the saves below, and setUiValuesBig reads the phone number
            // and transparency from storage, so it still shows the previously stored values.
            sRemoteViews = setUiValuesBig(context, AppWidgetManager.getInstance(context),
                    widgetId, lastApiResponse.getLastApiResponse(), isApiError);


            globalWidgetData.setLastUpdateOnAlarm(WidgetUtils.getCurrentTime());
            // The interval is always reset to the default here, whatever it was before; the
            // earlier value is only used to decide whether to re-arm the alarm.
            globalWidgetData.setAlarmUpdateInterval(WidgetUtils.DEFAULT_UPDATE_INTERVAL);
            globalWidgetData.setTransparency(alphaValue);

            // Marks the entity as big-size so onUpdate's size filter includes it from now on.
            modelWidgetEntityData.setPhoneNumber(phoneNumberSettings);
            modelWidgetEntityData.setSize(WidgetUtils.WIDGET_SIZE_BIG);



            // Both saves must come before the repaint below, since setUiValuesBig reloads the
            // entity and the global data to get the number and the background alpha.
            WidgetUtils.saveGlobalWidgetData(context, globalWidgetData);
            WidgetUtils.saveWidgetEntityData(context, modelWidgetEntityData);

            // When the number changed, the widget is redrawn once more now that the new number is
            // stored, so the header shows it.
            if(!mCurrentPhoneNumber.equals(phoneNumberSettings)) {
                sRemoteViews = setUiValuesBig(context, AppWidgetManager.getInstance(context),
                        widgetId, lastApiResponse.getLastApiResponse(), isApiError);
            }

            if(alarmUpdateIntervalPrev != WidgetUtils.DEFAULT_UPDATE_INTERVAL) {
                // Re-arms the alarm only when the previous interval was not already the default
                // that was just saved.
                WidgetUtils.setupAlarm(context, true);
            }

            if(transparencyPrev != alphaValue) {
                // A changed transparency is sent out as the language-changed event, because that
                // branch only repaints from cache and so picks up the alpha that was just saved.
                WidgetUtils.updateWidgetsOnEvent(context, "APPWIDGET_UPDATE_ON_EVENT",
                        "ua.ixvoza.myvodafone.extra.EXTRA_ACTION_ON_LANG_CHANGED");
            }

            // Outside the recall delay a real request is started and the spinner stays until
            // ACTION_API_RESPONSE arrives. Inside it, the spinner only flickers and the cached
            // response is drawn.
            if(WidgetUtils.isApiRecallDelayExpired(context, lastApiResponse.getLastManualUpdateTime())) {
                Log.d(TAG, "onReceive: startApiRequest");

                showReloadProgressIndicator(sRemoteViews,
                        AppWidgetManager.getInstance(context), widgetId, isApiError);

                ApiRequestJobIntentService.startApiRequest(context, widgetId, WidgetUtils.WIDGET_SIZE_BIG, phoneNumberSettings, false, false);
            } else {
                Log.d(TAG, "onReceive: setUiValues as is");
                fakeReloadProgressIndicator(sRemoteViews,
                        AppWidgetManager.getInstance(context), widgetId, isApiError);

                sRemoteViews = setUiValuesBig(context, AppWidgetManager.getInstance(context),
                        widgetId, lastApiResponse.getLastApiResponse(), isApiError);
            }

            Log.d(TAG, "onReceive: DDD BEFORE BEGIN RELOAD");
            // Attaches the reload broadcast again using the widget id as request code with
            // FLAG_UPDATE_CURRENT, so each widget keeps one reload PendingIntent whose extras are
            // refreshed. This takes effect at the next push of sRemoteViews.
            Intent intentReload = new Intent(context, VodafoneAppWidgetProviderBig.class);
            intentReload.setAction("APPWIDGET_UPDATE_RELOAD");
            intentReload.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            PendingIntent pendingIntentReload = PendingIntent.getBroadcast(context, widgetId, intentReload, PendingIntent.FLAG_UPDATE_CURRENT);
            sRemoteViews.setOnClickPendingIntent(R.id.button_reload, pendingIntentReload);
            Log.d(TAG, "onReceive: DDD AFTER BEGIN RELOAD");

        }

        if (action.equals("APPWIDGET_UPDATE_ON_EVENT")) {
            Log.d(TAG, "onReceive: APPWIDGET_UPDATE_ON_EVENT");

            // Sub-events arrive under one action and are told apart by the EXTRA_EXACT_ACTION
            // string.
            String exactAction = intent.getStringExtra("ua.ixvoza.myvodafone.extra.EXTRA_EXACT_ACTION");

            // After login the spinner is shown and a request is sent for the current number; the
            // response hides the spinner again.
            if( exactAction.equals("ua.ixvoza.myvodafone.extra.EXTRA_ACTION_ON_LOGIN") ) {

                showReloadProgressIndicator(sRemoteViews,
                        AppWidgetManager.getInstance(context), widgetId, isApiError);

                ApiRequestJobIntentService.startApiRequest(context, widgetId, WidgetUtils.WIDGET_SIZE_BIG, mCurrentPhoneNumber, true, false);
            }

            // Logout does nothing here; the unconditional repaint above has already chosen the
            // layout from the authorization state.
            if( exactAction.equals("ua.ixvoza.myvodafone.extra.EXTRA_ACTION_ON_LOGOUT") ) {
            }

            if( exactAction.equals("ua.ixvoza.myvodafone.extra.EXTRA_ACTION_ON_LANG_CHANGED") ) {
                // setUiValuesBig applies the stored language before it reads any string, so this
                // repaint alone switches the captions.
                sRemoteViews = setUiValuesBig(context, AppWidgetManager.getInstance(context),
                        widgetId, lastApiResponse.getLastApiResponse(), isApiError);
            }

            if( exactAction.equals("ua.ixvoza.myvodafone.extra.EXTRA_ACTION_ON_COUNTERS_CHANGED") ) {

                // The request is sent and the cached values are drawn at once; the fresh values
                // replace them when the response broadcast comes back.
                ApiRequestJobIntentService.startApiRequest(context, widgetId, WidgetUtils.WIDGET_SIZE_BIG, mCurrentPhoneNumber, true, false);

                sRemoteViews = setUiValuesBig(context, AppWidgetManager.getInstance(context),
                       widgetId, lastApiResponse.getLastApiResponse(), isApiError);
            }

            if( exactAction.equals("ua.ixvoza.myvodafone.extra.EXTRA_ACTION_ON_CALL_SMS") ) {

                Log.d(TAG, "onReceive: EXTRA_ACTION_ON_CALL_SMS");

                // The spinner is shown only when the stored alarm interval equals 1073741823; the
                // counter request below is sent in either case.
                if(globalWidgetData.getAlarmUpdateInterval() == 1073741823) {
                    showReloadProgressIndicator(sRemoteViews,
                            AppWidgetManager.getInstance(context), widgetId, isApiError);
                }

                // update counters data once
                ApiRequestJobIntentService.startApiRequest(context, widgetId, WidgetUtils.WIDGET_SIZE_BIG, mCurrentPhoneNumber, true, false);
            }
        }


        // resize
        if(action.equals(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)
                & WidgetUtils.isApiRecallDelayExpired(context, lastApiResponse.getLastManualUpdateTime()) == false ) {
            // A resize within the recall delay hides the spinner once more after the branches
            // above have run.
            hideReloadProgressIndicator(sRemoteViews, AppWidgetManager.getInstance(context), widgetId, isApiError);
        }
    }



    /**
     * Builds the full RemoteViews for one widget from a raw response string and pushes them to the
     * manager through its final hide call. showErrorButton may be forced on by error codes in the
     * response, and any authorization error switches to the login layout.
     */
    public static RemoteViews setUiValuesBig(Context context,
                                             AppWidgetManager appWidgetManager, int appWidgetId, String apiResponse, boolean showErrorButton) {

        String language = WidgetUtils.getLanguage(context);
        // The locale is set before any getString call, so every caption below comes out in the
        // widget's chosen language.
        WidgetUtils.setLocale(context, language);

        RemoteViews remoteViews = null;
        Intent intent = null;

        // Starts from the stored authorization state; an auth error code in the response can only
        // make this true, never false.
        boolean unauthorized = !WidgetUtils.isAuthorized(context);

        // Any error field of the response equal to this code switches to the unauthorized layout.
        int errorCodeAuth = 2004;

        int errorBal = WidgetUtils.getBalanceError(apiResponse);
        int errorInt = WidgetUtils.getInternetError(apiResponse);
        int errorMin = WidgetUtils.getMinutesError(apiResponse);
        int errorSms = WidgetUtils.getSmsError(apiResponse);
        int errorBonus = WidgetUtils.getBonusesError(apiResponse);
        int errorCrm = WidgetUtils.getCrmError(apiResponse);
        int errorCredit = WidgetUtils.getCreditError(apiResponse);
        int errorApi = WidgetUtils.getApiError(apiResponse);

        // Only balance, internet, minutes, SMS, offers and API errors force the error button; for
        // example, a response whose only nonzero field is the bonus error keeps the flag as passed
        // in.
        if(errorBal != 0 || errorInt != 0 || errorMin != 0 ||
                errorSms != 0 || errorCrm != 0 || errorApi != 0) {
            showErrorButton = true;
        }

        // All eight error fields are checked against the auth code, including the bonus and credit
        // errors that do not force the error button.
        if (errorApi == errorCodeAuth || errorBal == errorCodeAuth || errorInt == errorCodeAuth ||
                errorMin == errorCodeAuth || errorSms == errorCodeAuth || errorBonus == errorCodeAuth ||
                        errorCrm == errorCodeAuth || errorCredit == errorCodeAuth) {
            unauthorized = true;
        }

        if (unauthorized == true) {
            // The login layout sends both the login button and the logo to the app's launch
            // activity with the /home path; all the steps below still run on this layout as well.
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.appwidget_provider_big_unauthorized_layout);

            // Request code is the widget id and flags are 0; setPackage(null) removes the package
            // restriction from the launch intent.
            PendingIntent pendingIntent =
                    PendingIntent
                            .getActivity(
                                    context,
                                    appWidgetId,
                                    context
                                            .getPackageManager()
                                            .getLaunchIntentForPackage(
                                                    context.getPackageName())
                                            .setPackage(null)
                                            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                                                    appWidgetId).setFlags(
                                            Intent.FLAG_ACTIVITY_NEW_TASK
                                                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                                            .setAction(Intent.ACTION_VIEW)
                                            .setData(
                                                    Uri.parse("/home")),
                                    0
                            );

            remoteViews.setOnClickPendingIntent(R.id.goto_login_button,
                    pendingIntent);
            remoteViews.setOnClickPendingIntent(R.id.vodafone_logo_image, pendingIntent);

            remoteViews.setTextViewText(R.id.login_text, context.getResources().getString(R.string.widget_login_descr));
            // Both login texts are set here, after setLocale, so they follow the widget language.
            remoteViews.setTextViewText(R.id.goto_login_button, context.getResources().getString(R.string.widget_login_button));

        } else {

            remoteViews = new RemoteViews(context.getPackageName(), R.layout.appwidget_provider_big_layout);
        }




        // Stored transparency becomes the alpha of a black background; for example, 128 gives
        // Color.argb(128, 0, 0, 0), a half-transparent black.
        int alphaValue = WidgetUtils.loadGlobalWidgetData(context).getTransparency();
        int color = Color.argb(alphaValue, 0, 0, 0);

        remoteViews.setInt(R.id.root_layout, "setBackgroundColor", color);

        // Text View
        String phoneNumber = WidgetUtils.loadSingleWidgetEntityData(context, appWidgetId).getPhoneNumber();
        // The number comes from the stored entity for this id and not from onReceive's field, so
        // it shows whatever was last saved.
        remoteViews.setCharSequence(R.id.phone_number_text, "setText", WidgetUtils.getFormatedPhoneNumber(phoneNumber));

        // Set phone numbers numbers
        intent = new Intent(context, VodafoneAppWidgetConfigureBig.class);
        // The two configure intents differ only in the spinner extra. Extras do not count when
        // PendingIntents are matched, so each one's own URI is stored as its data to keep the two
        // apart under the same request code.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.putExtra("open_phone_number_spinner", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Make the intent unique per widget
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

        // Opens the configure screen with the phone-number spinner open.
        PendingIntent pendingPhoneNumbers = PendingIntent.getActivity(context, appWidgetId, intent, 0);

        // Set settings
        intent = new Intent(context, VodafoneAppWidgetConfigureBig.class);

        // Same configure screen as above but with the spinner closed; its URI data differs because
        // the extra differs.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.putExtra("open_phone_number_spinner", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Make the intent unique per widget
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

        PendingIntent pendingSettings = PendingIntent.getActivity(context, appWidgetId, intent, 0);

        // Set reload
        intent = new Intent(context, VodafoneAppWidgetProviderBig.class);
        // Reload broadcast with the widget id as request code and FLAG_UPDATE_CURRENT, matching
        // the one built in the settings branch of onReceive.
        intent.setAction("APPWIDGET_UPDATE_RELOAD");
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        //Deeplinks
        PendingIntent pendingOffers =
                PendingIntent
                        .getActivity(context, appWidgetId, context
                                        .getPackageManager()
                                        .getLaunchIntentForPackage(
                                                context.getPackageName()).setPackage(null)
                                        .setAction(Intent.ACTION_VIEW)
                                        .setData(
                                                Uri.parse("/offers"))
                                        .setFlags(
                                                Intent.FLAG_ACTIVITY_NEW_TASK
                                                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED),
                                PendingIntent.FLAG_UPDATE_CURRENT
                        );

        // Each deep link is the launch intent with an app path as data, the widget id as request
        // code and FLAG_UPDATE_CURRENT. Links with the same path match, so the four /home links
        // resolve to one PendingIntent.
        PendingIntent pendingTopUp =
                PendingIntent
                        .getActivity(context, appWidgetId, context
                                        .getPackageManager()
                                        .getLaunchIntentForPackage(
                                                context.getPackageName()).setPackage(null)
                                        .setAction(Intent.ACTION_VIEW)
                                        .setData(Uri.parse("/top-up"))
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED),
                                PendingIntent.FLAG_UPDATE_CURRENT
                        );


        PendingIntent pendingBonuses =
                PendingIntent
                        .getActivity(context, appWidgetId, context
                                        .getPackageManager()
                                        .getLaunchIntentForPackage(
                                                context.getPackageName()).setPackage(null)
                                        .setAction(Intent.ACTION_VIEW)
                                        .setData(
                                                Uri.parse("/bonus"))
                                        .setFlags(
                                                Intent.FLAG_ACTIVITY_NEW_TASK
                                                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                                        ),
                                PendingIntent.FLAG_UPDATE_CURRENT
                        );

        // Minutes, SMS, internet and balance all open /home; the PendingIntent matching above
        // means they behave as one.
        PendingIntent pendingMinutes =
                PendingIntent
                        .getActivity(context, appWidgetId, context
                                        .getPackageManager()
                                        .getLaunchIntentForPackage(
                                                context.getPackageName()).setPackage(null)
                                        .setAction(Intent.ACTION_VIEW)
                                        .setData(
                                                Uri.parse("/home"))
                                        .setFlags(
                                                Intent.FLAG_ACTIVITY_NEW_TASK
                                                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                                        ),
                                PendingIntent.FLAG_UPDATE_CURRENT
                        );

        PendingIntent pendingSMS =
                PendingIntent
                        .getActivity(context, appWidgetId, context
                                        .getPackageManager()
                                        .getLaunchIntentForPackage(
                                                context.getPackageName()).setPackage(null)
                                        .setAction(Intent.ACTION_VIEW)
                                        .setData(Uri.parse("/home"))
                                        .setFlags(
                                                Intent.FLAG_ACTIVITY_NEW_TASK
                                                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                                        ),
                                PendingIntent.FLAG_UPDATE_CURRENT
                        );

        PendingIntent pendingInternet =
                PendingIntent
                        .getActivity(context, appWidgetId, context
                                        .getPackageManager()
                                        .getLaunchIntentForPackage(
                                                context.getPackageName()).setPackage(null)
                                        .setAction(Intent.ACTION_VIEW)
                                        .setData(Uri.parse("/home"))
                                        .setFlags(
                                                Intent.FLAG_ACTIVITY_NEW_TASK
                                                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                                        ),
                                PendingIntent.FLAG_UPDATE_CURRENT
                        );


        PendingIntent pendingCredit =
                PendingIntent
                        .getActivity(context, appWidgetId, context
                                        .getPackageManager()
                                        .getLaunchIntentForPackage(
                                                context.getPackageName()).setPackage(null)
                                        .setAction(Intent.ACTION_VIEW)
                                        .setData(
                                                Uri.parse("/profile"))
                                        .setFlags(
                                                Intent.FLAG_ACTIVITY_NEW_TASK
                                                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                                        ),
                                PendingIntent.FLAG_UPDATE_CURRENT
                        );


        PendingIntent pendingBalance =
                PendingIntent
                        .getActivity(context, appWidgetId, context
                                        .getPackageManager()
                                        .getLaunchIntentForPackage(
                                                context.getPackageName()).setPackage(null)
                                        .setAction(Intent.ACTION_VIEW)
                                        .setData(
                                                Uri.parse("/home"))
                                        .setFlags(
                                                Intent.FLAG_ACTIVITY_NEW_TASK
                                                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                                        ),
                                PendingIntent.FLAG_UPDATE_CURRENT
                        );

        // The logo opens MainActivityWidget with the widget id; the URI data makes the intent
        // unique per widget.
        intent = new Intent(context, MainActivityWidget.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent pendingLogoClick = PendingIntent.getActivity(context, appWidgetId, intent, 0);


        // Captions are written on every build so they follow the current locale; the credits
        // caption is blanked here and filled in only for known credit sources further down.
        remoteViews.setTextViewText(R.id.balance_caption, context.getResources().getString(R.string.widget_setiings_display_balance));
        remoteViews.setTextViewText(R.id.credits_caption, "");
        remoteViews.setTextViewText(R.id.bonuses_caption, context.getResources().getString(R.string.widget_bonuses));
        remoteViews.setTextViewText(R.id.min_units_caption, context.getResources().getString(R.string.widget_counter_unit_minutes));
        remoteViews.setTextViewText(R.id.sms_units_caption, context.getResources().getString(R.string.widget_counter_unit_sms));
        remoteViews.setTextViewText(R.id.curency_unit_text, context.getResources().getString(R.string.widget_curency_unit));
        remoteViews.setTextViewText(R.id.credit_curency_unit_text, context.getResources().getString(R.string.widget_curency_unit));

        remoteViews.setOnClickPendingIntent(R.id.button_settings, pendingSettings);
        remoteViews.setOnClickPendingIntent(R.id.button_reload, pendingIntent);
        // The error-state reload button shares the reload broadcast, so pressing either one goes
        // through the reload branch of onReceive.
        remoteViews.setOnClickPendingIntent(R.id.button_reload_error, pendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.vodafone_logo_image, pendingLogoClick);

        remoteViews.setOnClickPendingIntent(R.id.phone_number_layout, pendingPhoneNumbers);

        // Both the progress bar and the drawn ring image of each counter open the same deep link.
        remoteViews.setOnClickPendingIntent(R.id.internet_counter_progressBar, pendingInternet);
        remoteViews.setOnClickPendingIntent(R.id.internet_counter_image, pendingInternet);
        remoteViews.setOnClickPendingIntent(R.id.minutes_counter_progressBar, pendingMinutes);
        remoteViews.setOnClickPendingIntent(R.id.minutes_counter_image, pendingMinutes);
        remoteViews.setOnClickPendingIntent(R.id.sms_counter_progressBar, pendingSMS);
        remoteViews.setOnClickPendingIntent(R.id.sms_counter_image, pendingSMS);


        remoteViews.setOnClickPendingIntent(R.id.balans_add_button_layout, pendingTopUp);

        remoteViews.setOnClickPendingIntent(R.id.crm_layout, pendingOffers);
        remoteViews.setOnClickPendingIntent(R.id.bonuses_layout, pendingBonuses);
        remoteViews.setOnClickPendingIntent(R.id.credit_layout, pendingCredit);
        remoteViews.setOnClickPendingIntent(R.id.balance_layout, pendingBalance);


        // percentage is assigned in every branch of each counter block before it is used to draw
        // the ring.
        double balance;
        int percentage;
        String value = "";
        String internetUnit = "";

        // Both branches look up the counter the same way and differ only when no counter is found.
        // With countersMainDPIv2 present the counter is blank with 0 percent; otherwise the older
        // WidgetUtils fields are read, with ∞ when the plan is unlimited.
        if( apiResponse.indexOf("countersMainDPIv2") > -1 ) {
            CounterDPI counterDPIInfo = new CounterDPI(apiResponse);
            String code = counterDPIInfo.getCodeFromParams( context, phoneNumber );
            ICounter counterInfo = counterDPIInfo.getUsedCounter( code );
            if( counterInfo != null ) {
                value = counterInfo.getCounterStr();
                percentage = counterInfo.getCounterPercent();
                internetUnit = counterInfo.getCounterUnit();
            } else {
                internetUnit = "";
                value = "";
                percentage = 0;
            }
        } else {
            CounterDPI counterDPIInfo = new CounterDPI(apiResponse);
            String code = counterDPIInfo.getCodeFromParams( context, phoneNumber );
            ICounter counterInfo = counterDPIInfo.getUsedCounter( code );
            if( counterInfo != null ) {
                value = counterInfo.getCounterStr();
                percentage = counterInfo.getCounterPercent();
                internetUnit = counterInfo.getCounterUnit();
            } else {
                percentage = WidgetUtils.getInternetPercent(apiResponse);
                if(WidgetUtils.isInternetUnlimited(apiResponse)) {
                    value = "∞";
                } else {
                    value = WidgetUtils.getInternetString(apiResponse);
                }
                // Only the internet block sets internetUnit, which later picks the unit label.
                internetUnit = WidgetUtils.getInternetUnit(apiResponse);
            }
        }


        // The ring is drawn as a bitmap from the percentage because RemoteViews cannot host the
        // custom view itself.
        Bitmap internetBitmap = WidgetUtils.getBitmapFromView(new WidgetUtils.DrawProgressBar(context, percentage));
        remoteViews.setImageViewBitmap(R.id.internet_counter_image, internetBitmap);
        remoteViews.setCharSequence(R.id.internet_counter_text, "setText", value);


        // Same lookup rule as internet: a missing counter is blank when countersMainDPIv2 is
        // present, and otherwise falls back to the WidgetUtils minutes fields.
        if( apiResponse.indexOf("countersMainDPIv2") > -1 ) {
            CounterMinute counterMinuteInfo = new CounterMinute(apiResponse);
            String code = counterMinuteInfo.getCodeFromParams( context, phoneNumber );
            ICounter counterInfo = counterMinuteInfo.getUsedCounter( code );
            if( counterInfo != null ) {
                value = counterInfo.getCounterStr();
                percentage = counterInfo.getCounterPercent();
            } else {
                value = "";
                percentage = 0;
            }
        } else {
            CounterMinute counterMinuteInfo = new CounterMinute(apiResponse);
            String code = counterMinuteInfo.getCodeFromParams( context, phoneNumber );
            ICounter counterInfo = counterMinuteInfo.getUsedCounter( code );
            if( counterInfo != null ) {
                value = counterInfo.getCounterStr();
                percentage = counterInfo.getCounterPercent();
            } else {
                value = WidgetUtils.getMinutesString(apiResponse);
                percentage = WidgetUtils.getMinutesPercent(apiResponse);
            }
        }

        Bitmap minutesBitmap = WidgetUtils.getBitmapFromView(new WidgetUtils.DrawProgressBar(context, percentage));

        remoteViews.setImageViewBitmap(R.id.minutes_counter_image, minutesBitmap);
        remoteViews.setCharSequence(R.id.minutes_counter_text, "setText", value);


        // Same lookup rule for SMS, falling back to the WidgetUtils SMS fields only when
        // countersMainDPIv2 is absent.
        if( apiResponse.indexOf("countersMainDPIv2") > -1 ) {
            CounterSMS counterSmsInfo = new CounterSMS(apiResponse);
            String code = counterSmsInfo.getCodeFromParams( context, phoneNumber );
            ICounter counterInfo = counterSmsInfo.getUsedCounter( code );
            if( counterInfo != null ) {
                value = counterInfo.getCounterStr();
                percentage = counterInfo.getCounterPercent();
            } else {
                value = "";
                percentage = 0;
            }
        } else {
            CounterSMS counterSmsInfo = new CounterSMS(apiResponse);
            String code = counterSmsInfo.getCodeFromParams( context, phoneNumber );
            ICounter counterInfo = counterSmsInfo.getUsedCounter( code );
            if( counterInfo != null ) {
                value = counterInfo.getCounterStr();
                percentage = counterInfo.getCounterPercent();
            } else {
                value = WidgetUtils.getSmsString(apiResponse);
                percentage = WidgetUtils.getSmsPercent(apiResponse);
            }
        }

        Bitmap smsBitmap = WidgetUtils.getBitmapFromView(new WidgetUtils.DrawProgressBar(context, percentage));
        remoteViews.setImageViewBitmap(R.id.sms_counter_image, smsBitmap);
        remoteViews.setCharSequence(R.id.sms_counter_text, "setText", value);


        value = WidgetUtils.getBalanceStr(apiResponse);
        remoteViews.setCharSequence(R.id.balance_text, "setText", value);


        // The PoP value from the bonuses field is shown as a double dash.
        if(WidgetUtils.getBonusesBalanceString(apiResponse).equals("PoP")) {
            remoteViews.setCharSequence(R.id.bonuses_text, "setText", "--");
        } else {
            value = WidgetUtils.getBonusesBalanceString(apiResponse);

            // Numeric bonuses are shortened by integer division: 99999 shows as 99999, 250000 as
            // 250K and 3400000 as 3M. An empty value or a single dash is shown unchanged.
            if (!value.isEmpty() && !value.equals("-")) {
                long longValue = Long.parseLong(value);
                Log.d(TAG, "onReceive: bonusBalance:" + longValue);

                if (longValue < 100000) {
                    remoteViews.setCharSequence(R.id.bonuses_text, "setText", "" + longValue);
                } else if (longValue >= 100000 && longValue < 1000000) {
                    remoteViews.setCharSequence(R.id.bonuses_text, "setText", (longValue / 1000) + "K");
                } else if (longValue >= 1000000) {
                    remoteViews.setCharSequence(R.id.bonuses_text, "setText", (longValue / 1000000) + "M");
                }

            } else {
                remoteViews.setCharSequence(R.id.bonuses_text, "setText", value);
            }
        }

        String unitString = "";
        // Only MBYTE, in any letter case, selects the megabyte label; every other unit, including
        // an empty one, gets the general internet unit label.
        if(internetUnit.equalsIgnoreCase("MBYTE")) {
            unitString = context.getResources().getString(R.string.widget_counter_unit_internet_mb);
            remoteViews.setTextViewText(R.id.units_textView,
                    unitString);
        } else {
            unitString = context.getResources().getString(R.string.widget_counter_unit_internet);
            remoteViews.setTextViewText(R.id.units_textView,
                    unitString);
        }

        int crmValue = WidgetUtils.getCrmValue(apiResponse);
        value = "" + crmValue;
        // The offers badge is capped at 9+; for example, 12 shows as 9+ and 7 as 7.
        if (crmValue > 9) {
            value = "9+";
        }

        remoteViews.setCharSequence(R.id.crm_text, "setText", value);

        // Zero or negative counts hide the offers block with INVISIBLE, so the layout keeps its
        // space.
        if (crmValue <= 0) {
            remoteViews.setViewVisibility(R.id.crm_layout, View.INVISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.crm_layout, View.VISIBLE);
        }

        balance = WidgetUtils.getCreditValue(apiResponse);
        String creditSource = WidgetUtils.getCreditSource(apiResponse);

        // Unlike bonuses, credit is rounded by the format, not cut: 1234.5 shows as 1234.50,
        // 250000 as 250K, and 999999 gives 999.999, which shows as 1000K. Negative values fall
        // into this first branch.
        if (balance < 100000) {
            Float creditFloat = Float.parseFloat(balance+"");
            String resultBal = String.format("%.2f", creditFloat);

            remoteViews.setCharSequence(R.id.credit_text, "setText", resultBal);
        } else if (balance >= 100000 && balance < 1000000) {

            Float creditFloat = Float.parseFloat((balance / 1000) + "");
            String resultBal = String.format("%.0f", creditFloat) + "K";

            remoteViews.setCharSequence(R.id.credit_text, "setText", resultBal);
        }
        else if ( balance >= 1000000) {

            Float creditFloat = Float.parseFloat((balance / 1000000) + "");
            String resultBal = String.format("%.0f", creditFloat) + "M";

            remoteViews.setCharSequence(R.id.credit_text, "setText", resultBal);

        }

        // Only ama and credit sources, in any letter case, set a caption; other sources keep the
        // empty caption set earlier.
        if(creditSource.equalsIgnoreCase("ama")) {
            String str = context.getResources().getString(R.string.widget_credits_ama);
            remoteViews.setCharSequence(R.id.credits_caption, "setText", str);

        } else if(creditSource.equalsIgnoreCase("credit")) {
            String str = context.getResources().getString(R.string.widget_credits);
            remoteViews.setCharSequence(R.id.credits_caption, "setText", str);
        }

        remoteViews.setViewVisibility(R.id.credits_layout, View.VISIBLE);


        // This final call sets the reload or error button from showErrorButton and pushes the
        // views to the manager, so each build is displayed as well as returned.
        hideReloadProgressIndicator(remoteViews,
                appWidgetManager, appWidgetId, showErrorButton);

        return remoteViews;
    }


    /**
     * Both branches end in the same state: spinner visible, both reload buttons hidden, and the
     * views pushed for this widget.
     */
    private static void showReloadProgressIndicator(RemoteViews remoteViews,
                                                    AppWidgetManager appWidgetManager, int appWidgetId,
                                                    boolean isApiError) {
        if(isApiError == false) {
            remoteViews.setViewVisibility(R.id.reload_progress_spin, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.button_reload, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.button_reload_error, View.INVISIBLE);
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        } else {
            remoteViews.setViewVisibility(R.id.reload_progress_spin, View.VISIBLE);

            remoteViews.setViewVisibility(R.id.button_reload_error, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.button_reload, View.INVISIBLE);
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }


    }


    /**
     * Removes the spinner with GONE and shows exactly one button: the reload button when
     * isApiError is false, the error button when it is true.
     */
    private static void hideReloadProgressIndicator(RemoteViews remoteViews,
                                                    AppWidgetManager appWidgetManager, int appWidgetId,
                                                    boolean isApiError) {
        if(isApiError == false) {
            remoteViews.setViewVisibility(R.id.reload_progress_spin, View.GONE);
            remoteViews.setViewVisibility(R.id.button_reload_error, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.button_reload, View.VISIBLE);
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        } else {
            remoteViews.setViewVisibility(R.id.reload_progress_spin, View.GONE);

            remoteViews.setViewVisibility(R.id.button_reload, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.button_reload_error, View.VISIBLE);
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }


    /**
     * Shows the spinner, blocks the calling thread for 100 ms and hides it again, giving a brief
     * flicker when cached data is served. An interrupt only prints the trace, and the hide still
     * runs.
     */
    private static void fakeReloadProgressIndicator(RemoteViews remoteViews,
                                                    AppWidgetManager appWidgetManager, int appWidgetId,
                                                    boolean isApiError) {

        showReloadProgressIndicator(remoteViews, appWidgetManager, appWidgetId, isApiError);

        try {
            TimeUnit.MILLISECONDS.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        hideReloadProgressIndicator(remoteViews, appWidgetManager, appWidgetId, isApiError);
    }



    /**
     * When isNeedToUpdate is true, the spinner is shown, a request is sent and the given views are
     * returned unchanged; the spinner stays until the response broadcast hides it. Otherwise the
     * spinner flashes on sRemoteViews and the widget is rebuilt from the cached response.
     */
    private RemoteViews updateUiOnCondition(Context context, RemoteViews remoteViews,
                   int appWidgetId, String phoneNumber, String apiResponse, boolean isNeedToUpdate, boolean isApiError) {
        if(isNeedToUpdate) {
            // Request fresh data from the server
            showReloadProgressIndicator(remoteViews,
                    AppWidgetManager.getInstance(context), appWidgetId, isApiError);

            // Sent for the number resolved in onReceive; the result comes back to this provider as
            // ACTION_API_RESPONSE.
            ApiRequestJobIntentService.startApiRequest(context, appWidgetId, WidgetUtils.WIDGET_SIZE_BIG, phoneNumber, false, false);

            Log.d(TAG, "Api request sent to the server");
        } else {
            //LOAD FROM CACHE
            fakeReloadProgressIndicator(sRemoteViews, AppWidgetManager.getInstance(context),
                    appWidgetId, isApiError);

            // The rebuilt views are returned so that the caller can store them in sRemoteViews.
            remoteViews = setUiValuesBig(context, AppWidgetManager.getInstance(context),
                    appWidgetId, apiResponse, isApiError);

            Log.d(TAG, "Data loaded from cache");
        }

        return remoteViews;
    }
}
