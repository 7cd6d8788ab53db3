package ua.ixvoza.myvodafone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import apistub.ApiStubServer;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * Test helpers: the session the host app's web layer stores, placed widgets and the host app's
 * own launcher activity, which is the host's and not in this project's manifest.
 */
public final class WidgetTestSupport {

    public static final String PARENT = "671234567";
    public static final String CHILD = "501112233";
    public static final ComponentName HOST_LAUNCHER =
            new ComponentName("ua.ixvoza.myvodafone", "host.app.MainActivity");

    private static int nextWidgetId = 100;

    private WidgetTestSupport() {
    }

    public static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores myVodafone.params as the web layer does. */
    public static void storeParams(String token, String apiUrl) {
        try {
            JSONObject params = new JSONObject()
                    .put("token", token)
                    .put("parentNumber", PARENT)
                    .put("multiAccountNumbers", new org.json.JSONArray().put(CHILD))
                    .put("API", apiUrl);
            context().getSharedPreferences("NativeStorage", Context.MODE_PRIVATE).edit()
                    .putString("myVodafone.params", params.toString()).commit();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void storeLanguage(String language) {
        context().getSharedPreferences("NativeStorage", Context.MODE_PRIVATE).edit()
                .putString("myVodafone.lang", "{\"language\": \"" + language + "\"}").commit();
    }

    /**
     * Registers the host app's launcher, and drops JobIntentService's static cache of enqueuers,
     * which would otherwise keep the JobScheduler of an earlier test's application.
     */
    public static void setUpHost() {
        try {
            java.lang.reflect.Field cache = androidx.core.app.JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(HOST_LAUNCHER);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(HOST_LAUNCHER, filter);
    }

    /** Binds a new widget id to the provider, as the launcher does before configuring it. */
    public static int bindWidget(Class<?> provider) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context());
        shadowOf(manager).setAllowedToBindAppWidgets(true);
        int id = nextWidgetId++;
        manager.bindAppWidgetIdIfAllowed(id, new ComponentName(context(), provider));
        return id;
    }

    /** Binds a widget and stores it as the provider does once it is configured. */
    public static int placeWidget(Class<?> provider, int size, int type, String number) {
        int id = bindWidget(provider);
        ModelWidgetEntityData data = new ModelWidgetEntityData(id, type, number);
        data.setSize(size);
        WidgetUtils.saveWidgetEntityData(context(), data);
        return id;
    }

    /** Starts the API stand-in on a free loopback port with the accounts in stubs/. */
    public static ApiStubServer startApiStub() {
        try {
            ApiStubServer stub = new ApiStubServer(0, "stubs/api-accounts.json");
            stub.start();
            return stub;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the work that ApiRequestJobIntentService.startApiRequest enqueues; JobScheduler only
     * records the job under Robolectric, so the test hands the same request to onHandleWork.
     */
    public static void runApiRequest(int widgetId, int size, String number, boolean isUpdateAll, boolean force) {
        Intent work = new Intent("ua.ixvoza.myvodafone.action.ACTION_START_API_REQUEST")
                .putExtra("ua.ixvoza.myvodafone.extra.WIDGET_ID", widgetId)
                .putExtra("ua.ixvoza.myvodafone.extra.WIDGET_SIZE", size)
                .putExtra("ua.ixvoza.myvodafone.extra.PHONE_NUMBER", number)
                .putExtra("ua.ixvoza.myvodafone.extra.IS_UPDATE_ALL", isUpdateAll)
                .putExtra("ua.ixvoza.myvodafone.extra.FORCE_UPDATE_TIME", force);
        Robolectric.buildService(ApiRequestJobIntentService.class).create().get().onHandleWork(work);
        idle();
    }

    public static boolean jobEnqueued() {
        android.app.job.JobScheduler scheduler =
                (android.app.job.JobScheduler) context().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        return shadowOf(scheduler).getPendingJob(ApiRequestJobIntentService.API_JOB_ID) != null;
    }

    /** The sections a stored reply holds that did not come from the placeholder reply. */
    public static java.util.TreeSet<String> answeredSections(String number) {
        try {
            JSONObject stored = new JSONObject(WidgetUtils.loadSingleApiResponse(context(), number).getLastApiResponse());
            JSONObject placeholder = new JSONObject(WidgetUtils.DEFAULT_API_RESPOND_VALUES);
            java.util.TreeSet<String> names = new java.util.TreeSet<>();
            for (java.util.Iterator<String> keys = stored.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!placeholder.has(key) || !placeholder.get(key).toString().equals(stored.get(key).toString())) {
                    names.add(key);
                }
            }
            return names;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The widget as the launcher shows it. */
    public static View widgetView(int widgetId) {
        return shadowOf(AppWidgetManager.getInstance(context())).getViewFor(widgetId);
    }

    public static String text(int widgetId, int viewId) {
        return ((TextView) widgetView(widgetId).findViewById(viewId)).getText().toString();
    }

    public static boolean apiErrorFlag() {
        return context().getSharedPreferences(WidgetUtils.STORAGE_WIDGET_SETTINGS, Context.MODE_PRIVATE)
                .getBoolean(ApiRequestJobIntentService.IS_API_ERROR, false);
    }

    /**
     * A reply in the shape the API sends: balance, bonuses, offers count, credit, the main
     * internet counter (remaining amount and unit) and the main minutes (350 of 500) and SMS
     * (10 of 100) counters. Internet "INET_NIGHT" (250 MB) is a second counter one can choose.
     */
    public static String reply(String balance, String bonuses, int offers, String creditSource,
                               String internetRemain, String internetUnit) {
        return "{\"balance\": {\"error\": 0, \"values\": {\"balance\": \"" + balance + "\", \"baldate\": \"\"}},"
                + " \"getBonus\": {\"error\": 0, \"values\": {\"balance\": \"" + bonuses + "\"}},"
                + " \"getCRMOfferCnt\": {\"error\": 0, \"values\": {\"cnt\": " + offers + "}},"
                + " \"getAMACreditBalance\": {\"error\": 0, \"values\": {\"balance\": 50, \"source\": \"" + creditSource + "\"}},"
                + " \"countersMainDPIv2\": {\"error\": 0, \"values\": {\"counters\": ["
                + "{\"code\": \"INET_MAIN\", \"mainFlg\": \"Y\", \"roamingFlg\": \"N\", \"unit\": \"" + internetUnit
                + "\", \"remainValue\": \"" + internetRemain + "\", \"percent\": \"60\"},"
                + "{\"code\": \"INET_NIGHT\", \"mainFlg\": \"N\", \"unit\": \"MBYTE\", \"remainValue\": \"250\", \"percent\": \"25\"}]}},"
                + " \"countersMainV2\": {\"error\": 0, \"values\": {\"counters\": ["
                + "{\"code\": \"MIN_MAIN\", \"type\": \"Minutes\", \"mainFlg\": \"Y\", \"remainValue\": \"350\", \"unusedPercent\": \"70\"},"
                + "{\"code\": \"SMS_MAIN\", \"type\": \"SMSMMS\", \"mainFlg\": \"Y\", \"remainValue\": \"10\", \"unusedPercent\": \"10\"}]}}}";
    }

    /** The reply most tests draw: balance 125.50, bonuses 150000, 12 offers, 12.5 GB internet. */
    public static final String REPLY = reply("125.5", "150000", 12, "AMA", "12.5", "GBYTE");

    /** Stores a reply for the number as a finished request does. */
    public static void cacheReply(String number, String reply, long manualUpdateTime) {
        WidgetUtils.saveLastApiResponse(context(), new ModelLastApiResponse(number, reply, manualUpdateTime));
    }

    /** Delivers a reply to a widget as ApiRequestJobIntentService does. */
    public static void deliverReply(Class<?> provider, int widgetId, String reply, boolean isError) {
        sendToProvider(provider, ApiRequestJobIntentService.ACTION_API_RESPONSE, widgetId,
                new Intent().putExtra(ApiRequestJobIntentService.API_RESPONSE, reply)
                        .putExtra(ApiRequestJobIntentService.EXTRA_API_ERROR, isError));
    }

    public static void sendToProvider(Class<?> provider, String action, int widgetId, Intent extras) {
        Intent intent = new Intent(context(), provider).setAction(action)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context().sendBroadcast(intent);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
