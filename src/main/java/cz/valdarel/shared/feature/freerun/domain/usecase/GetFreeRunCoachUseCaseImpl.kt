/*
 * Passes the coach id from its params straight to the repository and returns that Result
 * unchanged, with no filtering or mapping.
 */
package cz.valdarel.shared.feature.freerun.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.freerun.domain.repository.FreeRunRepository
import cz.valdarel.shared.feature.user.domain.model.User

class GetFreeRunCoachUseCaseImpl(
    private val freeRunRepository: FreeRunRepository,
) : GetFreeRunCoachUseCase {

    override suspend operator fun invoke(params: GetFreeRunCoachUseCase.Params): Result<User> {
        return freeRunRepository.getFreeRunCoach(params.id)
    }
}
