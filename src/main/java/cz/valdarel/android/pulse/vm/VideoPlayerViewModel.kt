/*
 * Turns player intents into state. A URL change stores the new link, while view-appeared and
 * video-loaded are accepted but leave the state as it is.
 */
package cz.valdarel.android.pulse.vm

import cz.callevex.valdarel.android.shared.presentation.vm.BaseIntentViewModel

class VideoPlayerViewModel : BaseIntentViewModel<VideoPlayerState, VideoPlayerIntent>(VideoPlayerState()) {
    override suspend fun applyIntent(intent: VideoPlayerIntent) = when (intent) {
        VideoPlayerIntent.OnViewAppeared -> Unit
        VideoPlayerIntent.VideoLoadedInPlayer -> Unit
        is VideoPlayerIntent.OnVideoUrlChanged -> {
            // copy keeps isLoading, isVideoLoadedInPlayer and isPlaying, so only streamLink
            // changes.
            setState(
                state.copy(
                    streamLink = intent.videoUrl
                )
            )
        }
    }
}
