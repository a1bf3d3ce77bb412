/*
 * Holds one composable lambda that draws NoneRegisteredEventsItem with a no-op callback and false.
 */
package cz.valdarel.android.profile.ui

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$NoneRegisteredEventsItemKt` {
    internal val `lambda$-976846693`: @Composable () -> Unit = {
        NoneRegisteredEventsItem({}, false)
    }
}
