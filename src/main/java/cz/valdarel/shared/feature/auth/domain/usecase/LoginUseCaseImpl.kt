/*
 * Logs in with username and password through the auth repository, logging failures that carry a
 * throwable, then passes the result on.
 */
package cz.valdarel.shared.feature.auth.domain.usecase

import co.touchlab.kermit.Logger
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.auth.domain.repository.AuthRepository

internal class LoginUseCaseImpl(
    private val repo: AuthRepository,
) : LoginUseCase {
    override suspend fun invoke(params: LoginUseCase.Params): Result<Unit> {
        // Only the username is trimmed, so " user1 " is sent as "user1", while the password goes
        // through exactly as given.
        return when (val result = repo.login(params.username.trim(), params.password)) {
            is Result.Error -> {
                val err = result.error
                val throwable = err.throwable
                // Errors without a throwable are returned without logging; in every branch the
                // repository's result object is returned untouched.
                if (throwable != null) {
                    Logger.v { "LoginUseCase failed" }
                    Logger.e(throwable) { err.message ?: "Login failed" }
                }
                result
            }
            else -> result
        }
    }
}
