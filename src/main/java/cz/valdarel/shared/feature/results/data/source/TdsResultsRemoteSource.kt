/*
 * Declares the remote call that returns the best athletes of a TDS race, event and split as API
 * DTOs.
 */
package cz.valdarel.shared.feature.results.data.source

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.model.feature.livetracking.data.tds.api.TdsAthleteApiDto

interface TdsResultsRemoteSource {
    suspend fun getBestAthletes(
        tdsRaceId: Long,
        tdsEventId: Long,
        sex: String?,
        country: String? = null,
        splitId: Long
    ): Result<List<TdsAthleteApiDto>>
}
