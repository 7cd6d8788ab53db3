/*
 * Runs widget API requests one at a time on the JobIntentService worker thread and delivers each
 * result to the widget providers as a broadcast. Callers use the static startApiRequest, which
 * packs the widget, size, phone number and two flags into an Intent; onHandleWork unpacks them and
 * runs the private startApiRequest. That method first compares the stored last call time for the
 * number with API_CHECK_DELAY, then either replays the stored response or posts a JSON request
 * over HTTP, saving a good answer through WidgetUtils. Every path ends by sending the response to
 * one widget or to every widget on that number and rescheduling the alarm.
 */
package ua.ixvoza.myvodafone;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpVersion;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.conn.scheme.PlainSocketFactory;
import cz.msebera.android.httpclient.conn.scheme.Scheme;
import cz.msebera.android.httpclient.conn.scheme.SchemeRegistry;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.impl.conn.tsccm.ThreadSafeClientConnManager;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.params.HttpProtocolParams;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.nio.charset.Charset;
import java.util.List;

/**
 * A {@link JobIntentService} subclass that performs widget API requests
 * on a background thread and broadcasts the results to the widget providers.
 */

public class ApiRequestJobIntentService extends JobIntentService {

    /**
     * JobIntentService needs one fixed job ID for all work enqueued to this class, and enqueueWork
     * below always passes this value.
     */
    static final int API_JOB_ID = 1000;

    /**
     * Action and extra keys of the result broadcast built in sendApiResponseIntent.
     */
    public final static String ACTION_API_RESPONSE = "ua.ixvoza.myvodafone.action.ACTION_API_RESPONSE";
    public final static String API_RESPONSE = "ua.ixvoza.myvodafone.extra.API_RESPONSE";
    public final static String EXTRA_API_ERROR = "ua.ixvoza.myvodafone.extra.API_ERROR";

    /**
     * Key of the boolean saved in the widget_settings preferences after every network attempt; it
     * is true only when that attempt threw an exception.
     */
    public final static String IS_API_ERROR = "ua.ixvoza.myvodafone.extra.IS_API_ERROR";

    /**
     * Request action and extra keys, passed only between the static startApiRequest and
     * onHandleWork in this class.
     */
    private final static String ACTION_START_API_REQUEST = "ua.ixvoza.myvodafone.action.ACTION_START_API_REQUEST";

    private final static String WIDGET_ID = "ua.ixvoza.myvodafone.extra.WIDGET_ID";
    private final static String WIDGET_SIZE = "ua.ixvoza.myvodafone.extra.WIDGET_SIZE";
    private final static String PHONE_NUMBER = "ua.ixvoza.myvodafone.extra.PHONE_NUMBER";
    private final static String IS_UPDATE_ALL = "ua.ixvoza.myvodafone.extra.IS_UPDATE_ALL";
    private final static String FORCE_UPDATE_TIME = "ua.ixvoza.myvodafone.extra.FORCE_UPDATE_TIME";

    private final static String TAG = ApiRequestJobIntentService.class.getSimpleName();

    /**
     * Enqueues an API request for the given widget and phone number. If
     * the service is already performing a task this request will be queued.
     */
    public static void startApiRequest(Context context, int widgetId,
                                       int widgetSize, String phoneNumber,
                                       boolean isUpdateAll, boolean forceUpdateTime) {
        Intent intent = new Intent(context, ApiRequestJobIntentService.class);
        intent.setAction(ACTION_START_API_REQUEST);
        intent.putExtra(WIDGET_ID, widgetId);
        intent.putExtra(WIDGET_SIZE, widgetSize);
        intent.putExtra(PHONE_NUMBER, phoneNumber);
        intent.putExtra(IS_UPDATE_ALL, isUpdateAll);
        intent.putExtra(FORCE_UPDATE_TIME, forceUpdateTime);
        // Work enqueued while a job is running waits its turn, because onHandleWork handles
        // intents one after another, so two requests never overlap in this service.
        enqueueWork(context, ApiRequestJobIntentService.class, API_JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Log.d(TAG, "ApiRequestJobIntentService invoke onHandleWork");
        // A null intent, or an intent with any other action, is ignored.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_START_API_REQUEST.equals(action)) {
                // Missing extras fall back to widget ID 0, size -1 and both flags false; size -1
                // reaches the default branch of sendApiResponseIntent unless it equals one of the
                // WidgetUtils size constants.
                int widgetId = intent.getIntExtra(WIDGET_ID, 0);
                int widgetSize = intent.getIntExtra(WIDGET_SIZE, -1);
                String phoneNumber = intent.getStringExtra(PHONE_NUMBER);
                boolean isUpdateAll = intent.getBooleanExtra(IS_UPDATE_ALL, false);
                boolean forceUpdateTime = intent.getBooleanExtra(FORCE_UPDATE_TIME, false);
                startApiRequest(widgetId, widgetSize, phoneNumber, isUpdateAll, forceUpdateTime);
            }
        }
    }

    /*Make api call with passed parameters*/
    private void startApiRequest(int widgetId,
                                 int widgetSize,
                                 String phoneNumber,
                                 boolean isUpdateAll,
                                 boolean forceUpdateTime) {

        String postRequest;//JSON
        String response = "";
        boolean allow_by_time_check = false;
        //------------COMPARE LAST API CALL AND CURRENT TIME----------------
        long currentTime = WidgetUtils.getCurrentTimeInMills();
        // The stored record supplies both the last call time and the fallback response used by the
        // cancel, error and bad-status paths.
        ModelLastApiResponse singleApiResponse = WidgetUtils.loadSingleApiResponse(getApplicationContext(), phoneNumber);
        //if 'forceUpdateTime' is true skip time comparison
        if (forceUpdateTime) {
            allow_by_time_check = true;
        } else {
            long lastApiCallUnixTime = singleApiResponse.getLastApiCallTime();
            // Example: with a last call at 10,000 ms and now at 10,000 + API_CHECK_DELAY, the
            // difference equals the delay and the call is still refused; it must be strictly
            // greater.
            long differenceInMills = currentTime - lastApiCallUnixTime;
            if (differenceInMills > WidgetUtils.API_CHECK_DELAY) {
                allow_by_time_check = true;
            }
        }
        String timeCheckResult = allow_by_time_check ? "ALLOW_BY_TIME_CHECK" : "CANCEL_BY_TIME_CHECK";
        Log.d(TAG, timeCheckResult);

        //safety check. If the gap between api calls is one hour or less, skip the current call
        //and reuse the stored response
        if (!allow_by_time_check) {

            // On the cancelled path the stored response is sent with the error flag false, the
            // alarm is rescheduled, and the method returns without touching the network or the
            // IS_API_ERROR preference.
            response = singleApiResponse.getLastApiResponse();

            if (isUpdateAll) {//if isUpdateAll(every http call interval) send multiple response to all widgets

                //Update multiple widgets at once
                sendMultipleResponse(getApplicationContext(), phoneNumber, response, false);
            } else {
                sendApiResponseIntent(getApplicationContext(), widgetSize, widgetId, response, false);
            }
            WidgetUtils.setupAlarm(getApplicationContext(), true);
            return;
        }

        // The call time is saved before the request is sent, so a call that later fails or times
        // out still blocks further calls for this number until API_CHECK_DELAY has passed.
        singleApiResponse.setLastApiCallTime(WidgetUtils.getCurrentTimeInMills());

        //save last api call time
        WidgetUtils.saveLastApiResponse(getApplicationContext(), singleApiResponse);
        //----------------MAKE API CALL HERE -------------------------
        postRequest = WidgetUtils.generateApiRequest(getApplicationContext(), phoneNumber, widgetSize, widgetId);
        Log.d(TAG, ">>>>>  ************** API REQUEST:" + postRequest);

        boolean isApiError = false;
        // Declared outside try so that the finally block can shut it down and release its
        // connections after both success and failure.
        ThreadSafeClientConnManager ccm = null;

        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            BasicHttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            // Maps http to port 80 with plain sockets and https to port 443 with the SSL factory
            // set up above.
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            // Both limits are 35 seconds: one for opening the connection, the other for each wait
            // for data while reading.
            int timeoutConnection = 35000;
            HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
            int timeoutSocket = 35000;
            HttpConnectionParams.setSoTimeout(params, timeoutSocket);

            ccm = new ThreadSafeClientConnManager(params, registry);

            HttpClient httpClient = new DefaultHttpClient(ccm, params);
            HttpPost httpPost = new HttpPost(WidgetUtils.getApiUrl(getApplicationContext()));
            Log.d(TAG, "CALL_API_URL: " + httpPost.getURI());

            // The JSON body is encoded as UTF-8 and labelled application/json.
            StringEntity entity = new StringEntity(postRequest, "UTF-8");

            entity.setContentType("application/json");

            httpPost.setEntity(entity);

            // execute blocks this worker thread until the answer arrives or a timeout throws,
            // which the catch below handles.
            HttpResponse postResponse = httpClient.execute(httpPost);
            Charset charsetUTF8 = Charset.forName("UTF-8");
            String responseBody = EntityUtils.toString(postResponse.getEntity(), charsetUTF8);
            byte[] respBytes = responseBody.getBytes(charsetUTF8);
            responseBody = new String(respBytes, charsetUTF8);
            // NUL characters are removed from the body before it is checked, stored or sent.
            String httpResponse = responseBody.replace("\0", "");
            // Accepted only for status codes 200 to 226 inclusive with a non-empty body; for
            // example 204 with an empty body, 404 or 500 take the else branch and replay the
            // stored response, while isApiError stays false because only an exception sets it.
            if ((postResponse.getStatusLine().getStatusCode() >= 200 && postResponse.getStatusLine().getStatusCode() <= 226)
                    && (!httpResponse.equalsIgnoreCase(""))) {
                int balanceErrorCode = WidgetUtils.getBalanceError(httpResponse);
                // Any code other than 4008 stores the new body with its manual update time and
                // call time both set to now; code 4008 instead shows the stored response of the
                // first number from getPhoneNumbers and calls updateWidgetsOnNumberDeleted for
                // this number.
                if (balanceErrorCode != 4008) {
                    ModelLastApiResponse model = new ModelLastApiResponse(phoneNumber, httpResponse, WidgetUtils.getCurrentTimeInMills());
                    model.setLastApiCallTime(WidgetUtils.getCurrentTimeInMills());
                    WidgetUtils.saveLastApiResponse(getApplicationContext(), model);
                } else {
                    // If getPhoneNumbers returns an empty array, indexing element 0 throws and the
                    // catch below treats it as an API error.
                    singleApiResponse = WidgetUtils.loadSingleApiResponse(getApplicationContext(), WidgetUtils.getPhoneNumbers(getApplicationContext())[0]);
                    httpResponse = singleApiResponse.getLastApiResponse();
                    WidgetUtils.updateWidgetsOnNumberDeleted(getApplicationContext(), phoneNumber);
                }
            } else {
                //unsuccessful or empty answer: fall back to the stored response
                httpResponse = WidgetUtils.loadSingleApiResponse(getApplicationContext(), phoneNumber).getLastApiResponse();
            }
            Log.d(TAG, "startApiRequest: YES");
            response = httpResponse;

        } catch (Exception theException) {
            // Any exception in the request, the parsing or the storing marks the attempt as an
            // error and falls back to the stored response.
            Log.d(TAG, "startApiRequest: NO");
            isApiError = true;
            response = WidgetUtils.loadSingleApiResponse(getApplicationContext(), phoneNumber).getLastApiResponse();
        } finally {
            Log.d(TAG, "startApiRequest: isApiError = " + isApiError);
            if (ccm != null) ccm.shutdown();
            // The flag is written with commit, which finishes the write before the response is
            // broadcast below.
            getApplicationContext()
                    .getSharedPreferences(
                            "widget_settings", Context.MODE_PRIVATE)
                    .edit().putBoolean(IS_API_ERROR, isApiError).commit();

            // PeriodicAlarmReceiver passes true here, which fans the same response out to every
            // widget on this number; otherwise only the requesting widget is updated.
            if (isUpdateAll) {

                //Update multiple widgets at once
                sendMultipleResponse(getApplicationContext(), phoneNumber, response, isApiError);
            } else {
                sendApiResponseIntent(getApplicationContext(), widgetSize, widgetId, response, isApiError);
            }
            Log.d(TAG, "<<<<<  ************** API RESPONSE: " + response);
            //reschedule the periodic alarm
            WidgetUtils.setupAlarm(getApplicationContext(), true);
        }
    }

    private void sendMultipleResponse(Context context, String phoneNumber, String responseValue, boolean isError) {

        // Sends one broadcast per stored widget whose phone number equals the given one; widgets
        // with a null number, or a null phoneNumber argument, get nothing, and several widgets on
        // one number each get their own copy.
        List<ModelWidgetEntityData> widgetsDataList = WidgetUtils.loadAllWidgetEntityData(context);
        Log.d(TAG, "sendMultipleResponse: widgetsDataList = " + widgetsDataList);
        for (ModelWidgetEntityData data : widgetsDataList) {
            Log.d(TAG, "sendMultipleResponse: " + phoneNumber + " == " + data.getPhoneNumber());
            if (phoneNumber != null && data != null && data.getPhoneNumber() != null && phoneNumber.equals(data.getPhoneNumber())) {
                Log.d(TAG, "sendMultipleResponse: sendApiResponseIntent +++++++++++++++++");
                sendApiResponseIntent(context, data.getSize(), data.getId(), responseValue, isError);
            }
        }
    }


    private void sendApiResponseIntent(Context context, int widgetSize, int widgetId, String responseValue, boolean isError) {

        Intent intentUpdate;

        // Picks the provider class from the size, and any unknown value goes to the Big provider.
        switch (widgetSize) {

            case WidgetUtils.WIDGET_SIZE_BIG:
                intentUpdate = new Intent(context, VodafoneAppWidgetProviderBig.class);
                break;

            case WidgetUtils.WIDGET_SIZE_MEDIUM:
                intentUpdate = new Intent(context, VodafoneAppWidgetProviderMedium.class);
                break;

            case WidgetUtils.WIDGET_SIZE_SMALL:
                intentUpdate = new Intent(context, VodafoneAppWidgetProviderSmall.class);
                break;

            default:
                intentUpdate = new Intent(context, VodafoneAppWidgetProviderBig.class);
        }

        intentUpdate.setAction(ACTION_API_RESPONSE);
        intentUpdate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        intentUpdate.putExtra(API_RESPONSE, responseValue);
        intentUpdate.putExtra(EXTRA_API_ERROR, isError);

        // Using the widget ID as the request code keeps each widget's PendingIntent separate, and
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one for the same widget so that
        // the newest response is delivered.
        PendingIntent pendingUpdate = PendingIntent.getBroadcast(
                context,
                widgetId,
                intentUpdate,
                PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            // send dispatches the broadcast right away; if the PendingIntent was cancelled, the
            // exception is only printed and that widget receives nothing.
            pendingUpdate.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
}
