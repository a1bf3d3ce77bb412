/*
 * Shows a live stream as a fixed-height video with an overlaid title and watch button, followed by
 * a description card for the event. The Box stacks the overlay row above the player. A tap on the
 * video and a tap on the watch button both call onStreamClick. Only the description card calls
 * onEventClick. The event may be null and is passed unchanged to the title and the description.
 */
package cz.valdarel.android.home.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import cz.callevex.valdarel.android.shared.ui.compose.button.IconTextButton
import cz.callevex.valdarel.android.shared.ui.compose.button.ValdaRelButtonStyle
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall
import cz.callevex.valdarel.android.shared.util.defaultPlaceholder
import cz.callevex.valdarel.android.shared.util.localizedTitle
import cz.valdarel.android.feature.home.R
import cz.valdarel.android.pulse.ui.VideoPlayer
import cz.valdarel.shared.model.feature.event.domain.EventV2
import cz.valdarel.shared.model.feature.pulse.domain.PulseStream

/**
 * The player always takes this height, so the bottom-aligned overlay row always sits at the same
 * offset from the top of the section.
 */
private val VideoHeight = 350.dp

/**
 * The visible flag feeds only the video's placeholder modifier; the overlay row and the
 * description never receive it.
 */
@Composable
fun MainEventStream(
    visible: Boolean,
    event: EventV2?,
    color: Color,
    stream: PulseStream,
    onEventClick: () -> Unit,
    onStreamClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A Box draws its children in declaration order, so EventInfoRow must stay after
        // VideoPlayer to render on top of the video.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            // Clipping comes before clickable, so the touch ripple is confined to the rounded
            // corners instead of spilling into a rectangle.
            VideoPlayer(
                streamLink = stream.playbackUrl,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(VideoHeight)
                    .clip(RoundedCornerShape(radiusXLarge))
                    .clickable { onStreamClick() }
                    .defaultPlaceholder(visible = visible)
            )

            // The gradient runs from transparent to black, darkening the bottom of the video
            // behind the white title. Clipping with the same radius keeps the overlay's corners
            // flush with the video's corners.
            EventInfoRow(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .clip(RoundedCornerShape(radiusXLarge))
                    .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black)))
                    .padding(
                        vertical = spaceLarge,
                        horizontal = spaceMedium,
                    ),
                event = event,
                onClick = onStreamClick,
            )
        }
        Spacer(modifier = Modifier.height(spaceMedium))
        // Padding is applied before shadow, so the shadow outlines the inset card rather than the
        // full width.
        MainEventDescription(modifier = Modifier
            .padding(horizontal = spaceMedium)
            .shadow(spaceXXSmall, RoundedCornerShape(radiusXLarge)),
            event = event,
            color = color,
            onClick = onEventClick,
        )
    }
}

/**
 * Lays out the stream overlay row, with the event title on the left and the watch button on the
 * right.
 */
@Composable
private fun EventInfoRow(
    event: EventV2?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight gives the title whatever width the button leaves over. Long titles are cut to
        // one ellipsized line, so the button keeps its place.
        Text(text = event.localizedTitle,
            modifier = Modifier
                .padding(end = spaceMedium)
                .weight(1f),
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.headlineSmall)
        // The container uses the primary colour at a quarter of its opacity, so the video stays
        // partly visible through the button.
        IconTextButton(
            icon = painterResource(R.drawable.ic_play),
            text = stringResource(R.string.watch_live_streams),
            onClick = onClick,
            style = ValdaRelButtonStyle.Secondary,
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.25f),
                contentColor = MaterialTheme.colorScheme.onPrimary,
            ),
        )
    }
}
