/*
 * Shows one athlete's live result on a panel with rounded top corners that scrolls vertically. A
 * loading placeholder stays up until both the athlete and the stats are non-null. After that it
 * shows the total time, a row of up to three figures, a progress bar and an optional box of split
 * tempos. Crossfade is keyed on the athlete and stats pair, so any change to either value fades
 * the view between states.
 */
package cz.valdarel.android.livetracking.ui.component

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import cz.callevex.valdarel.android.shared.ui.style.VerticalSpacer
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceXXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall
import cz.valdarel.android.feature.livetracking.R
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.AthletesStats
import cz.callevex.valdarel.android.shared.ui.compose.runner.AthletePositionViewObject
import kotlinx.collections.immutable.toImmutableList

/**
 * Passed as highlightedTextSize for the total time, so it is larger than every other figure on the
 * panel.
 */
private const val TotalTimeFontSize = 64f

/**
 * Shared by every figure in the stats row, so the three columns line up at the same size.
 */
private const val SmallerFontSize = 48f

/**
 * The caller owns scrollState, so it can read or restore the scroll position. The composable
 * itself keeps no state.
 */
@Composable
fun AthleteResultContent(
    athlete: AthletePositionViewObject?,
    stats: AthletesStats?,
    scrollState: ScrollState,
    modifier: Modifier = Modifier
) {
    // The clip comes before background, so the surface colour is cut to the shape. This
    // two-argument RoundedCornerShape rounds only the top-start and top-end corners, and the
    // bottom corners stay square.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(radiusXLarge, radiusXLarge))
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
    ) {
        Surface(modifier = Modifier.verticalScroll(state = scrollState)) {
            // A new pair that differs by equality starts a fade. The lambda destructures the pair
            // it is drawing, so the outgoing frame keeps showing its old values while it fades
            // out.
            Crossfade(
                targetState = athlete to stats,
            ) { (currentAthlete, currentStats) ->
                if (currentAthlete == null || currentStats == null) {
                    // The placeholder shows whenever either value is null. For example, an athlete
                    // that has loaded while the stats are still null keeps the loader up.
                    Surface(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(spaceMedium),
                        color = MaterialTheme.colorScheme.secondary,
                        shape = RoundedCornerShape(radiusXLarge)
                    ) {
                        LoadingView(loadingViewColor = MaterialTheme.colorScheme.primary)
                    }
                } else {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        VerticalSpacer(spaceLarge)
                        TitleWithHighlightedText(
                            title = stringResource(R.string.total_time),
                            highlightedText = currentAthlete.totalTime,
                            highlightedTextSize = TotalTimeFontSize
                        )
                        VerticalSpacer(spaceXXLarge)
                        // Every child has weight(1f), so the present items share the width
                        // equally. With all three present, each takes a third. If both optional
                        // values are null, the distance column takes the full width.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The average tempo column is left out entirely when the value is
                            // null, rather than shown empty.
                            currentStats.averageTempo?.let {
                                TitleWithHighlightedText(
                                    title = stringResource(R.string.average_speed),
                                    highlightedText = it,
                                    highlightedTextSize = SmallerFontSize,
                                    modifier = Modifier.weight(1f),
                                    subtitle = stringResource(R.string.average_tempo)
                                )
                            }
                            TitleWithHighlightedText(
                                title = stringResource(R.string.distance_travelled),
                                highlightedText = currentAthlete.distance,
                                highlightedTextSize = SmallerFontSize,
                                modifier = Modifier.weight(1f),
                                subtitle = stringResource(R.string.kilometer_unit_label)
                            )
                            // The estimated time column is also left out when null, so the row can
                            // show one, two or three columns.
                            currentStats.estimatedTime?.let {
                                TitleWithHighlightedText(
                                    title = stringResource(R.string.estimated_time),
                                    highlightedText = it,
                                    highlightedTextSize = SmallerFontSize,
                                    modifier = Modifier.weight(1f),
                                    subtitle = stringResource(R.string.estimated_time_unit)
                                )
                            }
                        }
                        VerticalSpacer(spaceXXSmall)
                        // The progress value is passed through unchanged, so its range depends on
                        // how AthletesLinearIndicator reads it.
                        AthletesLinearIndicator(progress = currentAthlete.percentageProgress)
                        VerticalSpacer(spaceXLarge)
                        // The split box is drawn only when splitAverageTempo is non-null. The list
                        // is turned into an immutable list before it is handed on, together with
                        // the athlete's tdsAthlete.
                        currentStats.splitAverageTempo?.toImmutableList()
                            ?.let { AthleteResultTimeBox(currentAthlete.tdsAthlete, it) }
                        // This bottom spacer stays even when the split box is absent, so the
                        // content never ends flush with the panel edge.
                        VerticalSpacer(spaceLarge)
                    }
                }
            }
        }
    }
}
