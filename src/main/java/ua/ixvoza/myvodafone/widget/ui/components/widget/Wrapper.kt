/*
 * Wraps any composable content in a full-width column drawn over a background drawable, stacking
 * children from the top and centring them horizontally.
 */
package ua.ixvoza.myvodafone.widget.ui.components.widget

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxWidth

import ua.ixvoza.myvodafone.widget.R

@Composable
fun Wrapper(
    content: @Composable () -> Unit,
) {
    Column(
        modifier = GlanceModifier
            .fillMaxWidth()
            .background(ImageProvider(R.drawable.background)),
        verticalAlignment = Alignment.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Content runs inside the column, so each element it emits becomes one of the column's
        // rows.
        content()
    }
}
