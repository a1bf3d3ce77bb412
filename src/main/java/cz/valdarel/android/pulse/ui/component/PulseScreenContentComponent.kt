/*
 * Shows the pulse stream picker: while loading, a crossfade shows a two-column grid of skeleton
 * placeholders, and once loaded it shows a grid of stream tiles followed by a centered notice. The
 * grid uses two columns for up to five streams and three above that. A tile is marked selected
 * when its playback URL equals the currently playing value, and a tap hands that stream back
 * through the callback.
 */
package cz.valdarel.android.pulse.ui.component

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import cz.callevex.valdarel.android.shared.ui.style.VerticalSpacer
import cz.callevex.valdarel.android.shared.ui.style.spaceLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceXSmall
import cz.valdarel.android.feature.pulse.R
import cz.valdarel.android.pulse.ui.PulseStreamComponent
import cz.valdarel.android.pulse.ui.PulseStreamSkeletonComponent
import cz.valdarel.shared.model.feature.pulse.domain.PulseStream

import kotlinx.collections.immutable.ImmutableList

/**
 * streamIsPlaying is compared with each stream's playbackUrl, so it must carry a URL; a value
 * matching no stream leaves every tile unselected. The caller's modifier reaches only the loaded
 * Column, never the skeleton grid.
 */
@Composable
fun PulseScreenContentComponent(
    streams: ImmutableList<PulseStream>,
    streamIsPlaying: String,
    isLoading: Boolean,
    onStreamClick: (PulseStream) -> Unit,
    modifier: Modifier = Modifier
) {
    // The lambda must branch on skeletonVisible, not on isLoading, so that the outgoing frame
    // keeps drawing its own state while the two layers fade.
    Crossfade(isLoading) { skeletonVisible ->
        if (skeletonVisible) {
            PulseStreamsSkeletons(
                modifier = Modifier
                    .padding(horizontal = spaceMediumSmall, vertical = spaceMediumSmall)
            )
        } else {

            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Recomputed only when a different streams instance arrives; for example, 5
                // streams give 2 columns, 6 give 3, and an empty list gives 2.
                val columnCount = remember(streams) {
                    derivedStateOf { if (streams.size <= StreamsSize.SMALL) 2 else 3 }
                }

                LazyVerticalGrid(
                    columns = GridCells.Fixed(columnCount.value),
                    contentPadding = PaddingValues(spaceXSmall)
                ) {
                    // Spans every column so the top spacer fills a whole row instead of sitting in
                    // one cell beside the first stream.
                    item(span = { GridItemSpan(columnCount.value) }) {
                        VerticalSpacer(height = VerticalSpacerHeight)
                    }
                    // At most one tile is highlighted unless several streams share the same
                    // playback URL.
                    items(streams) { pulseStream ->
                        PulseStreamComponent(
                            stream = pulseStream,
                            selected = pulseStream.playbackUrl == streamIsPlaying,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(spaceXSmall),
                            onClick = { onStreamClick(pulseStream) }
                        )
                    }
                }

                VerticalSpacer(height = spaceXLarge)
                // An empty list still lays out the grid holding only the header spacer; this adds
                // extra space before the "not started" notice.
                if (streams.isEmpty()) {
                    VerticalSpacer(height = spaceLarge)
                    Text(
                        text = stringResource(R.string.pulse_streams_not_started),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center
                    )
                } else {
                    Text(
                        text = stringResource(R.string.pulse_streams_may_change),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

@Composable
private fun PulseStreamsSkeletons(
    modifier: Modifier = Modifier
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier,
        contentPadding = PaddingValues(spaceXSmall)
    ) {
        // Three placeholders in two columns fill one full row and half of a second.
        items(3) {
            PulseStreamSkeletonComponent(
                modifier = Modifier
                    .fillMaxWidth()
            )
        }
    }
}

private val VerticalSpacerHeight = 28.dp

/**
 * Streams at or below SMALL use two columns; anything larger switches to three.
 */
private object StreamsSize {
    const val SMALL = 5
}
