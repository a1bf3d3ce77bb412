/*
 * Holds the live-tracking screen state as an immutable data class implementing VmState, so each
 * change means building a new instance, for example with copy. The derived selectedRunnerDetail is
 * computed whenever an instance is constructed, from mapObjects.trackedRunners and
 * selectedRunnerDetailBibNumber, so every copy recomputes it. getMarkerForRunner searches the same
 * tracked runner list to build a map marker for a single runner.
 */
package cz.valdarel.android.livetracking.vm

import com.google.android.gms.maps.model.LatLng
import cz.callevex.valdarel.android.shared.presentation.vm.VmState
import cz.callevex.valdarel.android.shared.ui.compose.runner.AthletePositionViewObject
import cz.callevex.valdarel.android.shared.ui.compose.runner.toViewObject
import cz.valdarel.android.feature.livetracking.R
import cz.valdarel.android.livetracking.ui.sheets.MarkerItems
import cz.valdarel.android.livetracking.ui.sheets.ResultsCategoryButtons
import cz.valdarel.android.map.model.MarkerData
import cz.valdarel.android.map.model.MarkerType
import cz.valdarel.shared.base.ErrorResult
import cz.valdarel.shared.model.feature.event.domain.EventV2
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.TrackEvent
import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf

/**
 * Only constructor parameters take part in equals, hashCode and copy, so the body property
 * selectedRunnerDetail is never compared or set directly and always follows mapObjects and
 * selectedRunnerDetailBibNumber.
 */
data class LiveTrackingState(
    val id: Long? = null,
    val enableMarker: MarkerItems? = MarkerItems.NONE,
    val isLoading: Boolean = false,
    val sheetVisible: Boolean = false,
    val mapObjects: MapObjects = MapObjects(),
    val openedBottomSheet: ActiveBottomSheet = ActiveBottomSheet.NONE,
    val searchRunnerTerm: String = "",
    val searchLoading: Boolean = false,
    val foundRunners: ImmutableList<TdsAthlete>? = null,
    val selectedRunners: ImmutableList<TdsAthlete> = persistentListOf(),
    val error: ErrorResult? = null,
    val selectedResultCategory: ResultsCategoryButtons = ResultsCategoryButtons.MEN_WORLD,
    val selectedMarkerTypes: ImmutableMap<MarkerItems, Boolean> = persistentMapOf(),
    val selectedRunnerDetailBibNumber: Long? = null,
    val selectedMarker: MarkerData? = null,
    val resultsRunnersLoading: Boolean = false,
    val resultsRunners: ImmutableList<AthletePositionViewObject> = persistentListOf(),
    val mapError: ErrorResult? = null,
    val trackEvent: TrackEvent? = null,
    val event: EventV2? = null
) : VmState {

    // Tracked runner matching the selected bib number, or null when none is selected or found
    val selectedRunnerDetail: AthletePositionViewObject? =
        mapObjects.trackedRunners.firstOrNull { it.tdsAthlete.bibNumber == selectedRunnerDetailBibNumber }?.toViewObject()

    /**
     * Matches on bibString, while selectedRunnerDetail matches on bibNumber. It returns null when
     * no tracked runner has that string, and the first match wins if several share it.
     */
    fun getMarkerForRunner(bibString: String): MarkerData? {
        // For example, a runner with bibString "42" at lat 50.1 and lng 14.4 yields markerId "42",
        // location LatLng(50.1, 14.4) and type RUNNER.
        return mapObjects.trackedRunners.firstOrNull { it.tdsAthlete.bibString == bibString }?.let { runner ->
            MarkerData(
                markerId = bibString,
                location = LatLng(runner.lat, runner.lng),
                title = runner.tdsAthlete.fullName,
                iconRes = R.drawable.ic_map_marker_filled,
                markerType = MarkerType.RUNNER
            )
        }
    }

}
