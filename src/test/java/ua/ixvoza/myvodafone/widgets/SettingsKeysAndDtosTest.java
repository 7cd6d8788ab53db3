/*
 * Plain JUnit tests, run without Robolectric, of the settings key enums' lookup companions and of
 * how Gson reads the params and counters DTOs. Local keys are found by their string value, and an
 * unknown value makes get throw NoSuchElementException. Remote keys instead map an unknown value
 * to KEY_UNKNOWN, whose own value counts as a key. Gson is also checked for the remote key enum,
 * for a missing field's default and for JSON names that differ from the getters.
 */
package ua.ixvoza.myvodafone.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Arrays;
import java.util.NoSuchElementException;

import ua.ixvoza.myvodafone.widgets.data.features.counters.dto.response.CountersMainInfoResponse;
import ua.ixvoza.myvodafone.widgets.data.features.params.dto.ParamsDto;
import ua.ixvoza.myvodafone.widgets.data.features.settings.dto.enums.LocalSettingsKeys;
import ua.ixvoza.myvodafone.widgets.data.features.settings.dto.enums.RemoteSettingsKeys;

public class SettingsKeysAndDtosTest {

    @Test
    public void localKeysAreLookedUpByValueAndUnknownOnesThrow() {
        // The lookup goes by the key's string value, not by the constant's name.
        assertEquals(LocalSettingsKeys.KEY_SETTING_LOCAL_ALPHA_PERIOD, LocalSettingsKeys.Companion.get("setting_alpha"));
        assertTrue(LocalSettingsKeys.Companion.hasKey("settings_region_type"));
        assertFalse(LocalSettingsKeys.Companion.hasKey("setting_beta"));
        // Reaching the AssertionError means get returned instead of throwing; the expected
        // exception is caught and ignored.
        try {
            LocalSettingsKeys.Companion.get("setting_beta");
            throw new AssertionError("an unknown local key must throw");
        } catch (NoSuchElementException expected) {
        }
    }

    @Test
    public void remoteKeysFallBackToUnknownAndTimeoutIsTheLaterConstant() {
        assertEquals(RemoteSettingsKeys.KEY_SETTING_TIMEOUT, RemoteSettingsKeys.Companion.get("Timeout"));
        // The fallback constant's own value "unknown" counts as a key, while the unmatched name
        // does not.
        assertEquals(RemoteSettingsKeys.KEY_UNKNOWN, RemoteSettingsKeys.Companion.get("NoSuchSetting"));
        assertTrue(RemoteSettingsKeys.Companion.hasKey("unknown"));
        assertFalse(RemoteSettingsKeys.Companion.hasKey("NoSuchSetting"));
        // Gson turns the JSON string "Banner_Interval" into the enum constant.
        assertEquals(RemoteSettingsKeys.KEY_SETTING_BANNER_INTERVAL,
                new Gson().fromJson("\"Banner_Interval\"", RemoteSettingsKeys.class));
    }

    @Test
    public void gsonReadsTheParamsAndCountersDtos() {
        ParamsDto params = new Gson().fromJson(
                "{\"token\": \"t\", \"multiAccountNumbers\": [\"501112233\"], \"showPushPopup\": true}", ParamsDto.class);
        assertEquals("t", params.getToken());
        assertEquals(Arrays.asList("501112233"), params.getMultiAccountNumbers());
        assertTrue(params.getShowPushPopup());
        // parentNumber is missing from the JSON and reads as an empty string, not null.
        assertEquals("", params.getParentNumber());

        CountersMainInfoResponse counter = new Gson().fromJson("{\"bucketType\": \"DATA\", \"maximumAmount\": 100,"
                + " \"remainingValue\": {\"amount\": 25.5, \"unit\": \"GB\"},"
                + " \"validFor\": {\"endDateTime\": \"2026-12-31\"}}", CountersMainInfoResponse.class);
        // The JSON field maximumAmount is read through getFullAmount, and the remaining amount
        // 25.5 keeps its fraction.
        assertEquals(Integer.valueOf(100), counter.getFullAmount());
        assertEquals("GB", counter.getRemainingValue().getUnits());
        assertEquals(25.5, counter.getRemainingValue().getAmount());
        assertEquals("2026-12-31", counter.getValidFor().getEndDateTime());
    }
}
