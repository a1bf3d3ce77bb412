/*
 * Supplies composable defaults for a sheet's shape, elevation, background and scrim, read from the
 * Material theme and ModalBottomSheetDefaults.
 */
package cz.callevex.valdarel.android.shared.ui.modalsheet

import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * Default values for modal sheets.
 */
@ExperimentalSheetApi
object ModalSheetDefaults {
    val shape: Shape
        @Composable get() = MaterialTheme.shapes.large

    val elevation: Dp
        @Composable get() = ModalBottomSheetDefaults.Elevation

    /**
     * Uses Material's surface color, while ModalSheetContainer paints with Material3's onPrimary.
     */
    val backgroundColor: Color
        @Composable get() = MaterialTheme.colors.surface

    val scrimColor: Color
        @Composable get() = ModalBottomSheetDefaults.scrimColor
}
