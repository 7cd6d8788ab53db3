package ua.ixvoza.myvodafone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;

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

    public static void registerHostLauncher() {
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

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
