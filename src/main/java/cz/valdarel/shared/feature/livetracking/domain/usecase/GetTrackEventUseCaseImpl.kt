/*
 * Resolves a TrackEvent by one of three routes, and all three end in one repository call that
 * parses KML text. For the active-event and by-id routes, the matching event is loaded first. Its
 * first valid sub-event that carries KML data is then used. Every route rejects a track event that
 * has no track points. A missing event or missing KML becomes TrackEventNotFound.
 */
package cz.valdarel.shared.feature.livetracking.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.common.error.TrackEventError
import cz.valdarel.shared.feature.event.domain.usecase.GetEventByIdUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetEventWithActiveLiveTrackingUseCase
import cz.valdarel.shared.feature.livetracking.domain.repository.LiveTrackingRepository
import cz.valdarel.shared.model.feature.event.domain.EventV2
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.TrackEvent

internal class GetTrackEventUseCaseImpl(
    private val repository: LiveTrackingRepository,
    private val getEventWithActiveLiveTracking: GetEventWithActiveLiveTrackingUseCase,
    private val getEventByIdUseCase: GetEventByIdUseCase,
) : GetTrackEventUseCase {
    override suspend fun invoke(params: GetTrackEventUseCase.Params): Result<TrackEvent> {
        return when (params) {
            GetTrackEventUseCase.Params.ActiveTrackEvent -> {
                // Any failure of the event lookup is replaced by the trailing lambda's
                // TrackEventNotFound, so the caller never sees the lookup's own error.
                getEventWithActiveLiveTracking().handleResponse(
                    onSuccess = ::getTrackEventByEvent,
                ) {
                    Result.Error(TrackEventError.TrackEventNotFound())
                }
            }

            is GetTrackEventUseCase.Params.ById -> {
                // The track event id is passed straight to the event lookup, so it must be an
                // event id that GetEventByIdUseCase accepts.
                getEventByIdUseCase(params.trackEventId).handleResponse(
                    onSuccess = ::getTrackEventByEvent,
                ) {
                    Result.Error(TrackEventError.TrackEventNotFound())
                }
            }

            is GetTrackEventUseCase.Params.ByKml -> getTrackEvent(params.kml)
        }
    }

    private suspend fun getTrackEventByEvent(event: EventV2): Result<TrackEvent> {
        // Sub-events without KML are skipped, so for example [null, "a", "b"] uses "a". An event
        // with none yields TrackEventNotFound.
        return event.validSubEvents.firstOrNull { it.kmlData != null }?.let {
            val subEvent = it
            getTrackEvent(
                subEvent.kmlData ?: return Result.Error(TrackEventError.TrackEventNotFound()),
            )
        } ?: Result.Error(TrackEventError.TrackEventNotFound())
    }

    /**
     * Repository errors are returned as they are; only a successful result is checked further.
     */
    private suspend fun getTrackEvent(kml: String): Result<TrackEvent> {
        return when (val result = repository.getTrackEvent(kml)) {
            is Result.Error -> result
            is Result.Success -> {
                // A parsed event whose hasTrackPoints is false becomes a
                // TrackEventHasNoTrackPoints error, so callers always get at least one point on
                // success.
                if (result.data.hasTrackPoints) {
                    result
                } else {
                    Result.Error(TrackEventError.TrackEventHasNoTrackPoints)
                }
            }
        }
    }
}
