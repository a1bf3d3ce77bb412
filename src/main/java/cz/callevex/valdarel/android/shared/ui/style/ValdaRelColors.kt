/*
 * Lists the raw colors for the app's dark and light themes, grouped in Dark and Light objects
 * whose names mirror Material color roles such as primary, onPrimary, surface and onSurface. Light
 * also carries extra colors outside those roles, for an intro-screen gradient, onboarding and a
 * secondary background.
 */
package cz.callevex.valdarel.android.shared.ui.style

import androidx.compose.ui.graphics.Color

object ValdaRelColors {
    //theme colors
    object Dark {
        /**
         * In Dark, primary, secondary, tertiary and error all share one red, and each on-role
         * paired with them is white.
         */
        val primary = Color(0xFFEF5658) //smokyReddish
        val onPrimary: Color = Color(0xFFFFFFFF) //white
        val secondary: Color = Color(0xFFEF5658) //smokyReddish
        val onSecondary: Color = Color(0xFFFFFFFF) //white
        val tertiary: Color = Color(0xFFEF5658) //smokyReddish
        val onTertiary: Color = Color(0xFFFFFFFF) //white
        val error = Color(0xFFEF5658) //smokyReddish
        val onError = Color(0xFFFFFFFF) //white
        /**
         * From background through onSurface, Dark holds the same values as the Light object.
         */
        val background: Color = Color(0xFFEFEFEF)
        val onBackground: Color = Color(0xFF58595B) //textPrimary
        val surface: Color = Color(0xFFFFFFFF) //backgroundWhite
        val onSurface: Color = Color(0xFFB1B1B1)// textSecondary
    }

    object Light {
        val primary: Color = Color(0xFFE7B400)
        val onPrimary: Color = Color(0xFFFFFFFF) //white
        val secondary: Color = Color(0x1AE7B400) //primary at 10% alpha
        /**
         * Opaque primary hue, drawn on the translucent secondary; onTertiary repeats it.
         */
        val onSecondary: Color = Color(0xFFE7B400)
        val tertiary: Color = Color(0x33E7B400) //primary at 20% alpha
        val onTertiary: Color = Color(0xFFE7B400)

        val introScreenGradient1: Color = Color(0xFF193651) //Color 1
        val introScreenGradient2: Color = Color(0xFF2B677F) //Color 2
        val error = Color(0xFFEF5658) //error
        val onError = Color(0xFFFFFFFF) //onError
        val background: Color = Color(0xFFEFEFEF) //appBackground
        val onBackground: Color = Color(0xFF58595B) //textPrimary
        val surface: Color = Color(0xFFFFFFFF) //backgroundWhite
        val onSurface: Color = Color(0xFFB1B1B1)// textSecondary

        //additional colors
        val onBoardingColor = Color(0xFF41BAC5)
        val backgroundSecondary = Color(0xFFF8F8F8) //  backGroundSecond Color

    }
}
