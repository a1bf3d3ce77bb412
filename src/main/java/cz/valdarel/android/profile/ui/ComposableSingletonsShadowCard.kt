/*
 * Holds one shared empty ColumnScope composable lambda, which draws nothing when invoked.
 */
package cz.valdarel.android.profile.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$ShadowCardKt` {
    internal val `lambda$-510194363`: @Composable ColumnScope.() -> Unit = {}
}
