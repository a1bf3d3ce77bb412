/*
 * Turns the remote source's best-athlete DTOs into domain athletes for the same race, event, sex,
 * country and split. Success and error results keep their shape, and any data an error carries is
 * converted too.
 */
package cz.valdarel.shared.feature.results.data.respository

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.results.data.source.TdsResultsRemoteSource
import cz.valdarel.shared.feature.results.domain.TdsResultsRepository
import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete

class TdsResultsRepositoryImpl(
    private val source: TdsResultsRemoteSource,
) : TdsResultsRepository {
    override suspend fun getBestAthletes(
        tdsRaceId: Long,
        tdsEventId: Long,
        sex: String?,
        country: String?,
        splitId: Long,
    ): Result<List<TdsAthlete>> {
          return when (val result = source.getBestAthletes(tdsRaceId, tdsEventId, sex, country, splitId)) {
            is Result.Success -> Result.Success(
                result.data.map {
                    // Each athlete's lastSplit is replaced by its converted resultSplit, so a DTO
                    // without one yields a null lastSplit.
                    it.toDomain(tdsRaceId).copy(lastSplit = it.resultSplit?.getAsDomain())
                }
            )
            is Result.Error -> Result.Error(
                result.error,
                result.data?.map {
                    it.toDomain(tdsRaceId).copy(lastSplit = it.resultSplit?.getAsDomain())
                }
            )
        }
    }
}
