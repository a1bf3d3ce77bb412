/*
 * Replaces the map's tracked runner positions with the given list as one state update, keeping the
 * track event already in mapObjects.
 */
package cz.valdarel.android.livetracking.vm

import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.AthletePosition
import kotlinx.collections.immutable.toImmutableList

internal suspend fun LiveTrackingViewModel.updateAthletePositions(list: List<AthletePosition>) {
    updateStateFragment {
        val toList = list.toImmutableList()
        copy(
            mapObjects = state.mapObjects.copy(
                trackedRunners = toList
            )
        )
    }
}
