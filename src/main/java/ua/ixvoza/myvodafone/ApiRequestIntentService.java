/*
 * Fetches account data for home-screen widgets over HTTP and hands each result back to the widget
 * providers as a broadcast. Callers use the static startApiRequest, which packs the widget id,
 * size, phone number and two flags into an intent and starts this service. On O and above the
 * service is started in the foreground and passes the work to ApiRequestJobIntentService; on older
 * versions startApiRequestDep does the work here. startApiRequestDep throttles calls using the
 * last stored response for the number, posts a JSON body, updates that cache, records an error
 * flag in the "widget_settings" preferences, and then broadcasts the result to one widget or to
 * every widget bound to the same number.
 */
package ua.ixvoza.myvodafone;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import capacitor.android.plugins.R;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpVersion;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.conn.ClientConnectionManager;
import cz.msebera.android.httpclient.conn.scheme.PlainSocketFactory;
import cz.msebera.android.httpclient.conn.scheme.Scheme;
import cz.msebera.android.httpclient.conn.scheme.SchemeRegistry;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.impl.conn.tsccm.ThreadSafeClientConnManager;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.params.HttpProtocolParams;
import cz.msebera.android.httpclient.protocol.HTTP;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.nio.charset.Charset;
import java.util.List;

/**
 * As an IntentService, it runs onHandleIntent on a single worker thread, one intent at a time, so
 * queued requests are handled in order rather than in parallel.
 */
public class ApiRequestIntentService extends IntentService {
    /**
     * Tag used by every Log.d call in this class.
     */
    static final String TAG = "VodafoneWidgetInt";
    private static final String ACTION_START_API_REQUEST = "ua.ixvoza.myvodafone.action.ACTION_START_API_REQUEST";

    /**
     * Action set on the broadcast built in sendApiResponseIntent, so the widget providers can tell
     * API results from other broadcasts.
     */
    public static final String ACTION_API_RESPONSE = "ua.ixvoza.myvodafone.action.ACTION_API_RESPONSE";
    /**
     * In the shown code this is used only as the SharedPreferences key in "widget_settings" that
     * stores whether the last request failed, not as an intent extra.
     */
    public static final String IS_API_ERROR = "ua.ixvoza.myvodafone.extra.IS_API_ERROR";
    public static final String EXTRA_API_ERROR = "ua.ixvoza.myvodafone.extra.API_ERROR";


    /**
     * The extra keys below are private: only startApiRequest writes them and only onHandleIntent
     * reads them, so both sides must use the same key.
     */
    private static final String WIDGET_ID = "ua.ixvoza.myvodafone.extra.WIDGET_ID";
    private static final String WIDGET_SIZE = "ua.ixvoza.myvodafone.extra.WIDGET_SIZE";
    private static final String PHONE_NUMBER = "ua.ixvoza.myvodafone.extra.PHONE_NUMBER";
    private static final String IS_UPDATE_ALL = "ua.ixvoza.myvodafone.extra.IS_UPDATE_ALL";
    private static final String FORCE_UPDATE_TIME = "ua.ixvoza.myvodafone.extra.FORCE_UPDATE_TIME";

    /**
     * Extra that carries the response body string, either fresh or cached, to the widget provider.
     */
    public static final String API_RESPONSE = "ua.ixvoza.myvodafone.extra.API_RESPONSE";

    public ApiRequestIntentService() {
        super("ApiRequestIntentService");
    }

    /**
     * Since O, a service started with startForegroundService must call startForeground soon after
     * it starts, which startMyOwnForeground does on that path.
     */
    public static void startApiRequest(Context context, int widgetId, int widgetSize, String phoneNumber, boolean isUpdateAll, boolean forceUpdateTime) {
        Intent intent = new Intent(context, ApiRequestIntentService.class);
        intent.setAction(ACTION_START_API_REQUEST);
        intent.putExtra(WIDGET_ID, widgetId);
        intent.putExtra(WIDGET_SIZE, widgetSize);
        intent.putExtra(PHONE_NUMBER, phoneNumber);
        intent.putExtra(IS_UPDATE_ALL, isUpdateAll);
        intent.putExtra(FORCE_UPDATE_TIME, forceUpdateTime);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(context, intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_START_API_REQUEST.equals(action)) {
                // When extras are missing, widgetId becomes 0 and widgetSize becomes -1. The -1
                // falls to the default branch in sendApiResponseIntent, which picks the big
                // provider, and phoneNumber may be null.
                int widgetId = intent.getIntExtra(WIDGET_ID, 0);
                int widgetSize = intent.getIntExtra(WIDGET_SIZE, -1);
                String phoneNumber = intent.getStringExtra(PHONE_NUMBER);
                boolean isUpdateAll = intent.getBooleanExtra(IS_UPDATE_ALL, false);
                boolean forceUpdateTime = intent.getBooleanExtra(FORCE_UPDATE_TIME, false);
                startApiRequest(widgetId, widgetSize, phoneNumber, isUpdateAll, forceUpdateTime);
            }
        }
    }

    /**
     * NotificationChannel exists only on O and above, so every call site checks the SDK level
     * first. The channel uses IMPORTANCE_NONE and the notification uses minimum priority, which
     * keeps the required foreground notification as quiet as possible.
     */
    private void startMyOwnForeground() {
        String notificationChannelId = "ua.ixvoza.myvodafone";
        String channelName = "My Vodafone виджет";
        NotificationChannel chan = new NotificationChannel(notificationChannelId,
                channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, notificationChannelId);
        Notification notification = notificationBuilder.setOngoing(true)
                .setSmallIcon(R.drawable.logo_circle_top)
                .setContentTitle("Автообновление виджета My Vodafone")
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setVisibility(Notification.VISIBILITY_PRIVATE)
                .setTimeoutAfter(0)
                .build();
        // The cast keeps only the low 32 bits of the millisecond clock, so the id varies from call
        // to call and can be negative.
        int notificationId = (int) System.currentTimeMillis();
        startForeground(notificationId, notification);
        manager.cancel(notificationId);
        stopSelf(notificationId);
    }

    private void startApiRequest(int widgetId, int widgetSize, String phoneNumber, boolean isUpdateAll, boolean forceUpdateTime) {
        // On O and above the request is handed on to ApiRequestJobIntentService. Older versions
        // make the request here, in startApiRequestDep.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The service enters the foreground before the job is queued, and stopForeground(true)
            // then drops the foreground state and removes its notification.
            startMyOwnForeground();
            ApiRequestJobIntentService.startApiRequest(getApplicationContext(), widgetId, widgetSize, phoneNumber, isUpdateAll, forceUpdateTime);
            stopForeground(true);
        } else {
            startApiRequestDep(widgetId, widgetSize, phoneNumber, isUpdateAll, forceUpdateTime);
        }
    }

    private void startApiRequestDep(int widgetId, int widgetSize, String phoneNumber, boolean isUpdateAll, boolean forceUpdateTime) {
        // Throttle check: period is the current time minus the stored call time. For example, a
        // stored time of T and a current time of T+5000 gives 5000 ms, and the cached response is
        // reused unless 5000 exceeds API_CHECK_DELAY or forceUpdateTime is set.
        long currentTimeInMills = WidgetUtils.getCurrentTimeInMills();
        ModelLastApiResponse modelLastApiResponse = WidgetUtils.loadSingleApiResponse(getApplicationContext(), phoneNumber);
        long periodSinceLastCall = currentTimeInMills - modelLastApiResponse.getLastApiCallTime();
        if (!forceUpdateTime && periodSinceLastCall <= WidgetUtils.API_CHECK_DELAY) {
            Log.d(TAG, "CANCEL_BY_TIME_CHECK");
            // Cached data is delivered with isApiError false, because no request was made.
            final String apiResponse = modelLastApiResponse.getLastApiResponse();
            if (!isUpdateAll) {
                sendApiResponseIntent(getApplicationContext(), widgetSize, widgetId, apiResponse, false);
            } else {    // isUpdateAll
                sendMultipleResponse(getApplicationContext(), phoneNumber, apiResponse, false);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startMyOwnForeground();
                stopForeground(true);
            }
            return;
        } else {
            Log.d(TAG, "ALLOW_BY_TIME_CHECK");
            // The call time is saved before the network request, so a request that later fails
            // still counts toward the throttle window.
            modelLastApiResponse.setLastApiCallTime(WidgetUtils.getCurrentTimeInMills());
            WidgetUtils.saveLastApiResponse(getApplicationContext(), modelLastApiResponse);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startMyOwnForeground();
        }

        boolean isApiError = false;
        // WidgetUtils builds the request body from the number, widget size and id. It is sent as
        // JSON below.
        String reqParam = WidgetUtils.generateApiRequest(getApplicationContext(), phoneNumber, widgetSize, widgetId);
        Log.d(TAG, ">>>>>  ************** API REQUEST:" + reqParam);
        String result = "";
        // Declared outside the try so the finally block can shut the connection manager down on
        // every path.
        ClientConnectionManager ccm = null;
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));
            // Both the connect timeout and the socket read timeout are 35 * 1000 = 35000 ms. A
            // slower server raises an exception, which lands in the catch block.
            HttpConnectionParams.setConnectionTimeout(params, 35 * 1000);
            HttpConnectionParams.setSoTimeout(params, 35 * 1000);
            ccm = new ThreadSafeClientConnManager(params, registry);
            HttpClient client = new DefaultHttpClient(ccm, params);
            HttpPost post;

            String apiURL = WidgetUtils.getApiUrl(getApplicationContext());
            post = new HttpPost(apiURL);
            Log.d(TAG, "CALL_API_URL: " + post.getURI());
            StringEntity se = new StringEntity(reqParam, HTTP.UTF_8);
            se.setContentType("application/json");
            post.setEntity(se);
            HttpResponse httpResponse = client.execute(post);
            Charset utf8charset = Charset.forName("UTF-8");
            // The body is decoded as UTF-8, whatever charset the response declares.
            result = EntityUtils.toString(httpResponse.getEntity(), utf8charset);

            // strip NUL characters from the response body
            byte[] ptext = result.getBytes(utf8charset);
            result = new String(ptext, utf8charset);
            result = result.replace("\0", "");
            // Only a status from 200 to 226 with a non-empty body counts as fresh data. A 204 with
            // an empty body or a 500 falls to the else branch and serves the cache, and isApiError
            // stays false, because only an exception sets it.
            if ((httpResponse.getStatusLine().getStatusCode() >= 200 && httpResponse.getStatusLine().getStatusCode() <= 226) && (!result.equalsIgnoreCase(""))) {
                int balanceErrorCode = WidgetUtils.getBalanceError(result);
                // For balance error code 4008 the response is not stored. The cached response of
                // the first number from getPhoneNumbers is sent instead, and
                // updateWidgetsOnNumberDeleted is called for the requested number.
                if (balanceErrorCode == 4008) {
                    String[] phoneNumbers = WidgetUtils.getPhoneNumbers(getApplicationContext());
                    modelLastApiResponse = WidgetUtils.loadSingleApiResponse(getApplicationContext(), phoneNumbers[0]);
                    result = modelLastApiResponse.getLastApiResponse();
                    WidgetUtils.updateWidgetsOnNumberDeleted(getApplicationContext(), phoneNumber);
                } else {
                    // A successful response replaces the cached entry for this number, together
                    // with the current time as its call time.
                    modelLastApiResponse = new ModelLastApiResponse(phoneNumber, result, WidgetUtils.getCurrentTimeInMills());
                    modelLastApiResponse.setLastApiCallTime(WidgetUtils.getCurrentTimeInMills());
                    WidgetUtils.saveLastApiResponse(getApplicationContext(), modelLastApiResponse);
                }
            } else {
                modelLastApiResponse = WidgetUtils.loadSingleApiResponse(getApplicationContext(), phoneNumber);
                result = modelLastApiResponse.getLastApiResponse();
            }
            Log.d(TAG, "startApiRequest: YES");
            isApiError = false;
        } catch (Exception e) {
            Log.d(TAG, "startApiRequest: NO");
            isApiError = true;
            modelLastApiResponse = WidgetUtils.loadSingleApiResponse(getApplicationContext(), phoneNumber);
            result = modelLastApiResponse.getLastApiResponse();
        } finally {
            Log.d(TAG, "startApiRequest: isApiError = " + isApiError);
            // Shutting down the manager releases the connections it opened for this one request.
            if (ccm != null) ccm.shutdown();
            SharedPreferences sp = getApplicationContext().getSharedPreferences("widget_settings", Context.MODE_PRIVATE);
            // commit() writes synchronously, so the error flag is stored before the broadcasts
            // below are sent.
            sp.edit().putBoolean(ApiRequestIntentService.IS_API_ERROR, isApiError).commit();

            // A single update goes only to the requesting widget. An update-all goes to every
            // widget bound to the same number.
            if (!isUpdateAll) {
                sendApiResponseIntent(getApplicationContext(), widgetSize, widgetId, result, isApiError);
            } else {    // isUpdateAll
                sendMultipleResponse(getApplicationContext(), phoneNumber, result, isApiError);
            }

            Log.d(TAG, "<<<<<  ************** API RESPONSE: " + result);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true);
            }
        }
    }

    /**
     * Each stored widget entity whose phone number equals the given one gets its own broadcast,
     * carrying that widget's size and id. A null number matches no widget, so nothing is sent.
     */
    private void sendMultipleResponse(Context context, String phoneNumber, String apiResponse, boolean isApiError) {
        List<ModelWidgetEntityData> widgetsDataList = WidgetUtils.loadAllWidgetEntityData(context);
        Log.d(TAG, "sendMultipleResponse: widgetsDataList = " + widgetsDataList);
        for (ModelWidgetEntityData entity : widgetsDataList) {
            Log.d(TAG, "sendMultipleResponse: "+ phoneNumber + " == " + entity.getPhoneNumber());
            if (phoneNumber != null && entity != null && entity.getPhoneNumber() != null && phoneNumber.equals(entity.getPhoneNumber())) {
                Log.d(TAG, "sendMultipleResponse: sendApiResponseIntent +++++++++++++++++");
                sendApiResponseIntent(context, entity.getSize(), entity.getId(), apiResponse, isApiError);
            }
        }
    }

    /**
     * Chooses the provider class by widget size. Any unmatched value, including the -1 default
     * from onHandleIntent, goes to the big provider.
     */
    private void sendApiResponseIntent(Context context, int widgetSize, int widgetId, String apiResponse, boolean isApiError) {
        Intent apiResponseIntent = null;
        switch (widgetSize) {
            case WidgetUtils.WIDGET_SIZE_BIG:
                apiResponseIntent = new Intent(context, VodafoneAppWidgetProviderBig.class);
                break;
            case WidgetUtils.WIDGET_SIZE_MEDIUM:
                apiResponseIntent = new Intent(context, VodafoneAppWidgetProviderMedium.class);
                break;
            case WidgetUtils.WIDGET_SIZE_SMALL:
                apiResponseIntent = new Intent(context, VodafoneAppWidgetProviderSmall.class);
                break;
            default:
                apiResponseIntent = new Intent(context, VodafoneAppWidgetProviderBig.class);
        }
        apiResponseIntent.setAction(ApiRequestIntentService.ACTION_API_RESPONSE);
        apiResponseIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        apiResponseIntent.putExtra(ApiRequestIntentService.API_RESPONSE, apiResponse);
        apiResponseIntent.putExtra(ApiRequestIntentService.EXTRA_API_ERROR, isApiError);
        // The widget id is used as the request code, so each widget gets its own PendingIntent:
        // ids 5 and 7 get separate ones. A second send for id 5 reuses its PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces the old extras with the new ones.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, widgetId, apiResponseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            // send() fires the broadcast at once. If the PendingIntent was cancelled, the
            // exception is only printed and no retry happens.
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
}
