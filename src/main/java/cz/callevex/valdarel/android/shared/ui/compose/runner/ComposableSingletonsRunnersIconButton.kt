/*
 * Stores two composable lambdas that render the same RunnersIconButton, with the women label, web
 * icon, no-op click and loading off. They differ only in the selected flag, so both visual states
 * can be shown.
 */
package cz.callevex.valdarel.android.shared.ui.compose.runner

import androidx.compose.runtime.Composable
import cz.valdarel.android.shared.R

internal object ComposableSingletonsRunnersIconButton {
    var unselectedRunnersIconButton: @Composable() ()->Unit = @Composable {
        RunnersIconButton(
            onClick = {  },
            textRes = R.string.live_tracking_women,
            iconRes = R.drawable.ic_web,
            selected = false,
            loading = false
        )
    }

    var selectedRunnersIconButton: @Composable() ()->Unit = @Composable {
        RunnersIconButton(
            onClick = {  },
            textRes = R.string.live_tracking_women,
            iconRes = R.drawable.ic_web,
            selected = true,
            loading = false
        )
    }
}
