/*
 * Renders one tappable-looking entry of a configuration list: an avatar, a title over a formatted
 * phone number, a chevron pushed to the right edge, and a thin divider under the row. RelatedItem
 * takes only plain strings, and role decides nothing but the title text. The preview wraps the
 * item in ConfigurationTheme with sample values.
 */
package ua.ixvoza.myvodafone.widget.ui.components.configuration

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import ua.ixvoza.myvodafone.widget.R
import ua.ixvoza.myvodafone.widget.core.utils.PhoneMask
import ua.ixvoza.myvodafone.widget.ui.theme.ConfigurationTheme

/**
 * The name is also passed to Avatar as its label, and avatar as the image path; both default to
 * empty strings.
 */
@Composable
fun RelatedItem(
    phone: String,
    modifier: Modifier = Modifier,
    name: String = "",
    avatar: String = "",
    role: String = ""
) {

    Column(modifier = modifier) {

        Row(
            modifier = modifier.padding(horizontal = 0.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Avatar(
                label = name,
                imagePath = avatar
            )

            Spacer(modifier = modifier.width(16.dp))

            Column {
                // The parent's own number shows the session name instead of the contact name
                val text = when (role) {
                    "parent" -> {
                        stringResource(R.string.session_name)
                    }

                    else -> {
                        // Any role other than exactly "parent", including the default empty role,
                        // shows the contact name, so an item without a name gets a blank title.
                        name
                    }
                }

                Text(
                    text,
                    color = MaterialTheme.colorScheme.secondary,
                    style = MaterialTheme.typography.titleSmall,
                )

                Spacer(modifier = modifier.height(4.dp))

                // The raw phone string is formatted by PhoneMask.transform before display, so
                // callers pass the unformatted number, as the preview does with twelve digits.
                Text(
                    text = PhoneMask.transform(phone),
                    color = MaterialTheme.colorScheme.tertiary,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            // A weighted spacer takes all leftover row width, which keeps the chevron at the end
            // however long the texts are.
            Spacer(modifier = modifier.weight(1f))

            Icon(
                painter = painterResource(R.drawable.chevron_right),
                contentDescription = "Chevron Right",
                tint = MaterialTheme.colorScheme.surface,
            )
        }

        // The divider sits in the outer Column, below the padded row, spanning the full width at
        // 1dp.
        Spacer(
            modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.onBackground)
        )
    }

}

/**
 * The parameters have defaults because the preview tool calls the function without arguments; role
 * is left empty, so the title shows the sample name.
 */
@PreviewLightDark
@Composable
fun RelatedItemPreview(
    phone: String = "380501234567",
    name: String = "Мій номер"
) {
    ConfigurationTheme {
        Column(modifier = Modifier.padding(16.dp)) {
            RelatedItem(
                phone = phone,
                name = name
            )
        }
    }
}
