package cz.callevex.valdarel.android.shared.ui.style

import androidx.compose.ui.graphics.Color

/**
 * These match onBackground and onSurface in ValdaRelColors, so changes must be kept in step by
 * hand.
 */
object TextColors {
    //light theme small text colors
    val lightPrimary = Color(0xFF58595B)// text color primary
    val lightSecondary = Color(0xFFB1B1B1) // text color secondary

    //dark theme text colors
    val darkPrimary = Color(0xFF282828)// text color primary
}
