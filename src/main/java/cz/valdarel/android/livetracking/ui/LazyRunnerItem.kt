/*
 * A pill-shaped chip in the primary colour for one tracked runner, wired straight to the
 * live-tracking view model instead of to callbacks. A tap on the chip body sends FilterButtonClick
 * with the runner, and a tap on the nested close icon sends DeleteTrackedRunner.
 */
package cz.valdarel.android.livetracking.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall
import cz.valdarel.android.livetracking.ui.sheets.getRunnerName
import cz.valdarel.android.livetracking.vm.DeleteTrackedRunner
import cz.valdarel.android.livetracking.vm.FilterButtonClick
import cz.valdarel.android.livetracking.vm.LiveTrackingViewModel
import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete

/**
 * A tracked runner's chip, as tall as the add-runner chip: a tap shows the runner's detail and
 * centres the map on it, the cross stops tracking the runner.
 */
@Composable
internal fun LazyRunnerItem(runner: TdsAthlete, viewModel: LiveTrackingViewModel, modifier: Modifier = Modifier) {
    // ChipHeight is shared with the add-runner chip. clip comes before background and clickable so
    // the fill and the ripple follow the circle. The end padding is smaller than the start padding
    // because the close icon sits at the end.
    Row(
        modifier = modifier
            .height(ChipHeight)
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.primary)
            .clickable { viewModel.onIntent(FilterButtonClick(runner)) }
            .padding(start = spaceMedium, end = spaceSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Shows a hash, the bib and the name from getRunnerName; bib 123 gives "#123 " followed by
        // the name. The surface colour stands out against the primary fill.
        Text(
            text = "#${runner.bibString} ${getRunnerName(runner)}",
            color = MaterialTheme.colorScheme.surface,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The icon has its own clickable, which takes the tap before the chip does, so tapping the
        // cross does not also send FilterButtonClick. Padding on both sides of the clip gives a
        // round touch area a little larger than the glyph.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Stop tracking ${runner.bibString}",
            tint = MaterialTheme.colorScheme.surface,
            modifier = Modifier
                .padding(start = spaceSmall)
                .clip(CircleShape)
                .clickable { viewModel.onIntent(DeleteTrackedRunner(runner)) }
                .padding(spaceXXSmall),
        )
    }
}
