/*
 * Logs out by first clearing messaging topic registrations, then asking the auth repository to log
 * out.
 */
package cz.valdarel.shared.feature.auth.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.auth.domain.repository.AuthRepository
import cz.valdarel.shared.feature.user.domain.usecase.messaging.UnregisterAllTopicsUseCase

internal class LogoutUseCaseImpl(
    private val repo: AuthRepository,
    private val unregisterAllTopics: UnregisterAllTopicsUseCase,
) : LogoutUseCase {
    override suspend fun invoke(): Result<Unit> {
        // Its return value is discarded, so the repository logout runs regardless; only a thrown
        // exception skips it.
        unregisterAllTopics()
        return repo.logout()
    }
}
