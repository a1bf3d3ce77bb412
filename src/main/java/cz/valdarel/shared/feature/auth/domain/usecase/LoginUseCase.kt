package cz.valdarel.shared.feature.auth.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResult

/**
 * Logs the user in with username and password.
 */
interface LoginUseCase : UseCaseResult<LoginUseCase.Params, Unit> {
    data class Params(val username: String, val password: String)
}
