/*
 * Draws the widget's footer strip as one 24dp row: a coin icon, the remaining balance with its
 * currency label, and the end date pushed to the right edge. The isActive flag picks both the text
 * and icon colour and the background drawable, so the whole strip switches look at once. Tapping
 * anywhere on the row starts the activity from the deep link intent.
 */
package ua.ixvoza.myvodafone.widget.ui.components.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.Text
import androidx.glance.unit.ColorProvider
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonPrimitive
import ua.ixvoza.myvodafone.widget.R
import ua.ixvoza.myvodafone.widget.core.data.counters.models.Counter
import ua.ixvoza.myvodafone.widget.core.utils.Deeplink
import ua.ixvoza.myvodafone.widget.core.utils.DoubleToFixed
import ua.ixvoza.myvodafone.widget.ui.theme.Type

/**
 * Every parameter has a default, so callers can pass only what they have; endDate defaults to
 * empty text.
 */
@Composable
fun Footer(
    balance: Counter = Counter(),
    endDate: String = "",
    isActive: Boolean = true,
    modifier: GlanceModifier = GlanceModifier
) {
    // The same colour provider tints the icon and both texts, keeping them matched in either
    // state.
    val fontColor: ColorProvider = if (isActive) GlanceTheme.colors.tertiary else GlanceTheme.colors.onPrimary
    val background = if (isActive) R.drawable.footer else R.drawable.footer_red
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(24.dp)
            .background(ImageProvider(background))
            .padding(horizontal = 16.dp)
            .clickable(actionStartActivity(Deeplink.createDeepLinkIntent())),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val balanceCurrency = LocalContext.current.getString(R.string.balance_currency)
        // The amount is read as a JSON element; jsonPrimitive throws if it is not a primitive, and
        // double throws if its content is not numeric, so bad data fails composition here.
        val currentBalance = DoubleToFixed.transform(balance.remainingValue.amount.jsonPrimitive.double)
        Image(
            provider = ImageProvider(R.drawable.coins),
            contentDescription = "Coin icon",
            modifier = GlanceModifier.size(16.dp),
            colorFilter = ColorFilter.tint(fontColor)
        )
        Spacer(modifier = GlanceModifier.width(4.dp))
        val text = "$currentBalance $balanceCurrency"
        Text(
            text = text,
            style = Type.withContextRegularSmall(LocalContext.current).copy(color = fontColor)
        )
        // This weighted spacer takes all leftover width, which pushes the end date against the
        // right padding.
        Spacer(modifier = GlanceModifier.defaultWeight())
        Text(
            text = endDate,
            style = Type.withContextRegularSmall(LocalContext.current).copy(color = fontColor)
        )
    }
}
