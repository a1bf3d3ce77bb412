/*
 * Builds the screen for one pulse, given by its id: a video player or a placeholder sits on top,
 * and a card below shows either the stream list or an error. In landscape the layout shrinks to a
 * single full-screen player. The view model is told when the screen appears and disappears. Its
 * `streamIsPlaying` value is passed to the video player view model, and the player plays the
 * `streamLink` that view model exposes. One minute after entry, an in-app review may be shown.
 */
package cz.valdarel.android.pulse.ui

import android.app.Activity
import android.content.res.Configuration
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.callevex.valdarel.android.shared.ui.compose.appbar.ValdaRelAppBar
import cz.callevex.valdarel.android.shared.ui.compose.error.ErrorScreen
import cz.callevex.valdarel.android.shared.ui.style.ValdaRelTheme
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumSmall
import cz.callevex.valdarel.android.shared.util.InAppReviewComponent
import cz.callevex.valdarel.android.shared.util.changeAppOrientation
import cz.callevex.valdarel.android.shared.util.defaultPlaceholder
import cz.callevex.valdarel.android.shared.util.requestFullScreen
import cz.valdarel.android.feature.pulse.R
import cz.valdarel.android.pulse.ui.component.PulseScreenContentComponent
import cz.valdarel.android.pulse.vm.PulseStreamsScreenViewModel
import cz.valdarel.android.pulse.vm.PulseStreamsScreenViewModel.PulseStreamsIntent
import cz.valdarel.android.pulse.vm.PulseStreamsScreenViewModel.PulseStreamsIntent.OnRetryClick
import cz.valdarel.android.pulse.vm.PulseStreamsScreenViewModel.PulseStreamsIntent.OnViewAppeared
import cz.valdarel.android.pulse.vm.PulseStreamsScreenViewModel.PulseStreamsIntent.OnViewDisappeared
import cz.valdarel.android.pulse.vm.VideoPlayerIntent
import cz.valdarel.android.pulse.vm.VideoPlayerViewModel
import cz.valdarel.shared.base.ErrorResult
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel

/**
 * This value is not read in this file. Its internal visibility lets other files in the module use
 * it.
 */
internal val PulseStreamItemHeight = 44.dp
/**
 * The portrait player and its empty placeholder share this height. The card below therefore starts
 * at the same offset whether or not any streams have loaded.
 */
private val VideoPlayerHeight = 220.dp

/**
 * Both view models default to Koin instances, so a caller can pass its own. `pulseId` is sent to
 * the view model only once, when the screen first enters composition.
 */
@Composable
fun PulseStreamsScreen(
    pulseId: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    videoPlayerViewModel: VideoPlayerViewModel = koinViewModel(),
    viewModel: PulseStreamsScreenViewModel = koinViewModel(),
) {
    val state = rememberScrollState()
    val context = LocalContext.current
    // The screen must be hosted directly in an Activity. Any other context makes this cast throw a
    // ClassCastException.
    val activity = context as Activity
    val view = LocalView.current
    val configuration = LocalConfiguration.current
    // This flag is false until the delayed effect sets it. Once true, it keeps the review
    // component in composition for as long as the screen stays.
    var shouldShowInAppReview by remember { mutableStateOf(false) }

    // Because the key is Unit, this runs once per entry into composition. A different `pulseId`
    // passed later does not send a new OnViewAppeared.
    LaunchedEffect(Unit) {
        viewModel.onIntent(OnViewAppeared(pulseId))
    }

    // Disposal runs when the screen leaves composition. It also runs when a different view model
    // instance is passed in. In that second case the new instance does not receive OnViewAppeared,
    // because that effect is keyed on Unit.
    DisposableEffect(viewModel) {
        onDispose {
            viewModel.onIntent(OnViewDisappeared)
        }
    }

    // Delayed In-App review
    LaunchedEffect(Unit) {
        // If the screen leaves composition before the minute is up, the delay is cancelled and the
        // review is never requested. After the delay, the flag is read at that moment, not at
        // entry.
        delay(1.minutes)
        shouldShowInAppReview = viewModel.state.isInAppReviewEnabled
    }
    if (shouldShowInAppReview) {
        InAppReviewComponent()
    }

    // This reruns whenever `streamIsPlaying` changes and also once on first composition,
    // forwarding the current value. Example: value A is sent first; changing to B sends B.
    LaunchedEffect(viewModel.state.streamIsPlaying) {
        videoPlayerViewModel.onIntent(VideoPlayerIntent.OnVideoUrlChanged(viewModel.state.streamIsPlaying))
    }

    // Until `appThemeColor` is non-null, nothing is drawn at all. That includes the error screen
    // and the video player.
    viewModel.state.appThemeColor?.let { streamsThemeColor ->
        ValdaRelTheme(viewModel.state.appThemeColor) {
            Box(
                modifier = modifier
                    .background(color = MaterialTheme.colorScheme.background)
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The orientation comes from LocalConfiguration. A rotation therefore
                    // recomposes the screen and switches between the two branches.
                    when (configuration.orientation) {
                        Configuration.ORIENTATION_LANDSCAPE -> {
                            // This call sits directly in composition, so it runs on every
                            // recomposition of the landscape branch, not only once.
                            requestFullScreen(view)
                            // Both callbacks pass true to `changeAppOrientation`, the opposite
                            // flag to the one the portrait maximize passes. In landscape, back and
                            // maximize therefore do the same thing.
                            ResizableVideoPlayer(
                                onBack = { changeAppOrientation(activity, true) },
                                onMaximize = { changeAppOrientation(activity, true) },
                                videoUrl = videoPlayerViewModel.state.streamLink,
                                modifier = Modifier
                            )
                        }

                        else -> {
                            // The app bar appears only in portrait. It receives the screen's
                            // scroll state.
                            ValdaRelAppBar(
                                title = stringResource(R.string.pulse_streams_view_title),
                                onBackClick = onBack,
                                scrollState = state
                            )
                            // The player is built only once streams exist. Until then, a tinted
                            // placeholder of the same height is shown, and it shows a placeholder
                            // effect while `isLoading` is true.
                            if (viewModel.state.streams.isNotEmpty()) {
                                // In portrait, maximize rotates into full screen and back leaves
                                // the screen.
                                ResizableVideoPlayer(
                                    onMaximize = { changeAppOrientation(activity, false) },
                                    onBack = { onBack() },
                                    videoUrl = videoPlayerViewModel.state.streamLink,
                                    modifier = Modifier
                                        .padding(bottom = spaceMediumSmall)
                                        .height(VideoPlayerHeight)
                                        .clip(RoundedCornerShape(radiusXLarge))
                                )
                            } else {
                                // empty video player holder
                                Surface(
                                    modifier = Modifier
                                        .padding(start = spaceMediumSmall, end = spaceMediumSmall, bottom = spaceMediumSmall)
                                        .fillMaxWidth()
                                        .height(VideoPlayerHeight)
                                        .defaultPlaceholder(visible = viewModel.state.isLoading),
                                    shape = RoundedCornerShape(radiusXLarge),
                                    color = MaterialTheme.colorScheme.tertiary.copy(alpha = 0.2f)
                                ) {}
                            }
                            // The card fills the space left below the player. Only its top corners
                            // are rounded.
                            Card(
                                modifier = Modifier.fillMaxSize(),
                                shape = RoundedCornerShape(
                                    topStart = spaceMediumLarge,
                                    topEnd = spaceMediumLarge
                                ),
                                backgroundColor = MaterialTheme.colorScheme.surface
                            ) {
                                // Crossfade animates the switch whenever `error` changes, for
                                // example from null to an ErrorResult after a failed load, and
                                // back again.
                                Crossfade(viewModel.state.error) { error: ErrorResult? ->
                                    if (error == null) {
                                        // A tapped stream must have a `playbackUrl`. If it is
                                        // null, `checkNotNull` throws IllegalStateException
                                        // instead of sending OnStreamClick.
                                        PulseScreenContentComponent(
                                            streams = viewModel.state.streams,
                                            streamIsPlaying = viewModel.state.streamIsPlaying,
                                            isLoading = viewModel.state.isLoading,
                                            onStreamClick = { streamItem ->
                                                viewModel.onIntent(
                                                    PulseStreamsIntent.OnStreamClick(
                                                        streamUrl = checkNotNull(streamItem.playbackUrl)
                                                    )
                                                )
                                            },
                                            modifier = Modifier
                                        )
                                    } else {
                                        // Retry only sends OnRetryClick. Whether the error clears,
                                        // and so whether Crossfade switches back to the list,
                                        // depends on the view model's state.
                                        ErrorScreen(
                                            modifier = Modifier.fillMaxSize(),
                                            error = error,
                                            onRetry = { viewModel.onIntent(OnRetryClick) }
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
