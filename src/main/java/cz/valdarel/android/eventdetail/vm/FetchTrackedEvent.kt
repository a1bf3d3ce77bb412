/*
 * Fetches the current live-tracking event for EventDetailScreenViewModel by calling
 * getTrackEventUseCase inside withUseCaseContext.
 */
package cz.valdarel.android.eventdetail.vm

import cz.callevex.valdarel.android.shared.presentation.vm.withUseCaseContext
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.livetracking.domain.usecase.GetTrackEventUseCase
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.TrackEvent

internal suspend fun EventDetailScreenViewModel.getTrackedEvent(): Result<TrackEvent> {
    return withUseCaseContext {
        // No id is passed: Params.ActiveTrackEvent asks for the active track event, unlike the
        // id-based fetchers in this package.
        getTrackEventUseCase(GetTrackEventUseCase.Params.ActiveTrackEvent)
    }
}
