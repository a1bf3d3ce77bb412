/*
 * Defines the app's font families and heading text styles as singleton objects the UI reads
 * directly. Font holds the default family, the sans-serif family and a family built from the
 * bundled rift font resource; Font.Size builds six TextStyles that all share Size.font, plus bare
 * sp sizes.
 */
package cz.callevex.valdarel.android.shared.ui.style

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import cz.valdarel.android.shared.R

object Font {
    val default = FontFamily.Default
    val rift = FontFamily(
        Font(
            R.font.rift
        )
    )
    val sansSerif = FontFamily.SansSerif

    object Size {
        /**
         * Every heading style from h1 to h6 reads this, so changing it swaps their family
         * together.
         */
        val font = FontFamily.Default

        val h1 = TextStyle(
            fontFamily = font,
            fontWeight = FontWeight.Bold,
            fontSize = 37.sp,
            lineHeight = 40.sp
        )
        /**
         * h2 and h3 differ only in weight, as do h4 and h5.
         */
        val h2 = TextStyle(
            fontFamily = font,
            fontWeight = FontWeight.ExtraBold,
            fontSize = 16.sp,
            lineHeight = 30.sp
        )
        val h3 = TextStyle(
            fontFamily = font,
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
            lineHeight = 30.sp
        )
        val h4 = TextStyle(
            fontFamily = font,
            fontWeight = FontWeight.Medium,
            fontSize = 14.sp,
            lineHeight = 18.sp
        )
        val h5 = TextStyle(
            fontFamily = font,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            lineHeight = 18.sp
        )
        val h6 = TextStyle(
            fontFamily = font,
            fontWeight = FontWeight.Light,
            fontSize = 12.sp,
            lineHeight = 16.sp
        )

        /**
         * Plain sp sizes with no family or weight attached.
         */
        val subtitle1 = 16.sp
        val subtitle2 = 10.sp
        val title = 24.sp
        val body1 = 20.sp
        val body2 = 18.sp
        val button = 14.sp
    }
}
