/*
 * Shows a modal sheet with a handle header that stacks one runner's position row above a centred
 * disclaimer text. The runner may be null and the loading flag is passed straight to the row. The
 * row's clicks are forwarded to the caller's bib handler. A private preview renders the sheet in
 * the app theme with sample data.
 */
package cz.callevex.valdarel.android.shared.ui.compose.runner

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import cz.callevex.valdarel.android.shared.ui.modalsheet.ModalSheetContainer
import cz.callevex.valdarel.android.shared.ui.modalsheet.ModalSheetHeaderType
import cz.callevex.valdarel.android.shared.ui.style.ValdaRelTheme
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.valdarel.android.shared.R

/**
 * Bottom sheet that shows one runner's position row above the live tracking disclaimer. The click
 * is forwarded with the bib the row supplies.
 */
@Composable
fun RunnerDetailSheet(
    runner: AthletePositionViewObject?,
    loading: Boolean,
    modifier: Modifier = Modifier,
    onAthleteResultClick: (bib: String) -> Unit
){
    // Only the container gets the caller's modifier, so outer padding or size applies to the whole
    // sheet. The row and the disclaimer each build their own modifier.
    ModalSheetContainer(
        modifier = modifier,
        headerType = ModalSheetHeaderType.HANDLE
    ) {
        // The lambda passes the bib through unchanged to the caller's handler.
        RunnerPositionItem(
            viewObject = runner,
            isLoading = loading,
            modifier = Modifier.padding(vertical = spaceSmall),
            onAthleteClick = { onAthleteResultClick(it) }
        )

        // The disclaimer is the last child, so navigationBarsPadding keeps it above the system
        // navigation bar. Because that inset comes before the horizontal padding in the chain, it
        // sits outside the small side spacing.
        Text(
            text = stringResource(id = R.string.live_tracking_disclaimer),
            modifier = Modifier
                .navigationBarsPadding()
                .padding(horizontal = spaceSmall),
            textAlign = TextAlign.Center,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * The preview uses loading = false and a no-op click handler, so it shows the row with its data
 * and the disclaimer.
 */
@Composable
private fun PreviewRunnerSheet() {
    ValdaRelTheme {
        RunnerDetailSheet(
            runner = athletePositionViewObject,
            loading = false,
            onAthleteResultClick = {}
        )
    }
}
