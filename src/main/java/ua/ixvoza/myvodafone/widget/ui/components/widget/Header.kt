/*
 * Draws a widget's top header bar with Glance: a logo followed either by the uppercased widget
 * name while a message is active, or by a display name, a masked phone number and a tappable
 * region group. The String.ellipsize helper caps the display name at 15 characters. Tapping the
 * region group launches ConfigurationActivity, passing this widget's app widget id and the current
 * locale language as action parameters.
 */
package ua.ixvoza.myvodafone.widget.ui.components.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalGlanceId
import androidx.glance.action.actionParametersOf
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.defaultWeight
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import ua.ixvoza.myvodafone.widget.R
import ua.ixvoza.myvodafone.widget.core.utils.PhoneMask
import ua.ixvoza.myvodafone.widget.core.utils.WidgetKeys
import ua.ixvoza.myvodafone.widget.core.utils.toAppWidgetId
import ua.ixvoza.myvodafone.widget.presentation.ConfigurationActivity
import ua.ixvoza.myvodafone.widget.ui.theme.Type

/**
 * Longer strings keep their first maxLength - 3 characters plus "...", so the result is exactly
 * maxLength long. For example, a 20-character name with maxLength 15 becomes 12 characters plus
 * "...". Strings at or under the limit are returned unchanged.
 */
fun String.ellipsize(maxLength: Int): String = if (length > maxLength) {
    substring(0, maxLength - 3) + "..."
} else {
    this
}

@Composable
fun Header(
    name: String = "",
    phone: String = "",
    region: String = "",
    role: String = "",
    isMessageActive: Boolean = false,
) {
    // Read here, at the top of the composition, because the click action further down needs it
    // converted to an app widget id.
    val glanceId = LocalGlanceId.current
    // Shared base modifier giving the header a fixed 28dp height across the full width.
    val size: GlanceModifier = GlanceModifier
        .height(28.dp)
        .fillMaxWidth()

    Row(
        modifier = size.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            provider = ImageProvider(R.drawable.logo),
            contentDescription = "My Vodafone Logo",
            modifier = GlanceModifier.size(20.dp)
        )
        Spacer(modifier = GlanceModifier.width(8.dp))

        // In message mode only the logo and the widget name appear; the name, phone, region and
        // settings group are all left out.
        if (isMessageActive) {
            Text(
                text = LocalContext.current.getString(R.string.widget_name).uppercase(),
                modifier = GlanceModifier,
                style = Type.withContextRegularTiny(LocalContext.current)
                    .copy(color = GlanceTheme.colors.secondary)
            )
        } else {
            // A role of exactly "parent" replaces the passed name with the session_name string
            // resource; any other role, including an empty one, shows name.
            val displayName = if (role == "parent")
                LocalContext.current.getString(R.string.session_name)
            else
                name
            Row(
                modifier = GlanceModifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The name is uppercased before ellipsize, so the 15-character limit counts the
                // uppercased text.
                Text(
                    text = displayName.uppercase().ellipsize(15),
                    modifier = GlanceModifier,
                    style = Type.withContextRegularTiny(LocalContext.current)
                        .copy(color = GlanceTheme.colors.secondary),
                    maxLines = 1
                )

                Spacer(modifier = GlanceModifier.width(8.dp))
                Text(
                    text = PhoneMask.transform(phone),
                    modifier = GlanceModifier,
                    style = Type.withContextRegularTiny(LocalContext.current)
                        .copy(color = GlanceTheme.colors.tertiary)
                )
                // Takes the remaining width, pushing the region and settings group to the right
                // edge.
                Spacer(modifier = GlanceModifier.defaultWeight())
                // The whole inner row is the click target. The widget id is sent as a string,
                // together with the language code of the current configuration locale.
                Row(
                    modifier = GlanceModifier
                        .clickable(
                            onClick = actionStartActivity<ConfigurationActivity>(
                                actionParametersOf(
                                    WidgetKeys.GLANCE_ID_ACTION to glanceId.toAppWidgetId().toString(),
                                    WidgetKeys.LANGUAGE_ACTION to LocalContext.current.resources.configuration.locale.language
                                )
                            )
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = region.uppercase(),
                        modifier = GlanceModifier,
                        style = Type.withContextRegularTiny(LocalContext.current).copy(
                            color = GlanceTheme.colors.secondary
                        )
                    )
                    Spacer(modifier = GlanceModifier.width(8.dp))
                    // Placed inside the clickable row, so tapping it opens the same configuration
                    // screen as tapping the region.
                    Settings()
                }

            }
        }
    }
}
