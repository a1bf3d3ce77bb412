/*
 * Works out which quick actions apply to one event by checking three separate conditions: the
 * event's own stream data, the event that currently has live tracking, and the current time. Each
 * condition that holds adds its action, and the finished list is wrapped as a success.
 */
package cz.valdarel.shared.feature.event.eventFastAction.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.util.extension.now
import cz.valdarel.shared.base.util.helpers.Success
import cz.valdarel.shared.base.util.helpers.resultsTo
import cz.valdarel.shared.feature.event.domain.usecase.GetEventWithActiveLiveTrackingUseCase
import cz.valdarel.shared.model.feature.event.domain.EventV2
import cz.valdarel.shared.model.feature.event.domain.isPulseTvActive
import cz.valdarel.shared.model.feature.event.domain.searchDisabledTime
import cz.valdarel.shared.model.feature.event.eventFastAction.domain.EventFastAction

import kotlinx.datetime.LocalDateTime

internal class GetEventFastActionsUseCaseImpl(
    private val getEventWithActiveLiveTracking: GetEventWithActiveLiveTrackingUseCase
) : GetEventFastActionsUseCase {
    override suspend operator fun invoke(params: EventV2): Result<List<EventFastAction>> {
        // This lookup runs once per call, and getOrNull turns a failed lookup into a null id
        // before the id comparison below.
        val eventWithActiveLiveTracking = getEventWithActiveLiveTracking()
        val now = LocalDateTime.now
        // The order of the checks fixes the order of the list: LIVE_STREAM, then LIVE_TRACKING,
        // then RACE_RESULTS.
        return buildList {
            if (params.pulseEventId.isNullOrBlank().not() && params.isPulseTvActive) add(EventFastAction.LIVE_STREAM)
            if (params.id == eventWithActiveLiveTracking.getOrNull()?.id) add(EventFastAction.LIVE_TRACKING)
            // A missing searchDisabledTime falls back to now, and now < now is false, so results
            // are offered only once a time that has been set has passed.
            if ((params.searchDisabledTime ?: now) < now) add(EventFastAction.RACE_RESULTS)
        }.resultsTo(Success)
    }
}
