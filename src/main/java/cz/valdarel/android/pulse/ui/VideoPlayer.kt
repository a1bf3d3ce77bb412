/*
 * Plays a looping video stream inside a Compose layout by hosting a media3 PlayerView in an
 * AndroidView. One ExoPlayer is remembered per context, and its listener sets a buffering flag.
 * That flag hides the video while buffering and, in landscape, shows a spinner instead. An effect
 * keyed on the link loads and starts each new stream, a lifecycle observer pauses and resumes
 * playback with the host, and leaving composition closes the player through closeVideo.
 */
package cz.valdarel.android.pulse.ui

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.widget.FrameLayout
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.media3.common.C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import cz.callevex.valdarel.android.shared.ui.style.spaceXXLarge
import cz.callevex.valdarel.android.shared.util.ComposableLifecycle
import cz.valdarel.android.pulse.util.closeVideo

@OptIn(UnstableApi::class)
@SuppressLint("UnsafeOptInUsageError")
@Composable
fun VideoPlayer(
    streamLink: String?,
    modifier: Modifier = Modifier,
    muted: Boolean = false
) {
    val context = LocalContext.current
    // Starts true, so the video stays hidden until the player first reports STATE_READY.
    val isVideoBuffering = remember { mutableStateOf(true) }
    val player = remember(context) {
        ExoPlayer
            .Builder(context)
            .build()
            .apply {
                // Restarts the item when it ends, so a single stream loops.
                repeatMode = Player.REPEAT_MODE_ALL
                addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        // Only buffering and ready change the flag; any other state leaves it as
                        // it was.
                        when (playbackState) {
                            Player.STATE_BUFFERING -> {
                                isVideoBuffering.value = true
                            }

                            Player.STATE_READY -> {
                                isVideoBuffering.value = false
                            }
                        }
                    }
                })
            }
    }
    // Remembered so the same view and its player binding are reused when AnimatedVisibility brings
    // the content back.
    val view = remember { PlayerView(context) }
    val background = MaterialTheme.colorScheme.background
    val configuration = LocalConfiguration.current
    var pausedByLifecycle = false

    // The Unit key runs this once per entry into composition, and the player is closed only when
    // the composable leaves.
    DisposableEffect(Unit) {
        onDispose {
            player.closeVideo()
        }
    }

    ComposableLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                player.pause()
                // Records that this observer paused playback, so a resume restarts only what it
                // stopped.
                pausedByLifecycle = true
            }
            Lifecycle.Event.ON_RESUME -> {
                if (pausedByLifecycle) {
                    player.play()
                    pausedByLifecycle = false
                }
            }
            else -> {}
        }
    }

    // Reruns only when streamLink changes. A null link leaves the current item as it is. Because
    // muted is read only here, a change of muted alone does not change the volume.
    LaunchedEffect(streamLink) {
        if (streamLink != null) {
            val mediaItem = MediaItem.fromUri(streamLink)
            player.apply {
                // The old item is removed before the new one is set, so only the new link plays.
                clearMediaItems()
                setMediaItem(mediaItem)
                prepare()
                // For example, muted true gives volume 0f and muted false gives 1f.
                volume = when {
                    muted -> 0f
                    else -> 1f
                }
                videoScalingMode = VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                play()
            }
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The video enters with a vertical expand and leaves with a fade.
        AnimatedVisibility(
            visible = !isVideoBuffering.value,
            enter = expandVertically(),
            exit = fadeOut()
        ) {
            // The factory runs each time the content enters, so orientation and shutter colour are
            // read then. The update block only sets a black background.
            AndroidView(
                factory = {
                    view.apply {
                        setShutterBackgroundColor(background.toArgb())
                        keepScreenOn = true
                        this.player = player
                        useController = false
                        layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                        // Landscape fits the whole frame inside the view, while any other
                        // orientation zooms to fill it and crops the edges.
                        resizeMode = when (configuration.orientation) {
                            Configuration.ORIENTATION_LANDSCAPE -> AspectRatioFrameLayout.RESIZE_MODE_FIT
                            else -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                        }
                    }
                },
                modifier = Modifier.fillMaxSize(),
                update = { playerView ->
                    playerView.setBackgroundColor(Color.Black.toArgb())
                }
            )
        }
        // The spinner appears only in landscape; in portrait, buffering leaves the Box empty.
        if (isVideoBuffering.value && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
                    .background(
                        color = Color.Transparent,
                        shape = CircleShape
                    )
                    .size(size = spaceXXLarge)
            )
        }
    }
}
