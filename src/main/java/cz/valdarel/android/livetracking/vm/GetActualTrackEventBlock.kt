/*
 * Loads the track event for the screen: the active one when state holds no id, otherwise the one
 * with that id. Exceptions are handled as in the other blocks, so only production builds wrap them
 * into a Result error.
 */
package cz.valdarel.android.livetracking.vm

import cz.callevex.valdarel.android.shared.presentation.vm.isProductionBuild
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.UnhandledExceptionError
import cz.valdarel.shared.feature.livetracking.domain.usecase.GetTrackEventUseCase
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.TrackEvent
import java.util.concurrent.CancellationException

internal suspend fun LiveTrackingViewModel.getActualTrackEventBlock(): Result<TrackEvent> {
    return try {
        if (state.id == null) {
            getTrackEvent(GetTrackEventUseCase.Params.ActiveTrackEvent)
        } else {
            getTrackEvent(
                GetTrackEventUseCase.Params.ById(
                    id = state.id ?: 0
                )
            )
        }
    } catch (e: Exception) {
        if (!isProductionBuild()) throw e
        if (e is CancellationException) throw e
        Result.Error(UnhandledExceptionError(e))
    }
}
