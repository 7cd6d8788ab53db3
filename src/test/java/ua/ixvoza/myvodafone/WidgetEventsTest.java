/*
 * Checks how the widget providers and the periodic alarm receiver react to the broadcasts they
 * get: reloads, alarms, resizes, system updates, enable, delete and disable, and clicks on the
 * drawn views. Each test places widgets through the shared helpers and seeds a cached reply or
 * global timing data. It then sends an intent and idles the main looper. Finally it reads what
 * Robolectric's shadows hold: the views AppWidgetManager shows, a pending API job in JobScheduler
 * and the next alarm in AlarmManager.
 */
package ua.ixvoza.myvodafone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ua.ixvoza.myvodafone.WidgetTestSupport.*;

import android.app.Activity;
import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import capacitor.android.plugins.R;

@RunWith(RobolectricTestRunner.class)
public class WidgetEventsTest {

    /**
     * The session params are stored first, then setUpHost clears JobIntentService's enqueuer
     * cache, so jobEnqueued looks at this test's JobScheduler and not at one left by an earlier
     * test's application.
     */
    @Before
    public void setUp() {
        storeParams("token-1", "");
        setUpHost();
    }

    /**
     * Looked up from the current application on each call, so the shadow holds only the alarms
     * this test's code scheduled.
     */
    private static AlarmManager alarms() {
        return (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
    }

    @Test
    public void reloadWithinTheRecallDelayShowsTheCacheWithoutARequest() {
        int id = placeWidget(VodafoneAppWidgetProviderBig.class, WidgetUtils.WIDGET_SIZE_BIG, 0, PARENT);
        // The reply is timestamped now, so the reload that follows comes right after the last
        // request.
        cacheReply(PARENT, REPLY, WidgetUtils.getCurrentTime());

        sendToProvider(VodafoneAppWidgetProviderBig.class, WidgetUtils.APPWIDGET_UPDATE_RELOAD, id, null);

        // No pending job means the widget was drawn from the cache alone.
        assertFalse(jobEnqueued());
        // Both sides are formatted with the default locale, so the assertion holds whatever
        // decimal sign that locale uses; 125.5f gives "125.50" with a dot.
        assertEquals(String.format("%.2f", 125.5f), text(id, R.id.balance_text));
        assertEquals(View.GONE, widgetView(id).findViewById(R.id.reload_progress_spin).getVisibility());
    }

    @Test
    public void alarmOnExpiredIntervalAsksForDataAndRearmsWhileTheScreenIsOn() {
        placeWidget(VodafoneAppWidgetProviderMedium.class, WidgetUtils.WIDGET_SIZE_MEDIUM, 0, PARENT);
        placeWidget(VodafoneAppWidgetProviderSmall.class, WidgetUtils.WIDGET_SIZE_SMALL, 1, PARENT);
        // 2 * 60 * 60 * 1000 = 7,200,000 ms, so the last alarm update lies two hours back.
        long twoHoursAgo = WidgetUtils.getCurrentTime() - 2 * 60 * 60 * 1000;
        WidgetUtils.saveGlobalWidgetData(context(), new ModelGlobalWidgetData(twoHoursAgo, 60, 102));
        PowerManager power = (PowerManager) context().getSystemService(Context.POWER_SERVICE);

        // With the screen off, the receiver is expected to start no request but still leave an
        // alarm scheduled.
        shadowOf(power).setIsInteractive(false);
        new PeriodicAlarmReceiver().onReceive(context(), new Intent(WidgetUtils.ACTION_CREATE_NOTIFICATION));
        assertFalse(jobEnqueued());
        assertNotNull(shadowOf(alarms()).getNextScheduledAlarm());

        shadowOf(power).setIsInteractive(true);
        // The same intent with the screen on enqueues the API job and moves the stored
        // alarm-update time past twoHoursAgo.
        new PeriodicAlarmReceiver().onReceive(context(), new Intent(WidgetUtils.ACTION_CREATE_NOTIFICATION));
        assertTrue(jobEnqueued());
        assertTrue(WidgetUtils.loadGlobalWidgetData(context()).getLastUpdateOnAlarm() > twoHoursAgo);
    }

    @Test
    public void providerAlarmAsksForDataOnceTheIntervalExpired() {
        int id = placeWidget(VodafoneAppWidgetProviderSmall.class, WidgetUtils.WIDGET_SIZE_SMALL, 1, PARENT);
        // A last update time of 0L lies far in the past, so the interval has run out whatever its
        // length.
        WidgetUtils.saveGlobalWidgetData(context(), new ModelGlobalWidgetData(0L, 60, 102));

        sendToProvider(VodafoneAppWidgetProviderSmall.class, WidgetUtils.APPWIDGET_UPDATE_ALARM, id, null);

        assertTrue(jobEnqueued());
        // The spinner stays visible while the enqueued request is pending.
        assertEquals(View.VISIBLE, widgetView(id).findViewById(R.id.reload_progress_spin).getVisibility());
    }

    @Test
    public void resizeStopsTheProgressIndicator() {
        int id = placeWidget(VodafoneAppWidgetProviderMedium.class, WidgetUtils.WIDGET_SIZE_MEDIUM, 0, PARENT);
        cacheReply(PARENT, REPLY, WidgetUtils.getCurrentTime());

        // The options-changed broadcast, as a launcher sends it on resize, must hide the spinner
        // and show the reload button again.
        sendToProvider(VodafoneAppWidgetProviderMedium.class, AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED, id, null);

        assertEquals(View.GONE, widgetView(id).findViewById(R.id.reload_progress_spin).getVisibility());
        assertEquals(View.VISIBLE, widgetView(id).findViewById(R.id.button_reload).getVisibility());
    }

    @Test
    public void systemUpdateDrawsTheWidgetsFromTheCache() {
        int id = placeWidget(VodafoneAppWidgetProviderBig.class, WidgetUtils.WIDGET_SIZE_BIG, 0, PARENT);
        cacheReply(PARENT, REPLY, WidgetUtils.getCurrentTime());

        // Sent the way the system sends an update, with the ids in EXTRA_APPWIDGET_IDS; idle()
        // runs the broadcast, which is delivered on the main looper.
        context().sendBroadcast(new Intent(context(), VodafoneAppWidgetProviderBig.class)
                .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        idle();

        // The bonuses value "150000" in REPLY is drawn shortened as "150K".
        assertEquals("150K", text(id, R.id.bonuses_text));
    }

    @Test
    public void enabledSetsTheAlarmAndDeletedThenDisabledClearEverything() {
        int id = placeWidget(VodafoneAppWidgetProviderSmall.class, WidgetUtils.WIDGET_SIZE_SMALL, 0, PARENT);
        cacheReply(PARENT, REPLY, 0L);

        // Enabled and disabled carry no single widget, so 0 stands in the id extra.
        sendToProvider(VodafoneAppWidgetProviderSmall.class, AppWidgetManager.ACTION_APPWIDGET_ENABLED, 0, null);
        assertNotNull(shadowOf(alarms()).getNextScheduledAlarm());

        sendToProvider(VodafoneAppWidgetProviderSmall.class, AppWidgetManager.ACTION_APPWIDGET_DELETED, id, null);
        // Deleting the only widget removes its stored entity data.
        assertEquals(0, WidgetUtils.loadAllWidgetEntityData(context()).size());

        sendToProvider(VodafoneAppWidgetProviderSmall.class, AppWidgetManager.ACTION_APPWIDGET_DISABLED, 0, null);
        // Disabling the last widget cancels the alarm and drops every cached reply.
        assertNull(shadowOf(alarms()).getNextScheduledAlarm());
        assertEquals(0, WidgetUtils.loadAllApiResponses(context()).size());
    }

    @Test
    public void logoOpensTheAppThroughMainActivityWidgetAndButtonsOpenItsPages() {
        int medium = placeWidget(VodafoneAppWidgetProviderMedium.class, WidgetUtils.WIDGET_SIZE_MEDIUM, 0, PARENT);
        deliverReply(VodafoneAppWidgetProviderMedium.class, medium, REPLY, false);
        int big = placeWidget(VodafoneAppWidgetProviderBig.class, WidgetUtils.WIDGET_SIZE_BIG, 0, PARENT);
        deliverReply(VodafoneAppWidgetProviderBig.class, big, REPLY, false);

        for (int id : new int[]{medium, big}) {
            // The logo click opens MainActivityWidget; the test then creates that activity with
            // the same intent and expects it to start the host launcher with "/home" and to finish
            // itself.
            widgetView(id).findViewById(R.id.vodafone_logo_image).performClick();
            Intent logo = shadowOf(context()).getNextStartedActivity();
            assertEquals(MainActivityWidget.class.getName(), logo.getComponent().getClassName());

            Activity main = Robolectric.buildActivity(MainActivityWidget.class, logo).create().get();
            Intent app = shadowOf(main).getNextStartedActivity();
            assertEquals(HOST_LAUNCHER, app.getComponent());
            assertEquals("/home", app.getDataString());
            assertTrue(main.isFinishing());
        }

        // pages and paths are parallel arrays: clicking pages[i] on the big widget must open the
        // host launcher with paths[i], e.g. credit_layout opens "/profile".
        int[] pages = {R.id.balans_add_button_layout, R.id.crm_layout, R.id.bonuses_layout, R.id.credit_layout};
        String[] paths = {"/top-up", "/offers", "/bonus", "/profile"};
        for (int i = 0; i < paths.length; i++) {
            widgetView(big).findViewById(pages[i]).performClick();
            Intent page = shadowOf(context()).getNextStartedActivity();
            assertEquals(HOST_LAUNCHER, page.getComponent());
            assertEquals(paths[i], page.getDataString());
        }
    }
}
