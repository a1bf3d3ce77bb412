/*
 * Domain-side contract for logging an AnalyticsEvent, with the outcome reported as a Result.
 */
package cz.valdarel.shared.feature.analytics.domain.repository

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.analytics.domain.model.AnalyticsEvent

interface AnalyticsRepository {
    suspend fun logAnalyticsEvent(event: AnalyticsEvent): Result<Unit>
}
