/*
 * Draws one fixed-height, clickable row of a runner ranking: an optional position number, then a
 * column with the athlete name and split name, the bib number, distance and total time, a progress
 * bar, and a trailing arrow. Every value comes from the nullable viewObject and falls back to text
 * such as N/A, an empty string or zero when it is absent. While isLoading is true, the row is
 * covered by defaultPlaceholder, the arrow is hidden and the inner rows get extra end padding.
 * Clicking the row passes the athlete's bib string to onAthleteClick, and two private helpers
 * format the name and the progress value.
 */
package cz.callevex.valdarel.android.shared.ui.compose.runner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall
import cz.callevex.valdarel.android.shared.util.defaultPlaceholder
import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete
import cz.valdarel.shared.model.feature.livetracking.domain.tds.getFullName

/**
 * Starting size for the position text, which onTextLayout then shrinks step by step.
 */
private val FontSize = 28.sp
private const val FontSizeDivisor = 0.9
/**
 * A fixed height keeps every row the same size, whether it is loading, filled or missing fields.
 */
private val ContentRowHeight = 70.dp

@Composable
fun RunnerPositionItem(
    isLoading: Boolean,
    onAthleteClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    viewObject: AthletePositionViewObject? = null,
) {
    // Keyed on the position string, so a recomposition with the same position keeps the size
    // already shrunk to fit and avoids repeating the shrink loop.
    var fontSize by remember(viewObject?.position) { mutableStateOf(FontSize) }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(ContentRowHeight)
            .clip(RoundedCornerShape(radiusXLarge))
            .clickable {
                // Does nothing when there is no viewObject or athlete, for example during loading,
                // so the callback never receives an empty bib.
                viewObject?.tdsAthlete?.also { onAthleteClick(it.bibString) }
            }
            .defaultPlaceholder(visible = isLoading)
            .padding(spaceSmall),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The position column appears only for a non-null, non-empty position, so rows without a
        // rank give its space to the name column.
        if (!viewObject?.position.isNullOrEmpty()) {
            Text(
                text = viewObject?.position ?: "0",
                modifier = Modifier
                    .weight(0.3f)
                    .padding(spaceSmall),
                color = MaterialTheme.colorScheme.primary,
                textAlign = TextAlign.Center,
                maxLines = 1,
                onTextLayout = {
                    // Shrink the font until the position fits on one line
                    if (it.hasVisualOverflow) {
                        // Each overflowing layout multiplies the size by 0.9 and triggers a new
                        // layout, so 28sp goes to 25.2sp, then 22.68sp, until the text fits. The
                        // size is remembered per position and starts again from FontSize when the
                        // position changes.
                        fontSize = fontSize * FontSizeDivisor
                    }
                },
                style = MaterialTheme.typography.labelLarge.copy(fontSize = fontSize, fontWeight = FontWeight.Bold),
            )
        }
        // With weight 1f next to the position's 0.3f, the two columns split the width left after
        // the arrow icon about 77% to 23%, or the column takes all of it when the position is
        // hidden.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // While loading, the icon is hidden and this row, the next row and the progress bar
            // get spaceXXLarge end padding instead.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = if (isLoading) spaceXXLarge else 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // Only the name carries a weight, so the split name keeps its natural width and a
                // long name is cut with an ellipsis first.
                Text(
                    text = viewObject?.tdsAthlete.getFullNameOrNa(),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onBackground,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.W500),
                )
                Text(
                    text = viewObject?.splitName.orEmpty(),
                    modifier = Modifier.padding(end = spaceXXSmall),
                    color = MaterialTheme.colorScheme.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = spaceXXSmall, end = if (isLoading) spaceXXLarge else 0.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // When there is no viewObject or athlete, the template prints the text "#null".
                Text(
                    text = "#${viewObject?.tdsAthlete?.bibString}",
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // Used as a vertical bar between bib and distance: spaceMedium tall and 2dp wide.
                Divider(
                    modifier = Modifier
                        .height(spaceMedium)
                        .padding(horizontal = spaceXXSmall)
                        .width(2.dp),
                    color = MaterialTheme.colorScheme.primary,
                )
                // The weight makes the distance fill the middle, which pushes the total time to
                // the right edge.
                Text(
                    text = viewObject?.distance.orEmpty(),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.W500),
                )
                Text(
                    text = viewObject?.totalTime.orEmpty(),
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.W500),
                )
            }
            // A null viewObject or progress gives 0f, which shows an empty bar.
            LinearProgressIndicator(
                progress = viewObject?.percentageProgress?.maxPercentage() ?: 0f,
                modifier = Modifier
                    .padding(top = spaceXXSmall)
                    .height(spaceSmall)
                    .fillMaxWidth()
                    .padding(end = if (isLoading) spaceXXLarge else 0.dp)
                    .clip(CircleShape),
            )
        }

        // The arrow is drawn only once the data has loaded, so the placeholder covers no icon.
        if (!isLoading) {
            Icon(
                imageVector = Icons.Default.KeyboardArrowRight,
                contentDescription = "Keyboard arrow right Icon",
                modifier = Modifier
                    .padding(top = spaceSmall)
                    .size(spaceLarge),
                tint = MaterialTheme.colorScheme.primary,
            )
        }
    }
}

/**
 * Returns N/A when the receiver or its getFullName result is null, so the name line is never
 * blank.
 */
private fun TdsAthlete?.getFullNameOrNa(): String {
    return this?.getFullName() ?: "N/A"
}

/**
 * Turns a percentage into the 0..1 fraction the indicator takes, so 75f becomes 0.75f. No clamping
 * is done, so 120f gives 1.2f.
 */
private fun Float.maxPercentage(): Float {
    return this / 100
}
