/*
 * Calls the app's Cordova plugins through CordovaHost, as the web app does, and checks the effects
 * on the stored widgets, the session and the scheduled work. The widget plugin's actions are
 * login, logout, localeChanged, removedNumberFromMA and countersChanged. The push plugin's echo
 * callback is then checked as the channel for later messages.
 */
package ua.ixvoza.myvodafone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ua.ixvoza.myvodafone.WidgetTestSupport.*;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import org.apache.cordova.PluginResult;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import capacitor.android.plugins.R;

@RunWith(RobolectricTestRunner.class)
public class CordovaPluginsTest {

    private CordovaHost cordova;

    @Before
    public void setUp() {
        storeParams("token-1", "");
        setUpHost();
        cordova = new CordovaHost();
    }

    @Test
    public void vodafoneWidgetIsLoadedAtStartAndStartsWidgetService() {
        // No exec has run yet, so the widget service can only have been started by the plugin
        // loading at start.
        Intent started = shadowOf(cordova.activity).getNextStartedService();
        assertEquals(WidgetService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void loginGivesEveryWidgetTheParentNumberAndAsksForData() {
        // One widget sits on the default number and one on CHILD; login is expected to move both
        // to PARENT.
        int big = placeWidget(VodafoneAppWidgetProviderBig.class, WidgetUtils.WIDGET_SIZE_BIG, 0, WidgetUtils.DEFAULT_PHONE_NUMBER);
        int small = placeWidget(VodafoneAppWidgetProviderSmall.class, WidgetUtils.WIDGET_SIZE_SMALL, 0, CHILD);

        cordova.exec("VodafoneWidget", "login", "[]");

        assertEquals(PARENT, WidgetUtils.loadSingleWidgetEntityData(context(), big).getPhoneNumber());
        assertEquals(PARENT, WidgetUtils.loadSingleWidgetEntityData(context(), small).getPhoneNumber());
        assertTrue(jobEnqueued());
    }

    @Test
    public void logoutClearsTheSessionAndShowsTheLoginLayout() {
        int id = placeWidget(VodafoneAppWidgetProviderMedium.class, WidgetUtils.WIDGET_SIZE_MEDIUM, 0, PARENT);
        // A cached reply and a set alarm give logout something to clear.
        cacheReply(PARENT, REPLY, WidgetUtils.getCurrentTime());
        WidgetUtils.setupAlarm(context(), true);

        cordova.exec("VodafoneWidget", "logout", "[]");

        assertNull(WidgetUtils.getWidgetParams(context()));
        assertEquals(0, WidgetUtils.loadAllApiResponses(context()).size());
        // No next alarm means logout cancelled the alarm set above.
        assertNull(shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        assertEquals("Увійти", text(id, R.id.login_text_button));
    }

    @Test
    public void localeChangedRedrawsTheWidgetsInTheStoredLanguage() {
        int id = placeWidget(VodafoneAppWidgetProviderSmall.class, WidgetUtils.WIDGET_SIZE_SMALL, WidgetUtils.WIDGET_TYPE_BALANCE, PARENT);
        cacheReply(PARENT, REPLY, WidgetUtils.getCurrentTime());
        // The language is stored only after the reply is cached, so only localeChanged can bring
        // the English caption in.
        storeLanguage("en");

        cordova.exec("VodafoneWidget", "localeChanged", "[]");

        assertEquals("Balance", text(id, R.id.balance_caption));
    }

    @Test
    public void removedNumberMovesItsWidgetsToTheParentNumber() {
        int onChild = placeWidget(VodafoneAppWidgetProviderBig.class, WidgetUtils.WIDGET_SIZE_BIG, 0, CHILD);

        // The argument is a JSON array holding the removed number.
        cordova.exec("VodafoneWidget", "removedNumberFromMA", "[\"" + CHILD + "\"]");
        assertEquals(PARENT, WidgetUtils.loadSingleWidgetEntityData(context(), onChild).getPhoneNumber());

        // An empty array has no number to read, so the last result is a JSON_EXCEPTION. It is
        // compared by ordinal because getStatus returns an int.
        cordova.exec("VodafoneWidget", "removedNumberFromMA", "[]");
        PluginResult last = cordova.results.get(cordova.results.size() - 1);
        assertEquals(PluginResult.Status.JSON_EXCEPTION.ordinal(), last.getStatus());
    }

    @Test
    public void countersChangedAsksForData() {
        placeWidget(VodafoneAppWidgetProviderMedium.class, WidgetUtils.WIDGET_SIZE_MEDIUM, 0, PARENT);

        cordova.exec("VodafoneWidget", "countersChanged", "[]");

        assertTrue(jobEnqueued());
    }

    @Test
    public void pushPluginDeliversMessagesToTheKeptEchoCallback() {
        // Sent before any echo call, this message has no kept callback and produces no result.
        PushPluginWindow.sendEventB("before echo");
        assertEquals(0, cordova.results.size());

        cordova.exec("PushPluginWindow", "echo", "[]");
        PushPluginWindow.sendEventB("opened");
        PushPluginWindow.sendExtrasB();

        // Exactly two results arrive, in order: the event message, then the extras message. Both
        // are JSON-encoded strings, hence the quotes.
        assertEquals(2, cordova.results.size());
        assertEquals("\"opened\"", cordova.results.get(0).getMessage());
        assertEquals("\"its ALIVE\"", cordova.results.get(1).getMessage());
        assertEquals(PluginResult.Status.OK.ordinal(), cordova.results.get(1).getStatus());
        // The callback is kept, so one echo call can carry more messages later.
        assertTrue(cordova.results.get(1).getKeepCallback());
    }
}
