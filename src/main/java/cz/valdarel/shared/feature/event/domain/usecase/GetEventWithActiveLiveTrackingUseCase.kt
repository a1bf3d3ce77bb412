/*
 * Contract for a no-argument suspend call that yields a Result holding one EventV2.
 */
package cz.valdarel.shared.feature.event.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResultNoParams
import cz.valdarel.shared.model.feature.event.domain.EventV2

interface GetEventWithActiveLiveTrackingUseCase : UseCaseResultNoParams<EventV2>
