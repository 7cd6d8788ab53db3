/*
 * Opens each widget configure screen for a freshly bound widget id and checks what Done and close
 * leave behind. Done is expected to store the chosen number, the size from the screen, the
 * transparency and, on the small screen only, the type, and to finish with RESULT_OK. Close
 * returns RESULT_CANCELED with the id and stores no widget. The params have an empty URL because
 * no request is made here.
 */
package ua.ixvoza.myvodafone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ua.ixvoza.myvodafone.WidgetTestSupport.*;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import capacitor.android.plugins.R;

@RunWith(RobolectricTestRunner.class)
public class ConfigureScreenTest {

    @Before
    public void setUp() {
        storeParams("token-1", "");
        setUpHost();
    }

    /**
     * Taking the activity through setup creates its views, so the tests can find and click them.
     */
    private Activity open(Class<? extends Activity> screen, int widgetId) {
        Intent intent = new Intent(context(), screen).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void doneStoresTheWidgetOfEachSizeThroughItsProvider() {
        // Each row holds a configure screen, the provider its widget is bound to, and the size
        // that Done is expected to store.
        Object[][] sizes = {
                {VodafoneAppWidgetConfigureBig.class, VodafoneAppWidgetProviderBig.class, WidgetUtils.WIDGET_SIZE_BIG},
                {VodafoneAppWidgetConfigureMedium.class, VodafoneAppWidgetProviderMedium.class, WidgetUtils.WIDGET_SIZE_MEDIUM},
                {VodafoneAppWidgetConfigureSmall.class, VodafoneAppWidgetProviderSmall.class, WidgetUtils.WIDGET_SIZE_SMALL},
        };
        for (Object[] size : sizes) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) size[0];
            // A fresh id on each pass keeps one screen's stored widget apart from the next.
            int id = bindWidget((Class<?>) size[1]);
            Activity activity = open(screen, id);

            Spinner numbers = activity.findViewById(R.id.spinner_phone_number);
            // Two numbers are offered, and index 1 is expected to be CHILD.
            assertEquals(2, numbers.getCount());
            numbers.setSelection(1);
            ((SeekBar) activity.findViewById(R.id.transparency_seekBar)).setProgress(55);
            // Only the small screen is given a type, SMS, and only its stored type is checked.
            if (screen == VodafoneAppWidgetConfigureSmall.class) {
                activity.findViewById(R.id.radioButton_sms).performClick();
            }
            activity.findViewById(R.id.button_done).performClick();
            // Lets work posted by Done finish before storage is read.
            idle();

            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertTrue(activity.isFinishing());
            ModelWidgetEntityData stored = WidgetUtils.loadSingleWidgetEntityData(context(), id);
            assertEquals(CHILD, stored.getPhoneNumber());
            assertEquals(size[2], stored.getSize());
            assertEquals(200, WidgetUtils.loadGlobalWidgetData(context()).getTransparency());
            if (screen == VodafoneAppWidgetConfigureSmall.class) {
                assertEquals(WidgetUtils.WIDGET_TYPE_SMS, stored.getType());
            }
        }
    }

    @Test
    public void closeCancelsWithTheWidgetId() {
        int id = bindWidget(VodafoneAppWidgetProviderMedium.class);
        Activity activity = open(VodafoneAppWidgetConfigureMedium.class, id);

        activity.findViewById(R.id.close_imageView).performClick();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        // Cancelling leaves no widget entity stored at all.
        assertEquals(0, WidgetUtils.loadAllWidgetEntityData(context()).size());
    }
}
