/*
 * Finds where an athlete, identified by bib, is in an event. It loads the event, looks the athlete
 * up with the given TDS ids or with ids from the event's sub events, and takes the longest active
 * split as the course length. It then builds the position from the athlete's last split. The
 * loaded event is kept in a field that the position builder reads, so invoke must set it before
 * building.
 */
package cz.valdarel.shared.feature.results.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.util.extension.between
import cz.valdarel.shared.base.util.extension.metersToKilometers
import cz.valdarel.shared.common.error.LiveTrackingError
import cz.valdarel.shared.feature.event.domain.usecase.GetEventByIdUseCase
import cz.valdarel.shared.feature.livetracking.domain.repository.LiveTrackingRepository
import cz.valdarel.shared.model.feature.event.domain.EventV2
import cz.valdarel.shared.model.feature.event.domain.startTime
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.AthletePosition
import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete
import kotlin.math.roundToInt

class GetAthletePositionUseCaseImpl(
    private val repository: LiveTrackingRepository,
    private val getEventById: GetEventByIdUseCase,
) : GetAthletePositionUseCase {

    /**
     * Set by invoke before getAthletePosition reads its start time, and shared by every call on
     * the same instance.
     */
    private lateinit var liveTracking: EventV2

    override suspend operator fun invoke(params: GetAthletePositionUseCase.Params): Result<AthletePosition> {
        // end if we cant get event
        val eventResult = getEventById(params.eventId)
        if (eventResult is Result.Error) return Result.Error(eventResult.error)
        // A successful lookup that carries no event is still treated as missing live tracking.
        val event = eventResult.getOrNull() ?: return Result.Error(LiveTrackingError.EventLiveTrackingIsMissing)
        liveTracking = event

        // without explicit TDS ids, the first sub event that has both ids is queried
        val athleteResult = if (params.tdsRaceId != null && params.tdsEventId != null) {
            repository.getAthlete(
                edeeEventId = params.eventId,
                tdsRaceId = params.tdsRaceId,
                tdsEventId = params.tdsEventId,
                bibString = params.bibString
            )
        } else event.validSubEvents.firstNotNullOfOrNull {
            val raceId = it.tdsRaceId ?: return@firstNotNullOfOrNull null
            val subEventId = it.tdsEventId ?: return@firstNotNullOfOrNull null
            repository.getAthlete(
                edeeEventId = params.eventId,
                tdsRaceId = raceId,
                tdsEventId = subEventId,
                bibString = params.bibString
            )
        }
        // This check runs before the error check below, so when getOrNull gives nothing, including
        // when no sub event had both ids, the search failure is returned rather than the original
        // error.
        val athlete = athleteResult?.getOrNull() ?: return Result.Error(LiveTrackingError.FirebaseAthleteSearchFailed())
        if (athleteResult is Result.Error) return Result.Error(athleteResult.error)

        // Course length is the largest split distance, for example 42195 from splits at 5000,
        // 21097 and 42195; a failed or empty split list ends in the search failure.
        val eventFinalDistance: Long = repository.getTdsEventActiveSplits(
            edeeEventId = params.eventId,
            tdsRaceId = athlete.tdsRaceId,
            tdsEventId = athlete.tdsEventId
        ).getOrNull()?.sortedBy { it.distance }?.lastOrNull()?.distance
            ?: return Result.Error(LiveTrackingError.FirebaseAthleteSearchFailed())

        val athletePosition: AthletePosition = getAthletePosition(athlete, eventFinalDistance)
            ?: return Result.Error(LiveTrackingError.AthleteHasNoFinishSplit)

        return Result.Success(athletePosition)
    }

    /**
     * Returns null when the athlete has no last split. Progress is split distance as a percent of
     * the course, for example 21097 of 42195 gives about 50.0.
     */
    private fun getAthletePosition(athlete: TdsAthlete, overallDistance: Long): AthletePosition? {
        val split = athlete.lastSplit ?: return null

        val splitTime = split.splitTime
        // Split id 0 is labelled Finish. Time is measured from the athlete's start, falling back
        // to the event start. Total time prefers the event start instead. Both fall back to the
        // split time itself and are 0 when there is no split time.
        return AthletePosition(
            tdsAthlete = athlete,
            percentageProgress = (100.0 / overallDistance * split.distance).toFloat(),
            position = split.rank,
            distance = split.distance,
            splitName = if (split.splitId == 0L) "Finish" else "SPLIT ${
                split.distance.metersToKilometers.roundToInt()
            } km",
            time = splitTime?.between(athlete.startTime ?: liveTracking.startTime
            ?: splitTime) ?: 0L,
            totalTime = splitTime?.between(liveTracking.startTime ?: athlete.startTime
            ?: splitTime) ?: 0L,
            0.0,
            0.0,
        )
    }
}
