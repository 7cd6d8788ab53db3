/*
 * Builds a Material 3 theme around the given content. It picks the light or dark color scheme from
 * the system dark-mode setting unless the caller passes useDarkTheme, and it adds a small-corner
 * shape and shared typography.
 */
package ua.ixvoza.myvodafone.widget.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

private val LightColors = lightColorScheme(
    primary = Red,
    secondary = Midnight,
    tertiary = Anthracite,
    background = White,
    onBackground = Aluminium,
    surface = Red,
)

/**
 * In dark mode surface becomes Orange where light mode uses Red, and primary and secondary both
 * become White.
 */
private val DarkColors = darkColorScheme(
    primary = White,
    secondary = White,
    tertiary = Silver,
    background = Midnight,
    onBackground = Anthracite,
    surface = Orange,
)

private val shapes = Shapes(
    small = RoundedCornerShape(6.dp)
)

@Composable
fun ConfigurationTheme(
    useDarkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = if (useDarkTheme) DarkColors else LightColors,
        shapes = shapes,
        typography = typography,
        content = content,
    )
}
