/*
 * Shows a filterable list of free-run tracks, drives a view model only through intents and redraws
 * from the state it exposes. On first composition it sends the view model the localized label for
 * the "all" filter. It then sends a filter-changed intent each time the selected tags or the
 * municipality change. One-off navigation events come back through the view model's event stream
 * and are passed to the caller's navigateToDetail. The filter sheet opens from the header button,
 * edits tags and municipality in the view model, and those state changes trigger the list refresh.
 */
package cz.valdarel.android.feature.freerun.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.callevex.valdarel.android.shared.ui.modalsheet.ModalSheet
import cz.callevex.valdarel.android.shared.ui.style.VerticalSpacer
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXXXLarge
import cz.callevex.valdarel.android.shared.util.defaultPlaceholder
import cz.valdarel.android.feature.freerun.R
import cz.valdarel.android.feature.freerun.ui.components.FilterButton
import cz.valdarel.android.feature.freerun.ui.components.FreeRunFilterSheet
import cz.valdarel.android.feature.freerun.ui.components.TrackCourseItem
import cz.valdarel.android.feature.freerun.util.getTagIcons
import cz.valdarel.android.feature.freerun.vm.FreeRunScreenViewModel
import cz.valdarel.android.feature.freerun.vm.FreeRunScreenViewModel.FreeRunEvent
import cz.valdarel.android.feature.freerun.vm.FreeRunScreenViewModel.FreeRunIntent
import kotlinx.collections.immutable.toImmutableList
import org.koin.androidx.compose.koinViewModel

/**
 * Sizes for the header row: the logo keeps a fixed width and the filter button a fixed square.
 */
private val LogoWidth = 60.dp
private val FilterButtonSize = 32.dp

@Composable
fun FreeRunScreen(
    modifier: Modifier = Modifier,
    viewModel: FreeRunScreenViewModel = koinViewModel(),
    navigateToDetail: (trackId: Long) -> Unit,
) {
    // The label is resolved here because the view model gets it as a plain string and has no
    // access to Android resources.
    val allFilter = stringResource(R.string.all_chips)

    // Keyed on the view model, so the appear intent is sent once per view model instance, not on
    // every recomposition.
    LaunchedEffect(viewModel) {
        viewModel.onIntent(FreeRunIntent.OnViewDidAppear(allFilter))
    }

    // Also runs on first composition, so a filter-changed intent follows the appear intent even
    // before the user picks anything. After that, each change to either key cancels the previous
    // run and sends the intent again.
    LaunchedEffect(viewModel.state.selectedTags, viewModel.state.municipality) {
        viewModel.onIntent(FreeRunIntent.OnFilterChanged)
    }

    // Collection lasts while this composable stays composed, and it restarts only if the view
    // model instance changes. Each NavigateToDetail event forwards its id to the caller.
    LaunchedEffect(viewModel) {
        viewModel.events.collect { event ->
            when (event) {
                is FreeRunEvent.NavigateToDetail -> navigateToDetail(event.id)
            }
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The status bar padding keeps the logo and filter button below the system bar.
        // SpaceBetween pushes the two to opposite edges.
        Row(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth()
                .padding(horizontal = spaceMedium, vertical = spaceXXSmall),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_freerun_logo),
                contentDescription = "FreeRun logo",
                modifier = Modifier.width(LogoWidth),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
            )
            // Only opens the sheet. Closing goes through the ModalSheet callback below.
            FilterButton(
                iconResId = R.drawable.ic_filter_icon,
                modifier = Modifier.size(FilterButtonSize),
                onClick = { viewModel.onIntent(FreeRunIntent.OnModalSheetStateChange(true)) }
            )
        }

        // Bottom padding keeps the list clear of the navigation bar. Only the top corners are
        // rounded, so the list sits like a card under the header.
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            shape = RoundedCornerShape(topStart = radiusXLarge, topEnd = radiusXLarge),
            color = MaterialTheme.colorScheme.surface,
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize()
            ) {
                // The filter header is always the first list item and scrolls away with the
                // tracks.
                item {
                    FreeRunFilterHeader(modifier = Modifier.fillMaxWidth())
                }

                // While loading, the real items are replaced rather than shown beside
                // placeholders, so stale tracks never mix with skeleton rows.
                if (!viewModel.state.loading) {
                    items(viewModel.state.availableFreeRunTracks) { item ->
                        val itemModifier = Modifier
                            .fillMaxWidth()
                            .padding(spaceSmall)

                        TrackCourseItem(
                            trackCourseModel = item,
                            icons = item.tags.getTagIcons().toImmutableList(),
                            modifier = itemModifier,
                            onClick = { id ->
                                viewModel.onIntent(FreeRunIntent.OnNavigateToDetail(id))
                            },
                        )
                    }
                }
                else {
                    // A fixed count of 20 placeholders is shown whatever the final number of
                    // tracks turns out to be.
                    items(20) {
                        TrackCourseItemPlaceholder(
                            Modifier.fillMaxWidth()
                        )
                    }
                }

            }
            VerticalSpacer(height = spaceXXXLarge)
        }

        // The sheet's visibility comes from view model state. Only close requests (false) are
        // forwarded, because opening is triggered solely by the filter button.
        ModalSheet(
            visible = viewModel.state.isModalOpened,
            onVisibilityChange = {
                if (!it) viewModel.onIntent(FreeRunIntent.OnModalSheetStateChange(false))
            },
            modifier = Modifier.statusBarsPadding(),
            scrimEnabled = true,
            shape = RoundedCornerShape(
                topStart = spaceXLarge,
                topEnd = spaceXLarge,
                bottomStart = 0.dp,
                bottomEnd = 0.dp
            )
        ) {
            // The lists are converted to immutable collections so Compose can treat the sheet's
            // parameters as stable. Tag and municipality selections go to the view model, and the
            // resulting state change fires the filter effect above.
            FreeRunFilterSheet(
                availableTags = viewModel.state.availableTags.toImmutableList(),
                availableMunicipality = viewModel.state.availableMunicipality,
                selectedTags = viewModel.state.selectedTags.toImmutableList(),
                selectedMunicipality = viewModel.state.municipality,
                { _: Boolean -> },
                markerTypeSelected = {
                    viewModel.onIntent(FreeRunIntent.OnTagSelected(it))
                },
                selectMunicipality = {
                    viewModel.onIntent(FreeRunIntent.OnSelectMunicipality(it))
                }
            )
        }
    }
}

/**
 * The intro text above the tracks; it scrolls away with the list.
 */
@Composable
internal fun FreeRunFilterHeader(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.free_run_description),
        modifier = modifier.padding(horizontal = spaceMedium, vertical = spaceLarge),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * An empty track row drawn as a skeleton while the tracks load.
 */
@Composable
internal fun TrackCourseItemPlaceholder(modifier: Modifier = Modifier) {
    TrackCourseItem(null, null, modifier.padding(spaceMedium).defaultPlaceholder(true), { })
}
