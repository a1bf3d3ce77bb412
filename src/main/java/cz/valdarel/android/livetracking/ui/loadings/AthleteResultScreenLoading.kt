/*
 * Draws a skeleton of the athlete result screen while real data loads, holding no state. One
 * column stacks a large total-time title, a row of three equal stat titles, a progress indicator
 * and a tall rounded box. Each child gets a dummy "0" or a fixed value together with a placeholder
 * flag, so the layout takes its final shape without any data.
 */
package cz.valdarel.android.livetracking.ui.loadings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.callevex.valdarel.android.shared.ui.style.VerticalSpacer
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceXXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall
import cz.callevex.valdarel.android.shared.util.defaultPlaceholder
import cz.valdarel.android.feature.livetracking.R
import cz.valdarel.android.livetracking.ui.component.AthletesLinearIndicator
import cz.valdarel.android.livetracking.ui.component.TitleWithHighlightedText

/**
 * Passed as the indicator's progress, so the loading bar shows its full 100 percent length.
 */
private const val MaxPercentage = 100f
/**
 * The total time is the largest text, 64 against 48 for the three stats below it, matching the
 * hierarchy of the loaded screen.
 */
private const val TotalTimeFontSize = 64f
private const val SmallerFontSize = 48f
/**
 * The box has no content to measure, so this fixed height alone sets its size, and the padding
 * applied later is counted inside it.
 */
private val TimeBoxHeight = 400.dp

@Composable
fun AthleteResultScreenLoading(modifier: Modifier = Modifier) {

    // The caller's modifier is applied first and fillMaxSize is chained after it.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        VerticalSpacer(height = spaceLarge)

        // The text "0" is only filler for the placeholder and is never shown as a real value.
        TitleWithHighlightedText(
            title = stringResource(id = R.string.total_time),
            highlightedText = "0",
            highlightedTextSize = TotalTimeFontSize,
            showPlaceholder = true
        )

        VerticalSpacer(height = spaceXXLarge)

        // Each child takes weight(1f), so the three split the width into equal thirds before their
        // own padding. On a 360.dp screen each gets 120.dp.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            TitleWithHighlightedText(
                modifier = Modifier
                    .weight(1f)
                    .padding(spaceMedium),
                title = stringResource(id = R.string.average_speed),
                highlightedText = "0",
                highlightedTextSize = SmallerFontSize,
                subtitle = stringResource(id = R.string.estimated_time_unit),
                showPlaceholder = true
            )

            TitleWithHighlightedText(
                modifier = Modifier
                    .weight(1f)
                    .padding(spaceMedium),
                title = stringResource(id = R.string.distance_travelled),
                highlightedText = "0",
                highlightedTextSize = SmallerFontSize,
                subtitle = stringResource(id = R.string.estimated_time_unit),
                showPlaceholder = true
            )

            TitleWithHighlightedText(
                modifier = Modifier
                    .weight(1f)
                    .padding(spaceMedium),
                title = stringResource(id = R.string.estimated_time),
                highlightedText = "0",
                highlightedTextSize = SmallerFontSize,
                subtitle = stringResource(id = R.string.estimated_time_unit),
                showPlaceholder = true
            )
        }

        VerticalSpacer(height = spaceXXSmall)

        // The fixed MaxPercentage gives the bar a constant length instead of one taken from data.
        AthletesLinearIndicator(
            modifier = Modifier.padding(spaceMedium),
            progress = MaxPercentage,
            showPlaceholder = true
        )

        VerticalSpacer(height = spaceXLarge)


        // Padding comes before clip and background, so the rounded secondary-colour fill is inset
        // by spaceMedium on every side. defaultPlaceholder comes last in the chain, after the
        // background.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(TimeBoxHeight)
                .padding(spaceMedium)
                .clip(RoundedCornerShape(radiusXLarge))
                .background(MaterialTheme.colorScheme.secondary)
                .defaultPlaceholder(true)
        )

        // The spacer keeps a bottom gap equal to the top one of spaceLarge.
        VerticalSpacer(height = spaceLarge)
    }

}
