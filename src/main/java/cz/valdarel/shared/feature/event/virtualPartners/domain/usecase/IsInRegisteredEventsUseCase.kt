/*
 * Declares a use case that takes a Long and produces a Boolean result.
 */
package cz.valdarel.shared.feature.event.virtualPartners.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResult

interface IsInRegisteredEventsUseCase : UseCaseResult<Long, Boolean>
