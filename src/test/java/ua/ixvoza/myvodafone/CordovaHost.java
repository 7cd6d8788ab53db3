/*
 * Builds a headless Cordova host: an AppCompat activity is set up first, then a proxy web view,
 * then the plugin manager over the plugins parsed from the app's config. exec routes each call by
 * service name with a new callback id. It then drains the main looper, so results that plugins
 * post land in results before the caller reads them.
 */
package ua.ixvoza.myvodafone;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Cordova as the host app runs it: the real framework's plugin manager loads the plugins that
 * res/xml/config.xml lists, on an AppCompat activity. The web view only collects the results that
 * the plugins send to JavaScript.
 */
public class CordovaHost {

    public final AppCompatActivity activity;
    public final PluginManager pluginManager;
    public final List<PluginResult> results = new ArrayList<>();
    private int callbackId;

    public CordovaHost() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // AppCompatActivity needs an AppCompat theme, and it must be set before setup creates the
        // activity.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        activity = controller.setup().get();

        CordovaPreferences preferences = new CordovaPreferences();
        // The proxy implements just three methods. Every other call returns false when the method
        // returns a primitive boolean and null otherwise, because a null return for a boolean
        // method would fail on unboxing.
        CordovaWebView webView = (CordovaWebView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CordovaWebView.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "sendPluginResult":
                            results.add((PluginResult) args[0]);
                            return null;
                        case "getPreferences":
                            return preferences;
                        case "getContext":
                            return activity;
                        default:
                            return method.getReturnType() == boolean.class ? false : null;
                    }
                });

        ConfigXmlParser config = new ConfigXmlParser();
        // Parses the config from the activity's resources, so the plugin list is the app's own.
        config.parse(activity);
        pluginManager = new PluginManager(webView, new CordovaInterfaceImpl(activity), config.getPluginEntries());
        // init runs the start-up of plugins marked to load at start, which CordovaPluginsTest's
        // first test relies on.
        pluginManager.init();
    }

    /** Calls a plugin as cordova.exec from JavaScript does. */
    public void exec(String service, String action, String jsonArgs) {
        // Callback ids are the service name plus a counter, for example VodafoneWidget1 and then
        // VodafoneWidget2, so every call gets a distinct id.
        pluginManager.exec(service, action, service + (++callbackId), jsonArgs);
        WidgetTestSupport.idle();
    }
}
