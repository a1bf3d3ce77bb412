/*
 * Implements event logging by delegating straight to AnalyticsRepository.
 */
package cz.valdarel.shared.feature.analytics.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.analytics.domain.model.AnalyticsEvent
import cz.valdarel.shared.feature.analytics.domain.repository.AnalyticsRepository

internal class LogAnalyticsEventUseCaseImpl(
    private val repository: AnalyticsRepository
) : LogAnalyticsEventUseCase {
    /**
     * The repository's Result is returned unchanged, so success or failure is decided entirely by
     * the repository implementation.
     */
    override suspend fun invoke(params: AnalyticsEvent): Result<Unit> {
        return repository.logAnalyticsEvent(params)
    }
}
