/*
 * Holds one composable lambda that draws StatisticItem with two fixed sample strings as arguments.
 */
package cz.valdarel.android.profile.ui

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$StatisticItemKt` {
    internal val `lambda$1997063366`: @Composable () -> Unit = {
        StatisticItem("Franta", "100 km")
    }
}
