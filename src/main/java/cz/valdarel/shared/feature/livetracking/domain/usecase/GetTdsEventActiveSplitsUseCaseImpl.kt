/*
 * Fetches the splits from the repository and returns them ordered by distance, farthest first,
 * keeping the original Success or Error shape.
 */
package cz.valdarel.shared.feature.livetracking.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.livetracking.domain.repository.LiveTrackingRepository
import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsRaceSplit

class GetTdsEventActiveSplitsUseCaseImpl(
    private val repo: LiveTrackingRepository
) : GetTdsEventActiveSplitsUseCase {

    override suspend fun invoke(
        params: GetTdsEventActiveSplitsUseCase.Params
    ): Result<List<TdsRaceSplit>> {
        // Error results keep any partial data and get the same ordering, so distances 5, 21 and 10
        // become 21, 10, 5 either way; null data stays null and equal distances keep their fetched
        // order.
        return when (
            val result = repo.getTdsEventActiveSplits(
                edeeEventId = params.edeeEventId,
                tdsRaceId = params.tdsRaceId,
                tdsEventId = params.tdsEventId
            )
        ) {
            is Result.Success -> Result.Success(
                data = result.data.sortedByDescending { it.distance }
            )

            is Result.Error -> Result.Error(
                result.error,
                result.data?.sortedByDescending { it.distance }
            )
        }
    }
}
