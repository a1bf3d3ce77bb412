/*
 * Pairs each results category with a label and a flag icon. Each MEN and WOMEN pair shares one
 * label and differs only by its globe or Czech flag icon.
 */
package cz.valdarel.android.livetracking.ui.sheets

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import cz.valdarel.android.feature.livetracking.R

enum class ResultsCategoryButtons(
    @StringRes val textRes: Int,
    @DrawableRes val iconRes: Int,
) {
    MEN_WORLD(R.string.live_tracking_men, R.drawable.ic_flag_globe),
    MEN_CZ(R.string.live_tracking_men, R.drawable.ic_flag_czech),
    WOMEN_WORLD(R.string.live_tracking_women, R.drawable.ic_flag_globe),
    WOMEN_CZ(R.string.live_tracking_women, R.drawable.ic_flag_czech),
}
