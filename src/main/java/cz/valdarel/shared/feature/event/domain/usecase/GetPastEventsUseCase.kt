/*
 * Contract for a no-argument call returning a Result with a list of EventV2.
 */
package cz.valdarel.shared.feature.event.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResultNoParams
import cz.valdarel.shared.model.feature.event.domain.EventV2

interface GetPastEventsUseCase : UseCaseResultNoParams<List<EventV2>>
