package cz.callevex.valdarel.android.shared.ui.style

import androidx.compose.ui.unit.dp

/**
 * RadiusXLarge is only 2dp above RadiusLarge, and the steps are not uniform.
 */
val RadiusSmall = 4.dp
val RadiusMedium = 8.dp
val RadiusLarge = 16.dp
val RadiusXLarge = 18.dp
val RadiusXXLarge = 24.dp

/**
 * The spacing steps are not uniform: 2, then 4, then 6, and later 32 to 44 to 64.
 */
val SpaceXXXSmall = 2.dp
val SpaceXXSmall = 4.dp
val SpaceXSmall = 6.dp
val SpaceSmall = 8.dp
val SpaceMediumSmall = 12.dp
val SpaceMedium = 16.dp
val SpaceMediumLarge = 20.dp
val SpaceLarge = 24.dp
val SpaceXLarge = 32.dp
val SpaceXXLarge = 44.dp
val SpaceXXXLarge = 64.dp

val BottomNavigationHeight = 140.dp

val BorderSmall = 1.dp
val BorderMedium = 2.dp
val BorderLarge = 4.dp
val BorderXLarge = 6.dp

val alphaPrimary = 0.66f

val VerticalLineWidth = 2.dp
