package cz.callevex.valdarel.android.shared.ui.compose.error

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import cz.callevex.valdarel.android.shared.ui.snackbar.ValdaRelSnackBar
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumLarge

/**
 * Wraps the Material 3 host with outer padding and full width, drawing each snackbar with
 * ValdaRelSnackBar. Padding is applied before fillMaxWidth, so the spacing sits outside the filled
 * width.
 */
@Composable
fun ValdaRelSnackBarHost(
    state: SnackbarHostState,
    modifier: Modifier = Modifier,
) {
    SnackbarHost(
        hostState = state,
        modifier = modifier.padding(spaceMediumLarge).fillMaxWidth(),
        snackbar = { ValdaRelSnackBar(it) },
    )
}
