/*
 * Wraps the Material 3 ModalBottomSheet so that a caller drives it with a plain flag and a
 * callback. Being non-cancelable is enforced by vetoing the Hidden state and turning off
 * back-press dismissal.
 */
package cz.callevex.valdarel.android.shared.ui.modalsheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * Modal bottom sheet shown while visible is true. A swipe, a scrim tap or back reports false
 * through onVisibilityChange, unless the sheet is not cancelable; the caller owns the state.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalSheetApi::class)
@Composable
fun ModalSheet(
    visible: Boolean,
    onVisibilityChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    cancelable: Boolean = true,
    shape: Shape = ModalSheetDefaults.shape,
    containerColor: Color = ModalSheetDefaults.backgroundColor,
    tonalElevation: Dp = ModalSheetDefaults.elevation,
    scrimEnabled: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Returning early removes the sheet from composition. Its remembered state is dropped with it,
    // so the next time it is shown it starts fresh.
    if (!visible) return
    // skipPartiallyExpanded opens the sheet straight at full height. confirmValueChange rejects a
    // move to Hidden only when cancelable is false, so a swipe down snaps back; every other value
    // is accepted.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { cancelable || it != SheetValue.Hidden },
    )
    // onDismissRequest only reports false; the sheet disappears once the caller sets visible to
    // false. dragHandle = null draws no handle, and a back press dismisses only when cancelable is
    // true.
    ModalBottomSheet(
        onDismissRequest = { onVisibilityChange(false) },
        modifier = modifier,
        sheetState = sheetState,
        shape = shape,
        containerColor = containerColor,
        tonalElevation = tonalElevation,
        scrimColor = if (scrimEnabled) ModalSheetDefaults.scrimColor else Color.Transparent,
        dragHandle = null,
        properties = ModalBottomSheetProperties(shouldDismissOnBackPress = cancelable),
        content = content,
    )
}
