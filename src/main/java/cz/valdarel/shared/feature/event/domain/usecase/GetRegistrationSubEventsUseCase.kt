/*
 * Contract that takes a Long and returns a Result with a list of RegistrationSubEvent.
 */
package cz.valdarel.shared.feature.event.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResult
import cz.valdarel.shared.model.feature.event.domain.RegistrationSubEvent

interface GetRegistrationSubEventsUseCase : UseCaseResult<Long, List<RegistrationSubEvent>>
