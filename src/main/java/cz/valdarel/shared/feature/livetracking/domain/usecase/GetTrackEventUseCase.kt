/*
 * Declares the use case that yields a TrackEvent, chosen by one of three Params: the active
 * live-tracking event, an id, or KML text.
 */
package cz.valdarel.shared.feature.livetracking.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResult
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.TrackEvent

interface GetTrackEventUseCase : UseCaseResult<GetTrackEventUseCase.Params, TrackEvent> {
    sealed class Params {
        object ActiveTrackEvent : Params()
        data class ById(val trackEventId: Long) : Params()
        data class ByKml(val kml: String) : Params()
    }
}
