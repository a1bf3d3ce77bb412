/*
 * Starts an HLS stream in an ExoPlayer and later stops and releases it.
 */
package cz.valdarel.android.pulse.util

import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.ExoPlayer

internal fun ExoPlayer.setupVideo(streamLink: String, onVideoLoaded: () -> Unit) {
    // While already playing, both the link and the callback are ignored.
    if (isPlaying.not()) {
        setMediaItem(
            MediaItem.Builder()
                .setUri(streamLink)
                .setMimeType(MimeTypes.APPLICATION_M3U8)
                .build()
        )

        prepare()
        play()
        onVideoLoaded()
    }
}

internal fun ExoPlayer.closeVideo() {
    if (isPlaying) {
        stop()
    }
    // Release runs even when the player is not playing, so do not use the player after this call.
    release()
}
