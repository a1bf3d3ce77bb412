/*
 * Contract for fetching a race's active splits; Params carries the three ids that
 * LiveTrackingRepository.getTdsEventActiveSplits needs to locate the event.
 */
package cz.valdarel.shared.feature.livetracking.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResult
import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsRaceSplit

interface GetTdsEventActiveSplitsUseCase :
    UseCaseResult<GetTdsEventActiveSplitsUseCase.Params, List<TdsRaceSplit>> {

    data class Params(
        val edeeEventId: Long,
        val tdsRaceId: Long,
        val tdsEventId: Long
    )
}
