/*
 * Use case contract that yields a User for Params.id, wrapped in a Result.
 */
package cz.valdarel.shared.feature.freerun.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResult
import cz.valdarel.shared.feature.user.domain.model.User

interface GetFreeRunCoachUseCase : UseCaseResult<GetFreeRunCoachUseCase.Params, User> {
    data class Params(val id: Long)
}
