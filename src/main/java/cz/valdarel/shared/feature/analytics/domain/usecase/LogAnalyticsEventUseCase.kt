/*
 * Specializes the generic UseCaseResult for analytics, taking an AnalyticsEvent as input and
 * producing Unit.
 */
package cz.valdarel.shared.feature.analytics.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResult
import cz.valdarel.shared.feature.analytics.domain.model.AnalyticsEvent

interface LogAnalyticsEventUseCase : UseCaseResult<AnalyticsEvent, Unit>
