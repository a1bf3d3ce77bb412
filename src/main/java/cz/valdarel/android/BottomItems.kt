/*
 * Pairs each of the two bottom-bar entries, Home and FreeRun, with the Destination it opens and
 * its icon and label resources.
 */
package cz.valdarel.android

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import cz.callevex.valdarel.android.shared.util.Destination

enum class BottomItems (
    val destination: Destination,
    @DrawableRes val iconResource: Int,
    @StringRes val labelResource: Int,
) {
    Home(Destination.Home, R.drawable.ic_valdarel_letter, R.string.bottom_bar_item_1),
    FreeRun(Destination.FreeRun, R.drawable.ic_runner, R.string.bottom_bar_item_2),
}
