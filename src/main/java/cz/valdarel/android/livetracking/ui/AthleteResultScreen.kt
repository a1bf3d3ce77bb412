/*
 * Shows one athlete's result screen. The view model comes from Koin and is asked once to load data
 * for the bib string and id. The screen is themed by the event's color and switches between
 * loading, content and error views based on the model's state. The app bar and the content share
 * one scroll state, and retry sends the same load intent again.
 */
package cz.valdarel.android.livetracking.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import cz.callevex.valdarel.android.shared.ui.compose.appbar.ValdaRelAppBar
import cz.callevex.valdarel.android.shared.ui.compose.error.ErrorScreen
import cz.callevex.valdarel.android.shared.ui.style.ValdaRelColors
import cz.callevex.valdarel.android.shared.ui.style.ValdaRelTheme
import cz.valdarel.android.livetracking.ui.component.AthleteResultContent
import cz.valdarel.android.livetracking.ui.loadings.AthleteResultScreenLoading
import cz.valdarel.android.livetracking.vm.AthleteResultScreenViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
 fun AthleteResultScreen(
   onGoBack: () -> Unit,
  bibString:String,
   id:Long?,
   modifier:Modifier = Modifier,
   model: AthleteResultScreenViewModel = koinViewModel(),
) {

    val scroll = rememberScrollState()

    val state = model.state
    // When no runner detail is loaded, this string reads "#null null", which is why the app bar
    // falls back to an empty title below.
    val title = "#${state.selectedRunnerDetail?.tdsAthlete?.bibNumber} ${state.selectedRunnerDetail?.tdsAthlete?.fullName}"

    // The effect is keyed on the model, so the load intent is sent once per model instance rather
    // than on every recomposition. A new bibString or id alone does not resend it.
    LaunchedEffect(key1 = model) {
        model.onIntent(AthleteResultScreenViewModel.AthleteResultStateIntent.OnViewAppeared(bibString, id))
    }

    // When the event is not loaded yet, the theme uses the dark palette's onSurface color,
    // converted to an ARGB Long.
    ValdaRelTheme(model.state.event?.colorDecimalValue ?: ValdaRelColors.Dark.onSurface.toArgb().toLong()) {
        Column(modifier = modifier
            .systemBarsPadding()
            .background(color = MaterialTheme.colorScheme.background)
        ) {
            ValdaRelAppBar(
                title = if(state.selectedRunnerDetail == null) "" else title,
                onBackClick = { onGoBack() },
                modifier = Modifier,
                scrollState = scroll,
            )

            // The crossfade targets an (error, isLoading) pair. A non-null error always wins: for
            // example, an error with isLoading still true shows the error screen.
            Crossfade(targetState = model.state.error to model.state.isLoading) { (isError, isLoading) ->
                if(isLoading && isError == null) {
                    AthleteResultScreenLoading()
                } else if(isLoading.not() && isError == null) {
                    // The detail may still be null here if loading finished without an error.
                    AthleteResultContent(model.state.selectedRunnerDetail, model.state.athleteStats, scroll)
                } else if(isError != null) {
                    ErrorScreen(
                        error = isError,
                        modifier = Modifier.fillMaxSize(),
                        onRetry = {
                            model.onIntent(AthleteResultScreenViewModel.AthleteResultStateIntent.OnViewAppeared(bibString, id))
                        }
                    )
                }
            }
        }
    }
}
