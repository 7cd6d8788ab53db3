/*
 * Draws a placeholder widget layout from filled bars and one circle, all tinted with the Glance
 * theme's surface color, with no text or data. ZeroState stacks two bars, then a row holding a
 * circle beside two more bars. The private helpers set only color, height and rounding, so each
 * caller fixes the width.
 */
package ua.ixvoza.myvodafone.widget.ui.components.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width

@Composable
fun ZeroState() {
    Column(
        modifier = GlanceModifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(16.dp)
    ) {
        Skeleton()
        Spacer(GlanceModifier.height(16.dp))
        Skeleton(GlanceModifier.width(80.dp))
        Spacer(GlanceModifier.height(32.dp))
        Row {
            CircleSkeleton()
            Spacer(GlanceModifier.width(8.dp))
            Column {
                Skeleton(GlanceModifier.width(96.dp))
                Spacer(GlanceModifier.height(8.dp))
                Skeleton(GlanceModifier.width(127.dp))
            }
        }
    }
}

/**
 * Width comes only from the caller's modifier, which is applied first so the 12dp height and 2dp
 * rounding are layered onto it.
 */
@Composable
private fun Skeleton(modifier: GlanceModifier = GlanceModifier) {
    Box(
        modifier
            .background(GlanceTheme.colors.surface)
            .height(12.dp)
            .cornerRadius(2.dp)
    ) {}
}

@Composable
private fun CircleSkeleton(modifier: GlanceModifier = GlanceModifier) {
    Box(
        modifier
            .background(GlanceTheme.colors.surface)
            .height(24.dp)
            .width(24.dp)
            .cornerRadius(12.dp)
    ) {}
}
