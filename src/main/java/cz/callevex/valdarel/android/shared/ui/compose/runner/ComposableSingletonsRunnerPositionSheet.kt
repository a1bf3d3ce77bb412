/*
 * Stores a composable lambda that renders RunnerDetailSheet with the sample athlete position,
 * loading off and a no-op result click.
 */
package cz.callevex.valdarel.android.shared.ui.compose.runner

import androidx.compose.runtime.Composable

internal object ComposableSingletonsRunnerPositionSheet {
    var runnerDetailSheetContent: @Composable() ()->Unit = @Composable {
        RunnerDetailSheet(
            runner = athletePositionViewObject,
            loading = false,
            onAthleteResultClick = {},
        )
    }
}
