/*
 * Checks WidgetService once it has been created. A connectivity broadcast must redraw the placed
 * widgets from the cache without a request. A change to sent SMS must enqueue an API job, but only
 * until the service is destroyed. setUp places one medium widget and caches a fresh reply that
 * holds only a balance of "42".
 */
package ua.ixvoza.myvodafone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ua.ixvoza.myvodafone.WidgetTestSupport.*;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import capacitor.android.plugins.R;

@RunWith(RobolectricTestRunner.class)
public class WidgetServiceTest {

    private ServiceController<WidgetService> service;
    private int widgetId;

    @Before
    public void setUp() {
        storeParams("token-1", "");
        setUpHost();
        widgetId = placeWidget(VodafoneAppWidgetProviderMedium.class, WidgetUtils.WIDGET_SIZE_MEDIUM, 0, PARENT);
        // Timestamped now, so the cache counts as recent.
        cacheReply(PARENT, "{\"balance\": {\"error\": 0, \"values\": {\"balance\": \"42\"}}}", WidgetUtils.getCurrentTime());
        service = Robolectric.buildService(WidgetService.class).create();
    }

    @Test
    public void connectivityChangeRedrawsThePlacedWidgetsFromTheCache() {
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();

        assertEquals(String.format("%.2f", 42f), text(widgetId, R.id.balance_text));
        assertFalse(jobEnqueued());
    }

    @Test
    public void outgoingSmsAsksForFreshCountersUntilTheServiceStops() {
        // Notifying the sent-SMS uri is expected to reach the service's observer and start an API
        // request.
        context().getContentResolver().notifyChange(Uri.parse("content://sms/sent"), null);
        idle();
        assertTrue(jobEnqueued());

        service.destroy();
        assertTrue(shadowOf(context().getContentResolver()).getContentObservers(Uri.parse("content://sms")).isEmpty());
    }
}
