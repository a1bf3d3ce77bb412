/*
 * Replaces trackedAthletes in state with an immutable copy of the given athletes, as one state
 * update.
 */
package cz.valdarel.android.livetracking.vm

import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete
import kotlinx.collections.immutable.toImmutableList

internal suspend fun LiveTrackingViewModel.updateTrackedAthletes(list: List<TdsAthlete>) {
    updateStateFragment {
        copy(trackedAthletes = list.toImmutableList())
    }
}
