/*
 * Adapts AnalyticsSource to the AnalyticsRepository contract by passing each event's name and
 * params straight to the source.
 */
package cz.valdarel.shared.feature.analytics.data.repository

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.analytics.data.source.AnalyticsSource
import cz.valdarel.shared.feature.analytics.domain.model.AnalyticsEvent
import cz.valdarel.shared.feature.analytics.domain.repository.AnalyticsRepository

class AnalyticsRepositoryImpl(
    private val source: AnalyticsSource,
) : AnalyticsRepository {
    override suspend fun logAnalyticsEvent(event: AnalyticsEvent): Result<Unit> {
        source.logEvent(
            name = event.name,
            params = event.params,
        )

        // Success is returned whenever logEvent returns normally; an exception thrown by the
        // source propagates out instead.
        return Result.Success(Unit)
    }
}
