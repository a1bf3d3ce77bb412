/*
 * Contract for a no-argument call returning a Flow of EventV2 values.
 */
package cz.valdarel.shared.feature.event.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseFlowNoParams
import cz.valdarel.shared.model.feature.event.domain.EventV2

interface GetFeaturedEventUseCase : UseCaseFlowNoParams<EventV2>
