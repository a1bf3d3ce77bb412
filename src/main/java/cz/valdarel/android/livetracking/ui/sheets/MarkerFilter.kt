/*
 * Shows a modal sheet of marker-type toggles for the live-tracking map. Everything it draws comes
 * from availableMarkerTypes, and every toggle is reported through markerTypeSelected. It keeps no
 * state of its own, so a toggle only shows its new value once the caller supplies an updated map.
 * The sheet has three parts: a runners toggle, the MAIN group, and the OTHER group, each group
 * having a header toggle followed by one row per item.
 */
package cz.valdarel.android.livetracking.ui.sheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import cz.callevex.valdarel.android.shared.ui.compose.filter.CategoryFilter
import cz.callevex.valdarel.android.shared.ui.compose.filter.MarkerFilterRow
import cz.callevex.valdarel.android.shared.ui.modalsheet.ModalSheetContainer
import cz.callevex.valdarel.android.shared.ui.modalsheet.ModalSheetHeaderType
import cz.callevex.valdarel.android.shared.ui.style.VerticalSpacer
import cz.callevex.valdarel.android.shared.ui.style.spaceLarge
import cz.valdarel.android.feature.livetracking.R
import kotlinx.collections.immutable.ImmutableMap

@Composable
internal fun MarkerFilter(
    onCloseSheetClick: () -> Unit,
    availableMarkerTypes: ImmutableMap<MarkerItems, Boolean>,
    markerTypeSelected: (MarkerItems, Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    ModalSheetContainer(
        headerType = ModalSheetHeaderType.CLOSE_BUTTON,
        modifier = modifier,
        onCloseClick = onCloseSheetClick
    ) {
        // The column scrolls vertically, so long groups stay reachable inside the sheet above the
        // navigation bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = spaceLarge, end = spaceLarge)
                .navigationBarsPadding()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // If RUNNERS has no entry in the map, the toggle shows unchecked.
            CategoryFilter(
                labelRes = R.string.runners,
                checked = availableMarkerTypes[MarkerItems.RUNNERS] ?: false,
                onSelected = { markerTypeSelected(MarkerItems.RUNNERS, it) }
            )

            // The header is checked when at least one MAIN entry is true, so {A=false, B=true}
            // gives true, while an empty group gives false. Toggling it reports the single key
            // MAP_POINTS, not each item in the group.
            CategoryFilter(
                labelRes = R.string.live_tracking_map_points,
                checked = availableMarkerTypes.filterKeys { it.filterItemType == FilterItemType.MAIN }
                    .let { map -> map.isNotEmpty() && map.values.any { it } },
                onSelected = { markerTypeSelected(MarkerItems.MAP_POINTS, it) },
                showDivider = true
            )

            // Rows appear in the map's iteration order, and each row reports its own key.
            availableMarkerTypes
                .filterKeys { it.filterItemType == FilterItemType.MAIN }
                .forEach { (key, value) ->
                    MarkerFilterRow(key.iconRes, stringResource(key.titleRes), value, onSelected = { checked ->
                        markerTypeSelected(key, checked)
                    })
                }

            VerticalSpacer(height = spaceLarge)

            // The same any-checked rule applies to the OTHER group, whose header reports the key
            // OTHER.
            CategoryFilter(
                labelRes = R.string.live_tracking_others,
                checked = availableMarkerTypes.filterKeys { it.filterItemType == FilterItemType.OTHER }
                    .let { map -> map.isNotEmpty() && map.values.any { it } },
                onSelected = { markerTypeSelected(MarkerItems.OTHER, it) },
                showDivider = true
            )

            // These rows mirror the MAIN rows for keys whose filterItemType is OTHER.
            availableMarkerTypes
                .filterKeys { it.filterItemType == FilterItemType.OTHER }
                .forEach { (key, value) ->
                    MarkerFilterRow(key.iconRes, stringResource(key.titleRes), value, onSelected = { checked ->
                        markerTypeSelected(key, checked)
                    })
                }
        }
    }
}
