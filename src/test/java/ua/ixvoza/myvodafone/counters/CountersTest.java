/*
 * Checks the counter parsers. CounterDPI reads internet counters from countersMainDPIv2, while
 * CounterMinute and CounterSMS read countersMainV2. Each picks the counter whose code is stored
 * for a number under CounterJSON.WIDGET_PARAMS_KEY, or else falls back to the main counter of its
 * own type. The tests also cover how an error reply and unparsable text are reported, and that
 * CounterJSON.removeParams drops one number's entry.
 */
package ua.ixvoza.myvodafone.counters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountersTest {

    /**
     * One main counter flagged as roaming, one main non-roaming counter of 51200 MBYTE, and a
     * non-main NIGHT counter with neither unit nor percent.
     */
    private static final String DPI = "{\"countersMainDPIv2\": {\"error\": 0, \"values\": {\"counters\": ["
            + "{\"code\": \"ROAM\", \"mainFlg\": \"Y\", \"roamingFlg\": \"Y\", \"remainValue\": \"1\", \"percent\": \"5\"},"
            + "{\"code\": \"MAIN\", \"mainFlg\": \"Y\", \"roamingFlg\": \"N\", \"remainValue\": \"51200\", \"unit\": \"MBYTE\", \"percent\": \"100\"},"
            + "{\"code\": \"NIGHT\", \"mainFlg\": \"N\", \"remainValue\": \"51199\"}]}}}";
    /**
     * MIN_MAIN comes after the non-main MIN_EXTRA, so choosing the main minutes counter cannot
     * just take the first minutes entry.
     */
    private static final String V2 = "{\"countersMainV2\": {\"error\": 0, \"values\": {\"counters\": ["
            + "{\"code\": \"SMS_MAIN\", \"type\": \"SMSMMS\", \"mainFlg\": \"Y\", \"remainValue\": \"10\", \"unusedPercent\": \"20\"},"
            + "{\"code\": \"MIN_EXTRA\", \"type\": \"Minutes\", \"mainFlg\": \"N\", \"remainValue\": \"30\"},"
            + "{\"code\": \"MIN_MAIN\", \"type\": \"Minutes\", \"mainFlg\": \"Y\", \"remainValue\": \"350\", \"unusedPercent\": \"70\"}]}}}";

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Mode 0 is MODE_PRIVATE; the params go in the same NativeStorage file the code reads them
     * from.
     */
    private static void storeWidgetParams(String json) {
        context().getSharedPreferences("NativeStorage", 0).edit().putString(CounterJSON.WIDGET_PARAMS_KEY, json).commit();
    }

    @Test
    public void eachCounterTakesTheCodeChosenForTheNumberElseTheMainOne() {
        // Entries are keyed by the number with a "p" prefix; the SMS choice names MIN_MAIN, which
        // is a minutes code.
        storeWidgetParams("{\"p671234567\": [{\"type\": \"internet\", \"code\": \"NIGHT\"},"
                + " {\"type\": \"minutes\", \"code\": \"MIN_EXTRA\"}, {\"type\": \"sms\", \"code\": \"MIN_MAIN\"}]}");

        CounterDPI dpi = new CounterDPI(DPI);
        assertEquals("51199", dpi.getUsedCounter(dpi.getCodeFromParams(context(), "671234567")).getCounterStr());
        CounterMinute minutes = new CounterMinute(V2);
        assertEquals("30", minutes.getUsedCounter(minutes.getCodeFromParams(context(), "671234567")).getCounterStr());
        // A code of another type is not found among the SMS counters: the main SMS counter is used.
        CounterSMS sms = new CounterSMS(V2);
        assertEquals("10", sms.getUsedCounter(sms.getCodeFromParams(context(), "671234567")).getCounterStr());

        // The other number has no entry, so its code is empty, and an empty code falls back to the
        // main counter: MIN_MAIN with 350 left and 70 percent.
        assertEquals("", dpi.getCodeFromParams(context(), "501112233"));
        assertEquals("350", minutes.getUsedCounter("").getCounterStr());
        assertEquals(70, minutes.getCounterPercent());
    }

    @Test
    public void mainInternetCounterSkipsRoamingAndShowsUnlimitedFrom51200() {
        // "UNKNOWN" matches no code, so the main counter is taken; ROAM is main too, but it is
        // skipped as roaming.
        CounterDPI main = new CounterDPI(DPI).getUsedCounter("UNKNOWN");

        assertEquals("MAIN", main.getCode());
        // A remainder of 51200 is shown as the infinity sign instead of a number.
        assertEquals("\u221e", main.getCounterStr());
        assertEquals("MBYTE", main.getCounterUnit());
        assertEquals(100, main.getCounterPercent());
        // NIGHT has no percent field, which reads as 0.
        assertEquals(0, new CounterDPI(DPI).getCounterByCode("NIGHT").getCounterPercent());
    }

    @Test
    public void noMainCounterOrAnErrorGivesNone() {
        String noMain = "{\"countersMainV2\": {\"error\": 0, \"values\": {\"counters\": ["
                + "{\"code\": \"MIN_EXTRA\", \"type\": \"Minutes\", \"mainFlg\": \"N\"}]}}}";
        // The only counter is a non-main minutes one, so neither the SMS parser, asked for that
        // code, nor the minutes parser, asked for an unknown one, has a main counter to fall back
        // to.
        assertNull(new CounterSMS(noMain).getUsedCounter("MIN_EXTRA"));
        assertNull(new CounterMinute(noMain).getUsedCounter("OTHER"));

        // A nonzero error field marks the reply as failed, and then no counter is returned even
        // for a known code.
        CounterDPI failed = new CounterDPI("{\"countersMainDPIv2\": {\"error\": 7, \"values\": {}}}");
        assertTrue(failed.hasError());
        assertNull(failed.getUsedCounter("MAIN"));
        // Text that is not JSON sets the error flag instead of throwing from the constructor.
        assertTrue(new CounterDPI("not json").hasError());
    }

    @Test
    public void removeParamsDropsOnlyThatNumber() throws Exception {
        storeWidgetParams("{\"p671234567\": [], \"p501112233\": []}");

        // The number is passed without the "p" prefix that the stored key carries.
        CounterJSON.removeParams(context(), "671234567");

        SharedPreferences storage = context().getSharedPreferences("NativeStorage", 0);
        org.json.JSONObject left = new org.json.JSONObject(storage.getString(CounterJSON.WIDGET_PARAMS_KEY, ""));
        assertFalse(left.has("p671234567"));
        assertTrue(left.has("p501112233"));
    }
}
