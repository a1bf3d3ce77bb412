/*
 * Draws one stream as a tappable card, or nothing when the stream has no playback URL. The card
 * stacks four layers in a Box, each drawn over the previous one: the cropped thumbnail, a
 * darkening gradient, a small round hero photo in the top corner, and a bottom row with the title
 * and a play badge. The selected flag drives several cues together: the outer border colour, the
 * hero ring, the title weight and the badge opacity.
 */
package cz.valdarel.android.pulse.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import cz.callevex.valdarel.android.shared.ui.style.borderLarge
import cz.callevex.valdarel.android.shared.ui.style.borderMedium
import cz.callevex.valdarel.android.shared.ui.style.radiusXXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumSmall
import cz.valdarel.android.feature.pulse.R
import cz.valdarel.shared.model.feature.pulse.domain.PulseStream

/**
 * The outer border is always drawn at borderLarge width, and is only coloured when the card is
 * selected, so selecting a card does not change its size.
 */
@Composable
fun PulseStreamComponent(
    stream: PulseStream,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // A null or blank playback URL returns before anything is emitted, so the caller's list gets
    // no card for that stream.
    if (stream.playbackUrl.isNullOrBlank()) return
    val shape = RoundedCornerShape(radiusXXLarge)

    // With a null onClick an empty lambda is passed, so the surface still takes clicks but does
    // nothing with them. aspectRatio 0.8 makes the height width divided by 0.8, so a 160dp wide
    // card is 200dp tall.
    Surface(
        modifier = modifier.aspectRatio(0.8f),
        onClick = onClick ?: { },
        shape = shape,
        color = MaterialTheme.colorScheme.background,
        border = BorderStroke(
            borderLarge,
            if (selected) MaterialTheme.colorScheme.primary else Color.Transparent
        )
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            AsyncImage(
                model = stream.thumbnailUrl ?: "",
                contentDescription = "Stream thumbnail Image",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // The gradient runs from transparent at the top to 75% black at the bottom, so the
            // white title and icon stay readable over bright thumbnails.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(Color.Transparent, Color.Black.copy(alpha = 0.75f))
                        )
                    )
            )

            // Keyed on the hero URL, so a new URL resets the flag to false and the ring stays
            // hidden until that image loads.
            val isHeroLoaded = remember(stream.heroPhotoUrl) { mutableStateOf(false) }
            // Used as the size of both the hero photo and the play icon, so the two stay the same
            // size.
            val imageRadius = 32.dp
            val heroBorderColor =
                if (selected && isHeroLoaded.value) MaterialTheme.colorScheme.primary
                else Color.Transparent

            // The image is clipped to a circle before the border is applied, so the ring follows
            // the round edge. The ring only shows once onSuccess has set the flag, and onError
            // clears it again.
            AsyncImage(
                model = stream.heroPhotoUrl,
                contentDescription = "Hero Image",
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(spaceMediumSmall)
                    .size(imageRadius)
                    .clip(CircleShape)
                    .border(borderMedium, heroBorderColor, CircleShape),
                onSuccess = { isHeroLoaded.value = true },
                onError = { isHeroLoaded.value = false },
                contentScale = ContentScale.Crop
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomEnd)
                    .padding(spaceMedium),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the title whatever width the icon leaves. Long titles stop at
                // two lines and end with an ellipsis.
                Text(
                    text = stream.title,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
                    ),
                    color = Color.White,
                    modifier = Modifier
                        .padding(end = spaceMedium)
                        .weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // The badge background is full primary when the card is selected and 20% primary
                // otherwise. The white tint is the same in both states.
                Icon(
                    painter = painterResource(R.drawable.ic_play),
                    contentDescription = "Play Icon",
                    modifier = Modifier
                        .background(
                            color = MaterialTheme.colorScheme.primary
                                .copy(alpha = if (selected) 1f else 0.2f),
                            shape = CircleShape
                        )
                        .size(imageRadius),
                    tint = Color.White
                )
            }
        }
    }
}
