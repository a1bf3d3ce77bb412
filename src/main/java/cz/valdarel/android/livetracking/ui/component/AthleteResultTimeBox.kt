/*
 * Renders an athlete's split results as a rounded card: a header row of three column labels, then
 * one row per split showing its distance, elapsed time and tempo. AthleteResultTimeBox pairs the
 * tempo strings with the athlete's splits by position and passes each pair to SplitResult.
 * SplitResult turns the kotlin Duration into a java.time.Duration before handing it to
 * formatDuration. ResultsComponent and ResultItem draw the header. The header and the rows give
 * each of their three cells weight 1f, so the columns line up. Nothing is remembered between
 * compositions; the output depends only on the parameters.
 */
package cz.valdarel.android.livetracking.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.util.formatDuration
import cz.valdarel.android.feature.livetracking.R
import cz.valdarel.shared.base.util.extension.metersToKilometers
import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete
import kotlin.math.roundToInt
import kotlin.time.Duration
import kotlinx.collections.immutable.ImmutableList

/**
 * Alpha for the divider under each split row, which makes it fainter than the header underlines,
 * since those use the primary colour at full strength.
 */
private const val DividerAlpha = 0.2f

/**
 * Height shared by the split row dividers and the header underlines.
 */
private val DividerHeight = 2.dp

/**
 * Builds the card from one athlete's splits and a tempo list that must be in the same order as
 * those splits.
 */
@Composable
fun AthleteResultTimeBox(
    splitPoints: TdsAthlete,
    temposList: ImmutableList<String>,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier.padding(spaceMedium),
        shape = RoundedCornerShape(radiusXLarge),
        color = MaterialTheme.colorScheme.secondary
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(spaceSmall),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header is emitted first, so it sits above every split row in the column.
            ResultsComponent()
            // Each split is shown together with the tempo at the same position
            temposList.zip(splitPoints.splits).forEach {
                // Because zip stops at the shorter list, 5 tempos with 4 splits give 4 rows and an
                // empty tempo list leaves only the header. The distance is rounded with
                // roundToInt, which rounds halves up, so 2.5 shows as 3.
                SplitResult(
                    distanceKm = it.second.distance.metersToKilometers.roundToInt().toString(),
                    tempo = it.first,
                    splitId = it.second.splitId,
                    result = it.second.result1,
                )
            }
        }
    }
}

/**
 * Draws one split as three equal-width cells (label, time, tempo with caption) followed by a faint
 * divider. The bottom padding adds a gap before the next row.
 */
@Composable
private fun SplitResult(
    splitId: Long,
    distanceKm: String,
    result: Duration,
    tempo: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = spaceSmall),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // toComponents splits the length into whole seconds and a nanosecond remainder, and
        // ofSeconds rebuilds the same length from them, e.g. 90.5 s becomes 90 s plus 500000000
        // ns.
        val duration = result.toComponents { seconds, nanoseconds -> java.time.Duration.ofSeconds(seconds, nanoseconds.toLong()) }
        // formatDuration is called with the java.time value built above, not the kotlin Duration.
        val formattedDuration = formatDuration(duration)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = spaceSmall),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A non-finish label is the rounded number followed by " Km", e.g. "10 Km". Long
            // labels are cut to one line with an ellipsis.
            Text(
                // A split id of 0 is shown as the finish
                text = if (splitId != 0L) "$distanceKm Km" else stringResource(R.string.athlete_result_finish),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.scrim,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            )
            Text(
                text = formattedDuration,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.scrim,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge.copy(textAlign = TextAlign.Center)
            )
            // The tempo cell stacks the tempo value above a smaller caption, both centred within
            // the cell's third of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = tempo,
                    color = MaterialTheme.colorScheme.scrim,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge.copy(textAlign = TextAlign.Center)
                )
                Text(
                    text = stringResource(id = R.string.average_tempo),
                    color = MaterialTheme.colorScheme.scrim,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall.copy(textAlign = TextAlign.Center)
                )
            }
        }
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(DividerHeight),
            color = MaterialTheme.colorScheme.primary.copy(alpha = DividerAlpha)
        )
    }
}

/**
 * Header row whose three labels use the same 1f weights as SplitResult's cells, so each label sits
 * above its column. The larger bottom padding separates the header from the first split.
 */
@Composable
private fun ResultsComponent(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = spaceMediumLarge),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top
    ) {
        ResultItem(
            label = stringResource(R.string.splits_text),
            modifier = Modifier.weight(1f)
        )
        ResultItem(
            label = stringResource(id = R.string.intermediate_time),
            modifier = Modifier.weight(1f)
        )
        ResultItem(
            label = stringResource(id = R.string.tempo),
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * One header label centred above a primary-coloured underline. The label is drawn in fixed black
 * rather than the scrim colour used by the rows.
 */
@Composable
private fun ResultItem(label: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label is limited to one line, and overflow is not set, so a long label is clipped
        // instead of ellipsised.
        Text(
            modifier = Modifier.padding(bottom = spaceSmall),
            text = label,
            color = Color.Black,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge.copy(
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        )
        Divider(
            modifier = Modifier
                .height(DividerHeight)
                .padding(horizontal = spaceSmall),
            color = MaterialTheme.colorScheme.primary
        )
    }
}
