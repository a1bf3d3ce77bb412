/*
 * Builds a list of up to ten top athletes by walking the event's active splits from the furthest
 * distance down. For each split it asks the repository for the best athletes and appends those
 * whose bib number is not listed yet. The result is an error only when the active splits cannot be
 * loaded. A failed repository call for one split counts as no athletes for that split. Params with
 * edee event id 0 are swapped for a fixed race and event before each repository call.
 */
package cz.valdarel.shared.feature.results.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.common.error.TdsResultsError
import cz.valdarel.shared.feature.livetracking.domain.usecase.GetTdsEventActiveSplitsUseCase
import cz.valdarel.shared.feature.results.domain.TdsResultsRepository
import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete

class GetBestAthletesUseCaseImpl(
    private val repo: TdsResultsRepository,
    private val getTdsEventActiveSplits: GetTdsEventActiveSplitsUseCase
) : GetBestAthletesUseCase {
    companion object {
        /**
         * Upper bound on the returned list size.
         */
        private const val BestAthletesCount = 10
    }

    override suspend operator fun invoke(params: GetBestAthletesUseCase.Params): Result<List<TdsAthlete>> {
        val splits = getTdsEventActiveSplits(
            params = GetTdsEventActiveSplitsUseCase.Params(
                edeeEventId = params.edeeEventId,
                tdsRaceId = params.tdsRaceId,
                tdsEventId = params.tdsEventId
            )
        ).getOrNull()

        // getOrNull turns a failed split lookup into null, which is the only error path. An empty
        // split list still gives Success with an empty list.
        if (splits == null) {
            return Result.Error(TdsResultsError.CannotFindBestAthletes)
        }

        // The furthest split is queried first, so athletes who reached further rank above those
        // seen only at earlier splits. For example, splits at 10 and 21 km are queried as 21 then
        // 10.
        val splitIdsDescending = splits
            .sortedByDescending { it.distance }
            .map { it.splitId }

        val results = mutableListOf<TdsAthlete>()
        // Example: 7 athletes come from the first split and the next returns 6, 2 of them already
        // listed. That adds 4, making 11, which is cut to the first 10. The bib check compares
        // only against athletes added for earlier splits.
        for (splitId in splitIdsDescending) {
            // An athlete already ranked at a further split is not listed again.
            results.addAll(getBestAthletes(params, splitId).filter { athlete -> results.none { it.bibNumber == athlete.bibNumber } })
            if (results.size >= BestAthletesCount) {
                return Result.Success(results.subList(0, BestAthletesCount))
            }
        }

        // Fewer than ten athletes over all splits gives the partial list.
        return Result.Success(results)
    }

    private suspend fun getBestAthletes(
        params: GetBestAthletesUseCase.Params,
        splitId: Long
    ): List<TdsAthlete> {
        // Converted again on each split; for real events this returns the same params object.
        val p = params.convertIfMockEvent()
        val result = repo.getBestAthletes(
            tdsRaceId = p.tdsRaceId,
            tdsEventId = p.tdsEventId,
            sex = p.sex,
            country = p.country,
            splitId = splitId
        )
        // A failed split gives an empty list so the loop goes on to the next split.
        return when (result) {
            is Result.Error -> emptyList()
            is Result.Success -> result.data
        }
    }

    // Event id 0 marks the mock event, whose results are read from a fixed TDS race and event.
    private fun GetBestAthletesUseCase.Params.convertIfMockEvent(): GetBestAthletesUseCase.Params {
        if (edeeEventId != 0L) {
            return this
        }

        // Each branch keeps its own preset, so sex, country and the zero edee event id carry over
        // and only the race and event ids change.
        return when (this) {
            is GetBestAthletesUseCase.MenCz -> GetBestAthletesUseCase.MenCz(
                edeeEventId = this.edeeEventId,
                tdsRaceId = 13149L,
                tdsEventId = 1L
            )
            is GetBestAthletesUseCase.MenWorld -> GetBestAthletesUseCase.MenWorld(
                edeeEventId = this.edeeEventId,
                tdsRaceId = 13149L,
                tdsEventId = 1L
            )
            is GetBestAthletesUseCase.WomenCz -> GetBestAthletesUseCase.WomenCz(
                edeeEventId = this.edeeEventId,
                tdsRaceId = 13149L,
                tdsEventId = 1L
            )
            is GetBestAthletesUseCase.WomenWorld -> GetBestAthletesUseCase.WomenWorld(
                edeeEventId = this.edeeEventId,
                tdsRaceId = 13149L,
                tdsEventId = 1L
            )
        }
    }
}
