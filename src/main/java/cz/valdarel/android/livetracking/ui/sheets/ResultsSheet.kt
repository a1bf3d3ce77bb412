/*
 * Renders a modal results sheet with a title, a horizontal row of category buttons, a scrolling
 * list of athlete positions headed by the leader's last split, an empty-state message and a
 * disclaimer under the sheet. No selection state is held here. A tap only reports the category
 * through buttonSelected, and the caller must pass the new category back as `buttons` to move the
 * highlight. While isLoading is true, the list shows placeholder rows built from the shared
 * athletePositionViewObject and ignores runners. The sheet content is capped at a fraction of the
 * screen height, and changes in its size animate.
 */
package cz.valdarel.android.livetracking.ui.sheets

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import cz.callevex.valdarel.android.shared.ui.compose.runner.AthletePositionViewObject
import cz.callevex.valdarel.android.shared.ui.compose.runner.RunnerPositionItem
import cz.callevex.valdarel.android.shared.ui.compose.runner.RunnersIconButton
import cz.callevex.valdarel.android.shared.ui.compose.runner.athletePositionViewObject
import cz.callevex.valdarel.android.shared.ui.modalsheet.ModalSheetContainer
import cz.callevex.valdarel.android.shared.ui.modalsheet.ModalSheetHeaderType
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXLarge
import cz.valdarel.android.feature.livetracking.R
import cz.valdarel.shared.base.util.extension.metersToKilometers

import kotlin.math.roundToInt

import kotlinx.collections.immutable.ImmutableList

/**
 * Milliseconds for the size animation on the sheet container, for example when ten loading rows
 * are replaced by a shorter result list.
 */
private const val AnimationDuration = 300
/**
 * Fraction of the screen height the sheet content may use: on an 800dp screen the cap is 760dp.
 */
private const val MaxHeightDivider = 0.95f

@Composable
fun ResultsSheet(
    buttonSelected: (ResultsCategoryButtons) -> Unit,
    onCloseClick: () -> Unit,
    onAthleteClick: (String) -> Unit,
    isLoading: Boolean,
    navPadding: PaddingValues,
    runners: ImmutableList<AthletePositionViewObject>,
    modifier: Modifier = Modifier,
    buttons: ResultsCategoryButtons = ResultsCategoryButtons.MEN_WORLD
) {
    // Read from the current configuration, so the cap is recomputed when the screen height
    // changes, as on rotation.
    val maxHeight = LocalConfiguration.current.screenHeightDp.dp.times(MaxHeightDivider)

    // Stacks the capped sheet content above the disclaimer. Clipping comes before the background
    // so the fill takes the rounded top corners, and the status bar padding keeps those corners
    // below the status bar.
    Column(
        modifier =
        modifier
            .statusBarsPadding()
            .clip(RoundedCornerShape(topStart = spaceXLarge, topEnd = spaceXLarge))
            .background(MaterialTheme.colorScheme.onPrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The height cap sits after animateContentSize, so the animated height never passes
        // maxHeight. navPadding comes after the cap, so it counts toward the capped height.
        val animationModifier = Modifier
            .animateContentSize(animationSpec = tween(durationMillis = AnimationDuration))
            .heightIn(max = maxHeight)
            .padding(navPadding)
        ModalSheetContainer(headerType = ModalSheetHeaderType.CLOSE_BUTTON, modifier = animationModifier, onCloseClick = onCloseClick) {
            Text(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = stringResource(id = R.string.live_tracking_results_title),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineLarge.copy(color = MaterialTheme.colorScheme.onBackground)
            )
            LazyRow(contentPadding = PaddingValues(spaceMedium, spaceMedium, spaceMedium, spaceSmall)) {
                // One button per enum constant, in declaration order. `selected` compares each
                // constant with `buttons`, so exactly one button is highlighted at a time.
                ResultsCategoryButtons.values().forEach { resultsButton ->
                    item {
                        RunnersIconButton(
                            onClick = {
                                buttonSelected.invoke(resultsButton)
                            },
                            textRes = resultsButton.textRes,
                            iconRes = resultsButton.iconRes,
                            selected = resultsButton == buttons,
                            false
                        )
                    }
                }
            }
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spaceSmall),
                color = MaterialTheme.colorScheme.background
            )
            LazyColumn(contentPadding = PaddingValues(vertical = spaceMedium)) {
                // The loading state always shows exactly ten skeleton rows, whatever the size of
                // runners.
                if (isLoading) {
                    items(10) {
                        RunnerPositionItem(
                            isLoading = true,
                            viewObject = athletePositionViewObject,
                            onAthleteClick = onAthleteClick,
                            modifier = Modifier.padding(spaceSmall)
                        )
                    }
                } else {
                    item {
                        // The heading is drawn only for a non-empty list and is built from the
                        // first runner alone. Its distance is converted to kilometres and rounded,
                        // so 21.5 kilometres becomes 22 and the label reads "22 km".
                        if (runners.isNotEmpty()) {
                            // Split id 0 or a missing split shows the finish label instead of the distance
                            Text(
                                text = if (runners.firstOrNull()?.tdsAthlete?.lastSplit?.splitId != 0L &&
                                    runners.firstOrNull()?.tdsAthlete?.lastSplit?.splitId != null
                                ) {
                                    "${
                                    runners.firstOrNull()?.tdsAthlete?.lastSplit?.distance?.metersToKilometers?.roundToInt()
                                    } km"
                                } else {
                                    stringResource(id = R.string.athlete_result_finish)
                                },
                                modifier = Modifier.padding(
                                    start = spaceMedium,
                                    top = spaceMedium
                                ),
                                style = MaterialTheme.typography.bodyLarge
                            )
                        }
                    }
                    // Each row forwards onAthleteClick unchanged. No key is given, so rows are
                    // identified by their position in runners.
                    items(runners) { athlete ->
                        RunnerPositionItem(
                            isLoading = false,
                            viewObject = athlete,
                            onAthleteClick = onAthleteClick,
                            modifier = Modifier.padding(spaceSmall)
                        )
                    }
                }
            }
            // The empty-results text shows only when the loaded list is empty.
            if (!isLoading && runners.isEmpty()) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This message sits below the LazyColumn inside the same container. The large
                    // bottom padding separates it from the disclaimer.
                    Text(
                        modifier = Modifier.padding(
                            start = spaceMedium,
                            top = spaceMedium,
                            end = spaceMedium,
                            bottom = spaceXLarge
                        ),
                        text = stringResource(id = R.string.empty_results),
                        style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.W500),
                        textAlign = TextAlign.Center,
                        color = MaterialTheme.colorScheme.onBackground
                    )
                }
            }
        }

        // Kept outside ModalSheetContainer, so it escapes the height cap and the animation and
        // stays visible under the list. The background is applied before navigationBarsPadding, so
        // the fill also covers the navigation bar area.
        Text(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.onPrimary)
                .navigationBarsPadding()
                .padding(horizontal = spaceSmall),
            text = stringResource(id = R.string.live_tracking_disclaimer),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
