/*
 * Hands replies to each widget size through its provider and checks the drawn texts, the
 * visibility and the background. Each test places a widget, delivers a reply together with a
 * request-error flag, and reads view texts by id. The cases cover every value in the big widget,
 * bonus shortening, unlimited internet, each small widget type, a counter picked in widgetparams,
 * a missing token, section and request errors, and language and transparency.
 */
package ua.ixvoza.myvodafone;

import static org.junit.Assert.assertEquals;
import static ua.ixvoza.myvodafone.WidgetTestSupport.*;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import capacitor.android.plugins.R;

@RunWith(RobolectricTestRunner.class)
public class RenderingTest {

    @Before
    public void setUp() {
        storeParams("token-1", "");
        setUpHost();
    }

    @Test
    public void bigWidgetShowsEveryValueOfTheReply() {
        int id = placeWidget(VodafoneAppWidgetProviderBig.class, WidgetUtils.WIDGET_SIZE_BIG, 0, PARENT);

        // The last argument is true only in the error test below, where on its own it brings up
        // the error button.
        deliverReply(VodafoneAppWidgetProviderBig.class, id, REPLY, false);

        // The stored number is drawn in grouped form with its country code.
        assertEquals("+380 67 123-45-67", text(id, R.id.phone_number_text));
        assertEquals(String.format("%.2f", 125.5f), text(id, R.id.balance_text));
        assertEquals("12.5", text(id, R.id.internet_counter_text));
        assertEquals("ГБ", text(id, R.id.units_textView));
        assertEquals("350", text(id, R.id.minutes_counter_text));
        assertEquals("10", text(id, R.id.sms_counter_text));
        // Bonuses appear shortened and the offer count capped at 9+; the next tests vary these.
        assertEquals("150K", text(id, R.id.bonuses_text));
        assertEquals("9+", text(id, R.id.crm_text));
        assertEquals(String.format("%.2f", 50f), text(id, R.id.credit_text));
        assertEquals("Аванс", text(id, R.id.credits_caption));
        assertEquals(View.VISIBLE, widgetView(id).findViewById(R.id.button_reload).getVisibility());
    }

    @Test
    public void bigWidgetShortensBonusesAndNamesTheCreditSource() {
        int id = placeWidget(VodafoneAppWidgetProviderBig.class, WidgetUtils.WIDGET_SIZE_BIG, 0, PARENT);
        // Each row holds a bonus value and its expected text: 99999 is kept, 2500000 becomes 2M,
        // and a non-numeric value shows as --.
        String[][] cases = {{"99999", "99999"}, {"2500000", "2M"}, {"PoP", "--"}};
        for (String[] bonus : cases) {
            deliverReply(VodafoneAppWidgetProviderBig.class, id, reply("1", bonus[0], 3, "credit", "1", "GBYTE"), false);
            assertEquals(bonus[1], text(id, R.id.bonuses_text));
        }
        // Only the bonus changes in the loop, so after it the offer count shows 3. The credit
        // source "credit" gives the caption Кредит, where REPLY gave Аванс.
        assertEquals("3", text(id, R.id.crm_text));
        assertEquals("Кредит", text(id, R.id.credits_caption));
    }

    @Test
    public void mediumWidgetShowsUnlimitedMegabytesAndHidesZeroOffers() {
        int id = placeWidget(VodafoneAppWidgetProviderMedium.class, WidgetUtils.WIDGET_SIZE_MEDIUM, 0, PARENT);

        // 51200 MBYTE is drawn as the infinity sign with МБ, and an offer count of 0 hides the
        // offer layout.
        deliverReply(VodafoneAppWidgetProviderMedium.class, id, reply("7", "0", 0, "AMA", "51200", "MBYTE"), false);

        assertEquals("\u221e", text(id, R.id.internet_counter_text));
        assertEquals("МБ", text(id, R.id.units_textView));
        assertEquals(View.INVISIBLE, widgetView(id).findViewById(R.id.crm_layout).getVisibility());
    }

    @Test
    public void smallWidgetShowsItsChosenType() {
        // Each row holds a type, its expected counter text and its unit; each type gets its own
        // placed widget.
        String[][] byType = {
                {String.valueOf(WidgetUtils.WIDGET_TYPE_MINUTES), "350", "хв"},
                {String.valueOf(WidgetUtils.WIDGET_TYPE_SMS), "10", "SMS"},
                {String.valueOf(WidgetUtils.WIDGET_TYPE_INTERNET), "12.5", "ГБ"},
        };
        for (String[] type : byType) {
            int id = placeWidget(VodafoneAppWidgetProviderSmall.class, WidgetUtils.WIDGET_SIZE_SMALL, Integer.parseInt(type[0]), PARENT);
            deliverReply(VodafoneAppWidgetProviderSmall.class, id, REPLY, false);
            assertEquals(type[1], text(id, R.id.counter_text));
            assertEquals(type[2], text(id, R.id.units_textView));
        }
        // A small balance widget shows the balance and the offer count instead of a counter.
        int balance = placeWidget(VodafoneAppWidgetProviderSmall.class, WidgetUtils.WIDGET_SIZE_SMALL, WidgetUtils.WIDGET_TYPE_BALANCE, PARENT);
        deliverReply(VodafoneAppWidgetProviderSmall.class, balance, REPLY, false);
        assertEquals(String.format("%.2f", 125.5f), text(balance, R.id.balance_text));
        assertEquals("9+", text(balance, R.id.crm_text));
    }

    @Test
    public void counterChosenInWidgetParamsIsShownInsteadOfTheMainOne() {
        // The widgetparams entry keyed "p" plus the number picks the INET_NIGHT internet counter.
        // Its 250 МБ then replaces the main 12.5 ГБ.
        context().getSharedPreferences("NativeStorage", 0).edit().putString("myVodafone.widgetparams",
                "{\"p" + PARENT + "\": [{\"type\": \"internet\", \"code\": \"INET_NIGHT\"}]}").commit();
        int id = placeWidget(VodafoneAppWidgetProviderMedium.class, WidgetUtils.WIDGET_SIZE_MEDIUM, 0, PARENT);

        deliverReply(VodafoneAppWidgetProviderMedium.class, id, REPLY, false);

        assertEquals("250", text(id, R.id.internet_counter_text));
        assertEquals("МБ", text(id, R.id.units_textView));
    }

    @Test
    public void withoutATokenTheWidgetShowsTheLoginLayout() {
        // An empty token overrides anything the reply holds, and the login layout is drawn.
        storeParams("", "");
        int id = placeWidget(VodafoneAppWidgetProviderSmall.class, WidgetUtils.WIDGET_SIZE_SMALL, 0, PARENT);

        deliverReply(VodafoneAppWidgetProviderSmall.class, id, REPLY, false);

        assertEquals("Увійти", text(id, R.id.login_text_button));
    }

    @Test
    public void sectionErrorOrRequestErrorShowsTheErrorButton() {
        int id = placeWidget(VodafoneAppWidgetProviderSmall.class, WidgetUtils.WIDGET_SIZE_SMALL, 0, PARENT);
        // Changes only the first error field of REPLY to 5, with the request flag off, so the
        // error button comes from the section error alone.
        deliverReply(VodafoneAppWidgetProviderSmall.class, id, REPLY.replaceFirst("\"error\": 0", "\"error\": 5"), false);
        assertEquals(View.VISIBLE, widgetView(id).findViewById(R.id.button_reload_error).getVisibility());

        int medium = placeWidget(VodafoneAppWidgetProviderMedium.class, WidgetUtils.WIDGET_SIZE_MEDIUM, 0, PARENT);
        deliverReply(VodafoneAppWidgetProviderMedium.class, medium, REPLY, true);
        assertEquals(View.VISIBLE, widgetView(medium).findViewById(R.id.button_reload_error).getVisibility());
        assertEquals(View.INVISIBLE, widgetView(medium).findViewById(R.id.button_reload).getVisibility());
    }

    @Test
    public void captionsFollowTheStoredLanguageAndBackgroundTheTransparency() {
        // The stored 200 is expected to become the alpha of a black background.
        WidgetUtils.saveGlobalWidgetData(context(), new ModelGlobalWidgetData(WidgetUtils.getCurrentTime(), 60, 200));
        storeLanguage("en");
        int id = placeWidget(VodafoneAppWidgetProviderBig.class, WidgetUtils.WIDGET_SIZE_BIG, 0, PARENT);

        deliverReply(VodafoneAppWidgetProviderBig.class, id, REPLY, false);

        assertEquals("Bonuses", text(id, R.id.bonuses_caption));
        assertEquals("Advance", text(id, R.id.credits_caption));
        ColorDrawable background = (ColorDrawable) widgetView(id).findViewById(R.id.root_layout).getBackground();
        assertEquals(Color.argb(200, 0, 0, 0), background.getColor());
    }
}
