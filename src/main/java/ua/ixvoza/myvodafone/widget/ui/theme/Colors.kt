/*
 * Fixed ARGB color constants, all fully opaque, that the theme file combines into light and dark
 * color schemes.
 */
package ua.ixvoza.myvodafone.widget.ui.theme

import androidx.compose.ui.graphics.Color

val White = Color(0xFFFFFFFF)
val DarkGrey = Color(0xFF333333)
val Red = Color(0xFFE60000)
val Anthracite = Color(0xFF666666)
val Silver = Color(0xFFCCCCCC)
val Midnight = Color(0xFF222222)
val Aluminium = Color(0xFFEBEBEB)
val Grey = Color(0xFF4A4D4E)
val Turquoise = Color(0xFF007C9E)
val AquaBlue = Color(0xFF00B0CA)
val Orange = Color(0xFFEB9700)
