/*
 * Dimension tokens shared by the UI style: corner radii, spacing, borders and one alpha, all in dp
 * except the Float alpha.
 */
package cz.callevex.valdarel.android.shared.ui.style

import androidx.compose.ui.unit.dp

/**
 * radiusXLarge is only 2dp above radiusLarge, and the steps are not uniform.
 */
val radiusSmall = 4.dp
val radiusMedium = 8.dp
val radiusLarge = 16.dp
val radiusXLarge = 18.dp
val radiusXXLarge = 24.dp

val spaceXXXSmall = 2.dp
val spaceXXSmall = 4.dp
val spaceXSmall = 6.dp
val spaceSmall = 8.dp
val spaceMediumSmall = 12.dp
val spaceMedium = 16.dp
val spaceMediumLarge = 20.dp
val spaceLarge = 24.dp
val spaceXLarge = 32.dp
val spaceXXLarge = 44.dp
val spaceXXXLarge = 64.dp

val bottomNavigationHeight = 140.dp

val borderSmall = 1.dp
val borderMedium = 2.dp
val borderLarge = 4.dp
val borderXLarge = 6.dp

/**
 * A fraction, not dp: used as alpha, it means 66% opacity.
 */
val alphaPrimary = 0.66f

val verticalLineWidth = 2.dp
