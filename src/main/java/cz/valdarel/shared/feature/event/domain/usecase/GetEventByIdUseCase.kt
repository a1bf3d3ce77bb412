/*
 * Declares a use case that loads a single event by its Long id.
 */
package cz.valdarel.shared.feature.event.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResult
import cz.valdarel.shared.model.feature.event.domain.EventV2

interface GetEventByIdUseCase : UseCaseResult<Long, EventV2>
