/*
 * Reports login state from the auth repository.
 */
package cz.valdarel.shared.feature.auth.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.auth.domain.repository.AuthRepository

internal class IsUserLoggedInUseCaseImpl(
    private val repo: AuthRepository,
) : IsUserLoggedInUseCase {
    /**
     * Always Success; a false value, not an Error, means no user is logged in.
     */
    override suspend fun invoke(): Result<Boolean> = Result.Success(repo.isUserLoggedIn())
}
