/*
 * Runs the widget's server request against a local stub server and checks what gets stored and
 * drawn. Each test starts the stub and stores a token with the stub's URL as params. It then
 * places a widget, runs the request for that widget's id, size and number, and reads back the
 * sections the stub answered, the stored reply, the error flag and the widget's view texts. The
 * stub is stopped after each test. The cases cover the sections asked for per size, reuse of a
 * stored reply, a server that is down, a number outside the account, an unknown token, and the
 * intent-service path both from Oreo on and before it.
 */
package ua.ixvoza.myvodafone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ua.ixvoza.myvodafone.WidgetTestSupport.*;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.TreeSet;

import apistub.ApiStubServer;
import capacitor.android.plugins.R;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    private ApiStubServer stub;

    @Before
    public void setUp() {
        // The stub has to start first, because its URL is what storeParams points the requests at.
        stub = startApiStub();
        storeParams("token-1", stub.url());
        setUpHost();
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passes or fails, so the next test gets a fresh stub.
        stub.stop();
    }

    @Test
    public void reloadRequestsTheServerStoresTheReplyAndTheWidgetShowsIt() throws Exception {
        int id = placeWidget(VodafoneAppWidgetProviderBig.class, WidgetUtils.WIDGET_SIZE_BIG, 0, PARENT);

        // The reload broadcast goes to the big provider with the widget id. After idle, the test
        // only checks that a job was enqueued, and then runs the request itself for that id.
        context().sendBroadcast(new Intent(context(), VodafoneAppWidgetProviderBig.class)
                .setAction(WidgetUtils.APPWIDGET_UPDATE_RELOAD)
                .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        idle();
        assertTrue(jobEnqueued());
        runApiRequest(id, WidgetUtils.WIDGET_SIZE_BIG, PARENT, false, false);

        // A big widget gets six sections. They are compared as a TreeSet, so the order in which
        // the stub was asked does not matter.
        assertEquals(new TreeSet<>(Arrays.asList("balance", "countersMainDPIv2", "countersMainV2",
                "getAMACreditBalance", "getBonus", "getCRMOfferCnt")), answeredSections(PARENT));
        assertFalse(apiErrorFlag());
        // Formatting the expected value with String.format, as here, keeps the check independent
        // of the default locale's decimal separator.
        assertEquals(String.format("%.2f", 125.5f), text(id, R.id.balance_text));
        assertEquals("12.5", text(id, R.id.internet_counter_text));
        // A visible plain reload button is the widget's no-error state; the error-state tests
        // check the opposite pair.
        assertEquals(View.VISIBLE, widgetView(id).findViewById(R.id.button_reload).getVisibility());
    }

    @Test
    public void smallWidgetAsksForTheSectionsOfTheLargestPlacedSize() throws Exception {
        int small = placeWidget(VodafoneAppWidgetProviderSmall.class, WidgetUtils.WIDGET_SIZE_SMALL,
                WidgetUtils.WIDGET_TYPE_BALANCE, CHILD);
        // Alone on CHILD, a small balance widget gets only the balance section.
        runApiRequest(small, WidgetUtils.WIDGET_SIZE_SMALL, CHILD, false, true);
        assertEquals(new TreeSet<>(Arrays.asList("balance")), answeredSections(CHILD));

        // Once a medium widget sits on PARENT and the small one is moved there, the same small
        // request asks for the medium's three sections.
        placeWidget(VodafoneAppWidgetProviderMedium.class, WidgetUtils.WIDGET_SIZE_MEDIUM, 0, PARENT);
        WidgetUtils.setWidgetPhoneNumber(context(), small, PARENT);
        runApiRequest(small, WidgetUtils.WIDGET_SIZE_SMALL, PARENT, false, true);
        assertEquals(new TreeSet<>(Arrays.asList("balance", "countersMainDPIv2", "countersMainV2")),
                answeredSections(PARENT));
    }

    @Test
    public void secondCallWithinTheHourReusesTheStoredReply() {
        int id = placeWidget(VodafoneAppWidgetProviderMedium.class, WidgetUtils.WIDGET_SIZE_MEDIUM, 0, PARENT);
        runApiRequest(id, WidgetUtils.WIDGET_SIZE_MEDIUM, PARENT, true, false);
        String first = WidgetUtils.loadSingleApiResponse(context(), PARENT).getLastApiResponse();

        // Stopping the stub before the second call means any request to it would set the error
        // flag. A clear flag and an unchanged stored reply therefore show that the stored reply
        // was reused.
        stub.stop();
        runApiRequest(id, WidgetUtils.WIDGET_SIZE_MEDIUM, PARENT, true, false);

        assertFalse("the stopped server was not asked", apiErrorFlag());
        assertEquals(first, WidgetUtils.loadSingleApiResponse(context(), PARENT).getLastApiResponse());
        assertEquals(String.format("%.2f", 125.5f), text(id, R.id.balance_text));
    }

    @Test
    public void serverDownKeepsTheCacheAndShowsTheErrorButton() {
        int id = placeWidget(VodafoneAppWidgetProviderMedium.class, WidgetUtils.WIDGET_SIZE_MEDIUM, 0, PARENT);
        runApiRequest(id, WidgetUtils.WIDGET_SIZE_MEDIUM, PARENT, false, false);

        // The first call succeeded, so the stopped stub makes only the second one fail.
        stub.stop();
        runApiRequest(id, WidgetUtils.WIDGET_SIZE_MEDIUM, PARENT, false, true);

        assertTrue(apiErrorFlag());
        // The balance still comes from the reply stored by the first call, while the reload and
        // error buttons swap visibility.
        assertEquals(String.format("%.2f", 125.5f), text(id, R.id.balance_text));
        assertEquals(View.VISIBLE, widgetView(id).findViewById(R.id.button_reload_error).getVisibility());
        assertEquals(View.INVISIBLE, widgetView(id).findViewById(R.id.button_reload).getVisibility());
    }

    @Test
    public void numberTheAccountDoesNotHoldMovesItsWidgetsToTheMainNumber() {
        String removed = "931234567";
        int id = placeWidget(VodafoneAppWidgetProviderBig.class, WidgetUtils.WIDGET_SIZE_BIG, 0, removed);

        // After the request, the widget is moved from the number outside the account to PARENT.
        // The reply stored under the old number has balance error 0.
        runApiRequest(id, WidgetUtils.WIDGET_SIZE_BIG, removed, false, true);

        assertEquals(PARENT, WidgetUtils.loadSingleWidgetEntityData(context(), id).getPhoneNumber());
        assertEquals(0, WidgetUtils.getBalanceError(
                WidgetUtils.loadSingleApiResponse(context(), removed).getLastApiResponse()));
    }

    @Test
    public void unknownTokenShowsTheLoginLayout() {
        // Overwrites the params from setUp with a token the test expects the stub to reject.
        storeParams("expired-token", stub.url());
        int id = placeWidget(VodafoneAppWidgetProviderBig.class, WidgetUtils.WIDGET_SIZE_BIG, 0, PARENT);

        runApiRequest(id, WidgetUtils.WIDGET_SIZE_BIG, PARENT, false, true);

        // The rejected token is stored as balance error 2004, and the widget shows the login
        // button.
        assertEquals(2004, WidgetUtils.getBalanceError(
                WidgetUtils.loadSingleApiResponse(context(), PARENT).getLastApiResponse()));
        assertEquals("Увійти", text(id, R.id.goto_login_button));
    }

    @Test
    public void intentServiceRunsInTheForegroundAndHandsTheRequestToTheJobService() {
        // Id 7 has no placed widget. This test checks only the hand-off: the started service, a
        // notification channel named after the package, a foreground notification shown and then
        // stopped, and an enqueued job.
        ApiRequestIntentService.startApiRequest(context(), 7, WidgetUtils.WIDGET_SIZE_BIG, PARENT, false, true);
        Intent started = shadowOf(context()).getNextStartedService();
        assertEquals(ApiRequestIntentService.class.getName(), started.getComponent().getClassName());

        ApiRequestIntentService service = Robolectric.buildService(ApiRequestIntentService.class, started).create().get();
        service.onHandleIntent(started);

        NotificationManager notifications = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(notifications.getNotificationChannel("ua.ixvoza.myvodafone"));
        assertTrue(shadowOf(service).getLastForegroundNotificationId() != 0);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(jobEnqueued());
    }

    @Test
    public void beforeOreoTheIntentServiceMakesTheRequestItself() {
        int id = placeWidget(VodafoneAppWidgetProviderBig.class, WidgetUtils.WIDGET_SIZE_BIG, 0, PARENT);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set to N_MR1 by reflection and restored in finally, so a failure cannot leave
        // later tests on the wrong SDK level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            ApiRequestIntentService.startApiRequest(context(), id, WidgetUtils.WIDGET_SIZE_BIG, PARENT, false, true);
            Intent started = shadowOf(context()).getNextStartedService();
            Robolectric.buildService(ApiRequestIntentService.class, started).create().get().onHandleIntent(started);
            idle();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        // No job is enqueued, yet the stub answered balance and the widget shows it, so the
        // service made the request itself.
        assertFalse(jobEnqueued());
        assertTrue(answeredSections(PARENT).contains("balance"));
        assertEquals(String.format("%.2f", 125.5f), text(id, R.id.balance_text));
    }
}
