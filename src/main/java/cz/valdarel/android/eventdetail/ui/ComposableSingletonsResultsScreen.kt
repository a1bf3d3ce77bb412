/*
 * Holds three fixed composable lambdas that each render one string resource as a single Text with
 * fixed theme styling. They take no parameters and capture no state, so each one can be passed as
 * composable content wherever its message is needed.
 */
package cz.valdarel.android.eventdetail.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import cz.callevex.valdarel.android.shared.ui.style.spaceLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.valdarel.android.feature.eventdetail.R

/**
 * Left-aligned search hint in headline-small type and onSurface colour; it sets no modifier, so
 * its size and placement come entirely from the caller.
 */
internal val searchHintLabel: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.live_tracking_search_hint),
        textAlign = TextAlign.Start,
        style = MaterialTheme.typography.headlineSmall,
        color = MaterialTheme.colorScheme.onSurface
    )
}
/**
 * Same layout as the no-results message below, differing only in the string: full width, centred,
 * scrim colour, with spaceSmall side and spaceLarge vertical padding.
 */
internal val emptyQuerySubtitle: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.race_detail_results_subtitle),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spaceSmall, vertical = spaceLarge),
        style = MaterialTheme.typography.bodyLarge,
        textAlign = TextAlign.Center,
        color = MaterialTheme.colorScheme.scrim
    )
}
internal val noResultsMessage: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.livetracking_runners_no_results),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spaceSmall, vertical = spaceLarge),
        style = MaterialTheme.typography.bodyLarge,
        textAlign = TextAlign.Center,
        color = MaterialTheme.colorScheme.scrim
    )
}
