/*
 * Keeps a reusable composable lambda that shows the live-tracking search hint as a Text.
 */
package cz.valdarel.android.livetracking.ui.sheets

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import cz.valdarel.android.feature.livetracking.R

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsSearchSheetKt {
    @JvmField
    internal var searchHint: @Composable () -> Unit =
        @Composable {
            // The text comes from the string resource and is drawn in bodyLarge with the onSurface
            // colour, aligned to the start.
            Text(
                text = stringResource(id = R.string.live_tracking_search_hint),
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Start,
            )
        }
}
