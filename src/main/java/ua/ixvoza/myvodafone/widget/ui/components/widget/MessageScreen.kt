/*
 * Renders a widget message state: a header, then a row showing the text of a Link beside an image
 * picked by the error type. Tapping anywhere in that row starts the activity from the deep-link
 * intent.
 */
package ua.ixvoza.myvodafone.widget.ui.components.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.ImageProvider
import androidx.glance.Image
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.Text

import ua.ixvoza.myvodafone.widget.core.data.entity.models.Link
import ua.ixvoza.myvodafone.widget.core.network.enums.WidgetErrorType
import ua.ixvoza.myvodafone.widget.core.utils.Deeplink
import ua.ixvoza.myvodafone.widget.core.utils.Tobi
import ua.ixvoza.myvodafone.widget.ui.theme.Type

/**
 * The modifier is applied only to the message row, not to the outer column.
 */
@Composable
fun MessageScreen(
    type: WidgetErrorType,
    error: Link,
    modifier: GlanceModifier = GlanceModifier
) {
    Column {
        Header(isMessageActive = true)

        Spacer(modifier = GlanceModifier.height(4.dp))

        // The whole message row opens the app through its deep link
        Row(
            modifier = modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp)
                .clickable(actionStartActivity(Deeplink.createDeepLinkIntent())),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The context is read here because the text style is built from it.
            val context = LocalContext.current
            val style = Type.withContextRegularMessage(context)
                .copy(color = GlanceTheme.colors.secondary)
            // The fixed 200 dp width leaves room for the image on the same row.
            Text(
                text = error.link,
                modifier = GlanceModifier.width(200.dp),
                style = style
            )

            // The weighted spacer takes the width left after the text, pushing the image to the
            // row's end.
            Spacer(modifier = GlanceModifier.defaultWeight())

            // The error type is used only to pick this drawable.
            Image(
                provider = ImageProvider(Tobi.getTobiResource(type)),
                contentDescription = "Tobi",
                modifier = GlanceModifier.size(52.dp)
            )
        }
    }
}
