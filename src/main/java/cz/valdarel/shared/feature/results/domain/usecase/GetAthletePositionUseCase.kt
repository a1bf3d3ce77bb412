/*
 * Declares the athlete position use case and its input: event id and bib are required, and both
 * TDS ids default to null.
 */
package cz.valdarel.shared.feature.results.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResult
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.AthletePosition

interface GetAthletePositionUseCase : UseCaseResult<GetAthletePositionUseCase.Params, AthletePosition> {
    data class Params(
        val eventId: Long,
        val bibString: String,
        val tdsRaceId: Long? = null,
        val tdsEventId: Long? = null
    )
}
