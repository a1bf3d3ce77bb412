/*
 * Passes straight through to the topics repository and returns its Result unchanged, so repository
 * failures reach the caller.
 */
package cz.valdarel.shared.feature.user.domain.usecase.messaging

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.user.domain.repository.MessagingTopicsRepository

class UnregisterAllTopicsUseCaseImpl(
    private val repo: MessagingTopicsRepository,
) : UnregisterAllTopicsUseCase {
    override suspend fun invoke(): Result<Unit> {
        return repo.unregisterAllTopics()
    }
}
