/*
 * Draws a 20 dp square filled with a background drawable, with a settings icon centred on top of
 * it.
 */
package ua.ixvoza.myvodafone.widget.ui.components.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.size

import ua.ixvoza.myvodafone.widget.R

@Composable
fun Settings() {
    Box(
        GlanceModifier
            .size(20.dp)
            .background(ImageProvider(R.drawable.settings_background)),
        contentAlignment = Alignment.Center
    ) {
        // The image has no size modifier, so its size comes from the drawable itself.
        Image(
            provider = ImageProvider(R.drawable.settings),
            contentDescription = "Settings"
        )
    }
}
