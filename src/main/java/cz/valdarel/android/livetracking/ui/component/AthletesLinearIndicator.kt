/*
 * Draws an athlete's progress as a labelled bar, with a row holding the start and finish labels at
 * opposite ends above a rounded, full-width linear indicator. The caller passes progress as a
 * percentage, and the indicator takes a fraction, so the value is divided by MaxPercentage before
 * it is drawn. The caller can also turn on a placeholder over the bar.
 */
package cz.valdarel.android.livetracking.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.util.defaultPlaceholder
import cz.valdarel.android.feature.livetracking.R

/**
 * Divisor that turns percent into a fraction, so 45f becomes 0.45f; values outside 0..100 are
 * divided and passed on without being clamped here.
 */
private const val MaxPercentage = 100

/**
 * The modifier parameter styles only the outer column and not the row or the bar; showPlaceholder
 * defaults to false, so callers that leave it out get the plain bar.
 */
@Composable
fun AthletesLinearIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    showPlaceholder: Boolean = false
) {
    // Top arrangement and Start alignment stack the label row directly above the bar.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // start and finish labels row
        Row(
            modifier = Modifier
                .padding(horizontal = spaceMedium, vertical = spaceSmall)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // SpaceBetween pushes this start label to the left edge and the finish label to the
            // right.
            Text(
                text = stringResource(R.string.live_tracking_start),
                color = MaterialTheme.colorScheme.scrim,
                style = MaterialTheme.typography.bodyLarge
            )
            Text(
                text = stringResource(R.string.athlete_result_finish),
                color = MaterialTheme.colorScheme.scrim,
                style = MaterialTheme.typography.bodyLarge
            )
        }

        // progress is given in percent, the indicator expects a 0..1 fraction
        LinearProgressIndicator(
            progress = progress / MaxPercentage,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = spaceMedium)
                .clip(CircleShape)
                .height(spaceSmall)
                .defaultPlaceholder(showPlaceholder),
            color = MaterialTheme.colorScheme.primary
        )
    }
}
