/*
 * Holds one shared composable that shows the no-results-yet message as a full-width, centered line
 * of large body text in the theme's scrim color.
 */
package cz.valdarel.android.livetracking.ui.component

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
import cz.valdarel.android.feature.livetracking.R

@Suppress("ktlint:standard:function-naming")
object AthleteResultContentKt {
    /**
     * Kept as a single val, so every caller reuses the same lambda instance; vertical spaceLarge
     * padding gives the empty message more room than the horizontal spaceSmall inset.
     */
    internal val `lambda$1656111800`: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.no_results_yet),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = spaceSmall,
                        vertical = spaceLarge,
                    ),
            color = MaterialTheme.colorScheme.scrim,
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center,
        )
    }
}
