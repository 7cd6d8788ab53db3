/*
 * Drives the two settings choosers, SettingsRegionFragment and SettingsWidgetTypeFragment, inside
 * a bare FragmentActivity. SettingsScreen, a BaseFragment placed in the content frame, opens a
 * chooser through showFragment with a request code. The chooser must preselect the button for the
 * type it was created with and hand the clicked choice to its target through onActivityResult.
 * After that the screen must again be the frame's fragment. The close and back icons must return
 * to the screen without a result.
 */
package ua.ixvoza.myvodafone.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ua.ixvoza.myvodafone.widgets.data.features.settings.RegionDataType;
import ua.ixvoza.myvodafone.widgets.data.features.settings.WidgetDataType;
import ua.ixvoza.myvodafone.widgets.databinding.FragmentChooseRegionTypeBinding;
import ua.ixvoza.myvodafone.widgets.databinding.FragmentChooseWidgetTypeBinding;
import ua.ixvoza.myvodafone.widgets.presentation.settings.fragment.BaseFragment;
import ua.ixvoza.myvodafone.widgets.presentation.settings.fragment.SettingsRegionFragment;
import ua.ixvoza.myvodafone.widgets.presentation.settings.fragment.SettingsWidgetTypeFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentsTest {

    /** A settings screen that opens the two choosers for a result, as BaseFragment lets it. */
    public static class SettingsScreen extends BaseFragment {
        /**
         * These fields keep the last result delivered; data stays null until one arrives, which
         * the last test relies on.
         */
        int requestCode;
        int resultCode;
        Intent data;

        /**
         * A public constructor without arguments lets the FragmentManager recreate the fragment.
         */
        public SettingsScreen() {
            super(0);
        }

        /**
         * The result is only recorded, so the tests can inspect it.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    private FragmentManager fragments;
    private SettingsScreen screen;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so fragment transactions
        // can commit at once.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        // The choosers are shown in and looked up by this id, so the frame needs it before
        // anything is added.
        frame.setId(R.id.fragment_content_frame);
        activity.setContentView(frame);
        fragments = activity.getSupportFragmentManager();
        screen = new SettingsScreen();
        // commitNow attaches the screen before any test calls showFragment on it.
        fragments.beginTransaction().add(R.id.fragment_content_frame, screen).commitNow();
    }

    /**
     * Idling runs the work posted by the click, then executePendingTransactions flushes the
     * fragment pop it started, so the frame's fragment can be checked.
     */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        fragments.executePendingTransactions();
    }

    @Test
    public void regionChooserPreselectsHandsThePickToItsTargetAndCloses() {
        SettingsRegionFragment chooser = SettingsRegionFragment.Companion.getInstance(RegionDataType.ABROAD);
        screen.showFragment(chooser, true, 7);
        FragmentChooseRegionTypeBinding view = chooser.getBinding();
        // Created with ABROAD, so the abroad button starts checked.
        assertEquals(view.settingsAbroadButton.getId(), view.selectedRadioGroup.getCheckedRadioButtonId());

        view.settingsRoamingButton.performClick();
        settle();

        // The request code given to showFragment comes back unchanged with the result.
        assertEquals(7, screen.requestCode);
        assertEquals(Activity.RESULT_OK, screen.resultCode);
        assertEquals(RegionDataType.ROAMING.getValue(), screen.data.getStringExtra(SettingsRegionFragment.KEY_REGION_TYPE));
        // The chooser has closed and the screen is again the frame's fragment.
        assertSame(screen, fragments.findFragmentById(R.id.fragment_content_frame));
    }

    @Test
    public void widgetTypeChooserPreselectsHandsThePickToItsTargetAndCloses() {
        SettingsWidgetTypeFragment chooser = SettingsWidgetTypeFragment.Companion.getInstance(WidgetDataType.SMS);
        screen.showFragment(chooser, true, 3);
        FragmentChooseWidgetTypeBinding view = chooser.getBinding();
        assertEquals(view.settingsSmsButton.getId(), view.selectedRadioGroup.getCheckedRadioButtonId());

        view.settingsInternetButton.performClick();
        settle();

        // This test checks only the code and the choice sent back, not the result code.
        assertEquals(3, screen.requestCode);
        assertEquals(WidgetDataType.INTERNET.getValue(), screen.data.getStringExtra(SettingsWidgetTypeFragment.KEY_WIDGET_TYPE));
        assertSame(screen, fragments.findFragmentById(R.id.fragment_content_frame));
    }

    @Test
    public void closeAndBackReturnWithoutAResult() {
        SettingsRegionFragment region = SettingsRegionFragment.Companion.getInstance(RegionDataType.UKRAINE);
        screen.showFragment(region, true, 1);
        region.getBinding().settingsCloseIv.performClick();
        settle();
        assertSame(screen, fragments.findFragmentById(R.id.fragment_content_frame));

        SettingsWidgetTypeFragment type = SettingsWidgetTypeFragment.Companion.getInstance(WidgetDataType.BALANCE);
        screen.showFragment(type, true, 2);
        type.getBinding().settingsBackIv.performClick();
        settle();
        assertSame(screen, fragments.findFragmentById(R.id.fragment_content_frame));
        // Neither dismissal delivered a result, since each test starts with a new screen whose
        // data begins as null.
        assertNull(screen.data);
    }
}
