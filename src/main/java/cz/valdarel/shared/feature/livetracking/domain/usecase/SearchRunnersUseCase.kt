/*
 * Declares a use case that searches TdsAthletes by a query string within the event given by
 * edeeEventId.
 */
package cz.valdarel.shared.feature.livetracking.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResult
import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete

interface SearchRunnersUseCase : UseCaseResult<SearchRunnersUseCase.Params, List<TdsAthlete>> {
    data class Params(
        val query: String,
        val edeeEventId: Long,
    )
}
