/*
 * Use case contract that yields the FreeRunTrack for Params.id, wrapped in a Result.
 */
package cz.valdarel.shared.feature.freerun.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResult
import cz.valdarel.shared.feature.freerun.domain.model.FreeRunTrack

interface GetFreeRunTrackUseCase : UseCaseResult<GetFreeRunTrackUseCase.Params, FreeRunTrack> {
    data class Params(val id: Long)
}
