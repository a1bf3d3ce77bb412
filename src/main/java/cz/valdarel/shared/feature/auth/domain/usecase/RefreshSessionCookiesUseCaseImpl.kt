/*
 * Refreshes session cookies by delegating to the auth repository.
 */
package cz.valdarel.shared.feature.auth.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.auth.domain.repository.AuthRepository

internal class RefreshSessionCookiesUseCaseImpl(
    private val repo: AuthRepository,
) : RefreshSessionCookiesUseCase {
    /**
     * The repository's Result, success or error, is passed through unmodified.
     */
    override suspend fun invoke(): Result<Unit> = repo.refreshSessionCookies()
}
