/*
 * Player screen state; every field has a default, so VideoPlayerState() is the start value.
 */
package cz.valdarel.android.pulse.vm

import cz.callevex.valdarel.android.shared.presentation.vm.VmState

data class VideoPlayerState(
    val streamLink: String? = null,
    val isLoading: Boolean = false,
    val isVideoLoadedInPlayer: Boolean = false,
    val isPlaying: Boolean = false
): VmState
