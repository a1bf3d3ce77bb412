/*
 * Shows a video player for the given URL with one overlay control chosen by screen orientation.
 * Landscape shows a close button at the top left and portrait a maximize icon at the bottom right,
 * and both call onMaximize. System back goes to onBack instead.
 */
package cz.valdarel.android.pulse.ui

import android.content.res.Configuration

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import cz.callevex.valdarel.android.shared.ui.compose.appbar.AppBarActionButton
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.valdarel.android.feature.pulse.R

private val MaximizeIconSize = 24.dp

@Composable
fun ResizableVideoPlayer(
    onBack: () -> Unit,
    onMaximize: () -> Unit,
    videoUrl: String?,
    modifier: Modifier = Modifier,
) {
    // Stays active while this composable is in composition and replaces the default back action
    // with onBack.
    BackHandler {
        onBack()
    }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Drawn first so the controls declared later are layered above the video in the Box.
        VideoPlayer(videoUrl, Modifier)

        // Reading the configuration here recomposes on rotation and swaps the control.
        val orientation = LocalConfiguration.current.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AppBarActionButton(
                R.drawable.ic_close,
                Modifier
                    .align(Alignment.TopStart)
                    .padding(spaceMedium),
                Color.Black,
            ) { onMaximize() }
        } else {
            // Clickable is outermost, so the padding around the 24dp icon is also tappable;
            // indication null removes the ripple.
            Image(
                painterResource(R.drawable.ic_maximize),
                contentDescription = "Icon for maximizing video",
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onMaximize() },
                    )
                    .align(Alignment.BottomEnd)
                    .padding(spaceSmall)
                    .size(MaximizeIconSize)
            )
        }
    }
}
