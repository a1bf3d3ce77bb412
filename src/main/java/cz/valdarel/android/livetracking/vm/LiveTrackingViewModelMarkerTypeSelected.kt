/*
 * Applies one marker filter toggle the way markerTypeSelected does, but launches the delayed
 * loading reset in a scope the caller passes in and writes state through updateStateFragment. It
 * logs no analytics. It saves the enabled items and returns the save result.
 */
package cz.valdarel.android.livetracking.vm

import cz.valdarel.android.livetracking.ui.sheets.FilterItemType
import cz.valdarel.android.livetracking.ui.sheets.MarkerItems
import cz.valdarel.android.livetracking.ui.sheets.toModel
import cz.valdarel.shared.base.Result
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun LiveTrackingViewModel.markerTypeSelectedAction(
    scope: CoroutineScope,
    markerItem: MarkerItems,
    selected: Boolean
): Result<Unit> {
    // Runs in the given scope and is not awaited, so this function can return before the 500 ms
    // reset happens.
    scope.launch {
        delay(SheetStateDelay)
        updateStateFragment { copy(loading = false) }
    }
    when (markerItem.filterItemType) {
        FilterItemType.CATEGORY -> handleSelectedMarkerCategories(markerItem, selected)

        FilterItemType.MAIN, FilterItemType.OTHER -> {
            updateStateFragment {
                // Only an existing key is replaced; an item missing from the map is not added.
                copy(selectedMarkerTypes = selectedMarkerTypes.map { item ->
                    if (item.key == markerItem) {
                        markerItem to selected
                    } else {
                        item.key to item.value
                    }
                }.toMap().toImmutableMap())

            }
        }
    }
    // Only the marker types that are switched on are persisted
    val models = state.selectedMarkerTypes.filter { it.value }.keys.map { it.toModel() }
    return saveSelectedMarkerTypesUseCase.invoke(models)
}
