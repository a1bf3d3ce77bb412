/*
 * Actions sent to the video player view model; only the URL change carries data.
 */
package cz.valdarel.android.pulse.vm

import cz.callevex.valdarel.android.shared.presentation.vm.VmIntent

sealed class VideoPlayerIntent: VmIntent {
    object OnViewAppeared : VideoPlayerIntent()
    object VideoLoadedInPlayer : VideoPlayerIntent()
    data class OnVideoUrlChanged(val videoUrl: String) : VideoPlayerIntent()
}
