/*
 * Holds one stored composable lambda that draws `MarkerFilterRow` with a fixed icon and label,
 * unchecked, and a callback that does nothing.
 */
package cz.callevex.valdarel.android.shared.ui.compose.filter

import androidx.compose.runtime.Composable

import cz.valdarel.android.shared.R

object ComposableSingletons {
    object MarkerFilterRowKt {
        internal val lambda: @Composable () -> Unit = {
            MarkerFilterRow(
                R.drawable.ic_map_marker_split_20,
                "Občerstvení",
                false,
                { },
            )
        }
    }
}
