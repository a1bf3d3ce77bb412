/*
 * Defines the domain-level live-tracking operations that use cases call. Lookups of splits,
 * athletes, searches and track events return Result, while tracked-runner lists are exposed as
 * Flow so they can emit more than once. Athletes are addressed by a bib string when fetched or
 * removed but by a numeric bib when observed, so callers convert between the two.
 */
package cz.valdarel.shared.feature.livetracking.domain.repository

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.model.feature.event.domain.EventV2
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.TrackEvent
import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete
import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsRaceSplit
import kotlinx.coroutines.flow.Flow

interface LiveTrackingRepository {

    suspend fun getTdsEventActiveSplits(
        edeeEventId: Long,
        tdsRaceId: Long,
        tdsEventId: Long
    ): Result<List<TdsRaceSplit>>

    suspend fun getAthlete(
        edeeEventId: Long,
        tdsRaceId: Long,
        tdsEventId: Long,
        bibString: String
    ): Result<TdsAthlete>

    suspend fun searchRunner(
        liveTracking: EventV2,
        searchTerm: String
    ): Result<List<TdsAthlete>>

    suspend fun getTrackEvent(kml: String): Result<TrackEvent>

    suspend fun addTrackedRunner(
        runner: TdsAthlete,
        edeeEventId: Long
    ): Result<Unit>

    suspend fun getTrackedRunners(
        edeeEventId: Long
    ): Flow<List<TdsAthlete>>

    suspend fun getTrackedRunner(
        edeeEventId: Long,
        tdsRaceId: Long,
        tdsEventId: Long,
        bibNumber: Long
    ): Flow<TdsAthlete>

    suspend fun removeTrackedRunner(
        bibString: String,
        edeeEventId: Long
    ): Result<Unit>
}
