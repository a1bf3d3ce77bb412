/*
 * Reads session cookies from the auth repository and wraps them as a success.
 */
package cz.valdarel.shared.feature.auth.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.auth.domain.model.Cookie
import cz.valdarel.shared.feature.auth.domain.repository.AuthRepository

internal class GetSessionCookiesUseCaseImpl(
    private val repo: AuthRepository,
) : GetSessionCookiesUseCase {
    /**
     * Never builds Result.Error; an exception thrown by getSessionCookies reaches the caller
     * instead.
     */
    override suspend fun invoke(): Result<List<Cookie>> =
        Result.Success(repo.getSessionCookies())
}
