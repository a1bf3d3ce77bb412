/*
 * Fetches the user session id from the auth repository.
 */
package cz.valdarel.shared.feature.auth.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.auth.domain.repository.AuthRepository

internal class GetUserSessionIdUseCaseImpl(
    private val repo: AuthRepository,
) : GetUserSessionIdUseCase {
    /**
     * A null id still comes back as Success, so callers must check the value rather than the
     * Result type.
     */
    override suspend fun invoke(): Result<String?> =
        Result.Success(repo.getUserSessionId())
}
