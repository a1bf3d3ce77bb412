/*
 * Anonymous login that forwards to the auth repository and returns its Result unchanged, errors
 * included.
 */
package cz.valdarel.shared.feature.auth.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.auth.domain.repository.AuthRepository

internal class AnonymousLoginUseCaseImpl(
    private val repo: AuthRepository,
) : AnonymousLoginUseCase {
    override suspend fun invoke(): Result<Unit> = repo.loginAnonymously()
}
