/*
 * Domain contract for listing the best athletes of a TDS race, event and split, optionally
 * filtered by sex and country.
 */
package cz.valdarel.shared.feature.results.domain

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete

interface TdsResultsRepository {

    suspend fun getBestAthletes(
        tdsRaceId: Long,
        tdsEventId: Long,
        sex: String?,
        country: String?,
        splitId: Long,
    ): Result<List<TdsAthlete>>
}
