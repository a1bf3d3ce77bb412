/*
 * Turns an event's tracked runners into a stream of estimated map positions that is recomputed
 * once a second. invoke loads the track event and the event, then switches onto the repository's
 * runner list, combining each runner's live flow with a one-second tick. For each runner, the
 * route data for its race/event pair is taken from a cache list held by the instance, or built
 * from the sub-event's active splits and added to it. A runner who has not started is placed at
 * the start, a runner whose last split has id 0 at the finish, and any other runner along the
 * course by extrapolating from the last split's speed. Errors while loading the track event or
 * event are logged and give a flow with one empty list.
 */
package cz.valdarel.shared.feature.livetracking.domain.usecase

import co.touchlab.kermit.Logger
import cz.valdarel.shared.base.util.extension.between
import cz.valdarel.shared.base.util.extension.metersToKilometers
import cz.valdarel.shared.base.util.extension.now
import cz.valdarel.shared.feature.event.domain.usecase.GetEventByIdUseCase
import cz.valdarel.shared.feature.livetracking.domain.repository.LiveTrackingRepository
import cz.valdarel.shared.model.feature.event.domain.EventV2
import cz.valdarel.shared.model.feature.event.domain.startTime
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.AthletePosition
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.TrackEvent
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.TrackPoint
import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.datetime.LocalDateTime
import kotlin.math.roundToInt

/**
 * One instance keeps its route cache across calls to invoke and across every emission of the
 * returned flow.
 */
class GetTrackedAthletesPositionUseCaseImpl(
    private val repository: LiveTrackingRepository,
    private val getTrackEvent: GetTrackEventUseCase,
    private val getEventById: GetEventByIdUseCase,
) : GetTrackedAthletesPositionUseCase {

    /**
     * Route data for one TDS race/event pair: overallDistance is the distance of the furthest
     * active split, and coursePoints already includes startPoint.
     */
    data class SubEventPoints(
        val tdsRaceId: Long,
        val tdsEventId: Long,
        val overallDistance: Long,
        val startPoint: TrackPoint,
        val finishPoint: TrackPoint,
        val coursePoints: List<TrackPoint>,
    )

    /**
     * Looked up by linear search on tdsRaceId and tdsEventId. Entries are only added. A sub-event
     * whose splits could not be loaded is not stored, so it is retried on every tick.
     */
    private val subEventsPoints = mutableListOf<SubEventPoints>()

    /**
     * Cold flow: each collector gets its own loop, which emits at once and then every 1000 ms and
     * never completes.
     */
    private val tickFlow = flow {
        while (true) {
            emit(Unit)
            delay(1000)
        }
    }

    /**
     * params serves as the track event id, the event id and the id for the tracked-runner query
     * alike.
     */
    override suspend fun invoke(params: Long): Flow<List<AthletePosition>> {
        return try {
            // error throws IllegalStateException, which the generic catch below turns into the
            // empty fallback flow.
            val trackEvent = getTrackEvent(GetTrackEventUseCase.Params.ById(trackEventId = params)).getOrNull()
                ?: error("Illegal state GetTrackedAthletesPositionUseCase cannot get track event! Probably UC was called before event was cached or invalid id passed.")
            val edeeEvent = getEventById(params).getOrNull()
                ?: error("Illegal state GetTrackedAthletesPositionUseCase cannot get event! Probably UC was called before event was cached or invalid id passed.")

            // flatMapLatest drops the previous per-runner combination whenever the runner list
            // changes.
            repository.getTrackedRunners(params).flatMapLatest { athletes ->
                if (athletes.isEmpty()) {
                    // Handled separately so that collectors still get an empty list when no
                    // runners are tracked.
                    flowOf(emptyList())
                } else {
                    // combine emits only after every runner flow has emitted at least once, then
                    // emits the latest value of each.
                    val athletesFlow = combine(athletes.map { observeAthlete(it, params) }) { it.toList() }

                    // The tick recomputes the positions each second, because the estimates depend
                    // on the current time even when no runner data changes.
                    combine(athletesFlow, tickFlow) { athleteList, _ ->
                        athleteList.mapNotNull { athlete ->
                            val athletePoints = subEventsPoints
                                .firstOrNull { it.tdsRaceId == athlete.tdsRaceId && it.tdsEventId == athlete.tdsEventId }
                                ?: run {
                                    // May return null, and the runner is then dropped by
                                    // mapNotNull.
                                    computeSubEventPoints(
                                        trackEvent,
                                        edeeEvent.id,
                                        athlete.tdsRaceId,
                                        athlete.tdsEventId,
                                    )
                                }

                            athletePoints?.run {
                                calculatePosition(
                                    athlete = athlete,
                                    startPoint = startPoint,
                                    finishPoint = finishPoint,
                                    liveTracking = edeeEvent,
                                    overallDistance = overallDistance,
                                    coursePoints = coursePoints,
                                )
                            }
                        }
                    }
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so the generic catch below does not swallow coroutine cancellation.
            throw e
        } catch (e: Exception) {
            Logger.e("GetTrackedAthletesPositionUseCase", e) {
                e.message ?: "Unknown GetTrackedAthletesPositionUseCase exception message"
            }
            flowOf(emptyList())
        }
    }

    /**
     * Returns null when the split request fails or yields no splits. checkNotNull throws
     * IllegalStateException when the track event has no start or finish.
     */
    private suspend fun computeSubEventPoints(
        trackEvent: TrackEvent,
        edeeEventId: Long,
        tdsRaceId: Long,
        tdsEventId: Long,
    ): SubEventPoints? {
        return repository.getTdsEventActiveSplits(
            edeeEventId = edeeEventId,
            tdsRaceId = tdsRaceId,
            tdsEventId = tdsEventId,
        ).getOrNull()?.sortedBy { it.distance }?.lastOrNull()?.let { finishSplit ->
            // set overall distance as last TDS split from subEvent

            val overallDistance = finishSplit.distance
            // The start point gets a distance to finish so that it sits at the far end of the
            // course.
            val start = checkNotNull(trackEvent.start).let {
                // A start stored with 0 would be sorted onto the finish end, so it is replaced by
                // overallDistance. For example, 21097 m becomes the start's distanceToFinish.
                if (it.distanceToFinish == 0L)
                    it.copy(distanceToFinish = overallDistance)
                else
                    it
            }
            val finish = checkNotNull(trackEvent.finish)
            // Appending the start lets interpolation cover the stretch between the start and the
            // nearest course point.
            val coursePoints: List<TrackPoint> = checkNotNull(trackEvent.course.plus(start))

            SubEventPoints(
                tdsRaceId,
                tdsEventId,
                overallDistance,
                start,
                finish,
                coursePoints,
            ).also {
                subEventsPoints.add(it)
            }
        }
    }

    /**
     * Live updates for a single runner, keyed by event, race, sub-event and bib number.
     */
    private suspend fun observeAthlete(athlete: TdsAthlete, edeeEventId: Long): Flow<TdsAthlete> {
        return repository.getTrackedRunner(
            edeeEventId = edeeEventId,
            tdsRaceId = athlete.tdsRaceId,
            tdsEventId = athlete.tdsEventId,
            bibNumber = athlete.bibNumber,
        )
    }

    private fun calculatePosition(
        athlete: TdsAthlete,
        startPoint: TrackPoint,
        finishPoint: TrackPoint,
        liveTracking: EventV2,
        overallDistance: Long,
        coursePoints: List<TrackPoint>,
    ): AthletePosition {
        // A runner counts as running only once the current time is past their effective start
        // time.
        return if (athlete.isRunning(liveTracking)) {
            runningPosition(
                athlete = athlete,
                startPoint = startPoint,
                finishPoint = finishPoint,
                liveTracking = liveTracking,
                overallDistance = overallDistance,
                coursePoints = coursePoints,
            )
        } else {
            athleteNoRunningPosition(
                athlete = athlete,
                startPoint = startPoint,
            )
        }
    }

    /**
     * Zero progress and zero times, with the rank from the last split or "0", placed at the start
     * point.
     */
    private fun athleteNoRunningPosition(
        athlete: TdsAthlete,
        startPoint: TrackPoint,
    ): AthletePosition {
        val lastSplit = athlete.lastSplit
        return AthletePosition(
            tdsAthlete = athlete,
            percentageProgress = 0f,
            position = lastSplit?.rank ?: "0",
            distance = 0,
            splitName = "Start",
            time = 0,
            totalTime = 0,
            lat = startPoint.lat,
            lng = startPoint.lng,
        )
    }

    private fun athleteFinishPosition(
        athlete: TdsAthlete,
        finishPoint: TrackPoint,
        liveTracking: EventV2,
    ): AthletePosition? {
        val lastSplit = athlete.lastSplit
        // A last split with splitId 0 is treated as the finish split. Any other split returns
        // null, so runningPosition goes on to estimate the position.
        return lastSplit?.takeIf { it.splitId == 0L }?.let { finishSplit ->
            val finishTime = lastSplit.splitTime
            val duration = finishTime?.let {
                // The start reference is the runner's start, then the event's start, then
                // finishTime itself.
                val startDate = athlete.startTime ?: liveTracking.startTime ?: finishTime
                between(finishTime, startDate)
            } ?: 0

            AthletePosition(
                tdsAthlete = athlete,
                percentageProgress = 100f,
                position = finishSplit.rank,
                distance = finishSplit.distance,
                splitName = "Finish",
                time = duration,
                totalTime = duration,
                lat = finishPoint.lat,
                lng = finishPoint.lng,
            )
        }
    }

    private fun runningPosition(
        athlete: TdsAthlete,
        startPoint: TrackPoint,
        finishPoint: TrackPoint,
        liveTracking: EventV2,
        overallDistance: Long,
        coursePoints: List<TrackPoint>,
    ): AthletePosition {
        val lastSplit = athlete.lastSplit
        // With neither a split time nor an event start there is no time to extrapolate from, so
        // the runner is shown at the start.
        return if (lastSplit?.splitTime == null && liveTracking.startTime == null) {
            athleteNoRunningPosition(
                athlete = athlete,
                startPoint = startPoint,
            )
        } else {
            athleteFinishPosition(
                athlete = athlete,
                finishPoint = finishPoint,
                liveTracking = liveTracking,
            ) ?: run {
                val duration = athlete.currentDuration(liveTracking)
                // For example, a last split at 8000 m at 12 km/h and 600 s since it gives 8000 +
                // 12 / 3.6 × 600 = 10000 m.
                var distanceInMeters = currentDistance(athlete, duration)

                // Estimates past the course length are clamped, which places the runner on the
                // finish point.
                if (distanceInMeters >= overallDistance) {
                    distanceInMeters = overallDistance.toDouble()
                }


                // The position is interpolated from the distance left. For example, 6000 m into a
                // 10000 m course passes 4000. A null result only comes from an empty course list
                // and falls back to the start position.
                val (lat: Double, lng: Double) = when {
                    distanceInMeters >= overallDistance -> finishPoint.lat to finishPoint.lng
                    else -> estimateRunnerPosition(
                        overallDistance - distanceInMeters,
                        coursePoints
                    )
                        ?: return athleteNoRunningPosition(
                            athlete = athlete,
                            startPoint = startPoint,
                        )
                }

                // For example, 6000 m of 10000 m gives 60.
                val progressPercentages =
                    ((100.0 / overallDistance) * distanceInMeters).toFloat()
                    AthletePosition(
                        tdsAthlete = athlete,
                        percentageProgress = progressPercentages,
                        position = lastSplit?.rank ?: "0",
                        distance = distanceInMeters.toLong(),
                        splitName = lastSplit?.run { "Split ${distance.metersToKilometers.roundToInt()} Km" }
                            ?: "Start",
                        time = athlete.currentDuration(liveTracking) ?: 0,
                        totalTime = athlete.totalDuration(liveTracking),
                        lat = lat,
                        lng = lng,
                    )
            }
        }
    }

    /**
     * Time since the last split's time, or since the event start when there is no split time. It
     * is null when neither exists.
     */
    private fun TdsAthlete.currentDuration(liveTracking: EventV2): Long? {
        val lastSplit = this.lastSplit

        return (lastSplit?.splitTime ?: liveTracking.startTime)
            ?.let { between(LocalDateTime.now, it) }

    }

    /**
     * Time since the runner's start, then the event's start, or measured from now itself when
     * neither exists.
     */
    private fun TdsAthlete.totalDuration(liveTracking: EventV2): Long {
        val now = LocalDateTime.now
        val startTime = this.startTime
        val start = startTime ?: liveTracking.startTime ?: LocalDateTime.now
        return between(now, start)

    }

    private fun currentDistance(
        athlete: TdsAthlete,
        currentDuration: Long?,
    ): Double {
        // A null duration gives 0.0. With no last split speed, 10 km/h is assumed: 10 / 3.6 ≈ 2.78
        // m/s, so 600 s adds about 1667 m to the last split distance.
        return currentDuration?.let { seconds ->
            val lastSplit = athlete.lastSplit
            // speed is in km/h, converted to m/s
            (lastSplit?.distance ?: 0) + (lastSplit?.speed ?: 10f) / 3.6 * seconds
        } ?: 0.0
    }

    /**
     * Returns false when neither the runner nor the event has a start time.
     */
    private fun TdsAthlete.isRunning(event: EventV2): Boolean {
        val startTime = this.getStartTime(event) ?: return false
        return LocalDateTime.now > startTime
    }

    // Uses the later of the runner's and the event's start time
    private fun TdsAthlete.getStartTime(liveTracking: EventV2): LocalDateTime? {
        // When only one of the two start times exists, that one is used. When neither exists, the
        // result is null.
        return startTime?.let {
            if (liveTracking.startTime == null || it > liveTracking.startTime!!) {
                it
            } else {
                liveTracking.startTime
            }
        } ?: liveTracking.startTime
    }

    /**
     * Works on the remaining distance to the finish, not the distance covered.
     */
    private fun estimateRunnerPosition(
        athleteDistanceToFinish: Double,
        coursePoints: List<TrackPoint>,
    ): Pair<Double, Double>? {
        // Sorted ascending, so the finish end comes first and the start, with the largest distance
        // to finish, comes last.
        val points = coursePoints.sortedBy { it.distanceToFinish }

        // With fewer than two points the loop does not run.
        for (i in 1..points.lastIndex) {
            val before = points[i - 1]
            val after = points[i]
            // The first point at or beyond the remaining distance closes the segment that contains
            // the runner.
            if (after.distanceToFinish >= athleteDistanceToFinish) {
                // For example, before at 3000 m (lat 50.0) and after at 5000 m (lat 50.2) with
                // 4000 m remaining give ratio 0.5 and lat 50.1.
                val ratio =
                    (athleteDistanceToFinish - before.distanceToFinish) /
                        (after.distanceToFinish - before.distanceToFinish)

                val interpolatedLat = before.lat + (after.lat - before.lat) * ratio
                val interpolatedLng = before.lng + (after.lng - before.lng) * ratio
                return Pair(interpolatedLat, interpolatedLng)
            }
        }

        // Reached when the remaining distance exceeds every point, and gives the point furthest
        // from the finish. It is null only for an empty list.
        return points.lastOrNull()?.let { lastPoint ->
            Pair(lastPoint.lat, lastPoint.lng)
        }
    }
}
