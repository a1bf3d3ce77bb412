/*
 * Shows the messages queued in a SnackbarHostState as black bars with centred text at the bottom
 * of the given area. ValdaRelSnackbar positions the host, and ValdaRelSnackBar (capital B) draws
 * each SnackbarData it emits.
 */
package cz.callevex.valdarel.android.shared.ui.snackbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumLarge

@Composable
fun ValdaRelSnackbar(state: SnackbarHostState, modifier: Modifier = Modifier) {

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The modifiers apply in order: navigation bar and keyboard insets first, so the bar sits
        // above both, then the spaceMediumLarge margin. align(BottomCenter) overrides the Box's
        // TopStart alignment for this child only.
        SnackbarHost(hostState = state, modifier = Modifier
            .navigationBarsPadding()
            .imePadding()
            .padding(spaceMediumLarge)
            .fillMaxWidth()
            .align(Alignment.BottomCenter)) {
            ValdaRelSnackBar(it)
        }
    }
}

@Composable
fun ValdaRelSnackBar(data: SnackbarData) {
    // Only the message text is drawn; any action label in the visuals is not shown. The surface
    // colour is used as the text colour on the black container.
    Snackbar(shape = MaterialTheme.shapes.medium, containerColor = Color.Black) {
        Text(
            text = data.visuals.message,
            modifier = Modifier.fillMaxWidth().padding(horizontal = spaceMedium),
            color = MaterialTheme.colorScheme.surface,
            textAlign = TextAlign.Center,
        )
    }
}
