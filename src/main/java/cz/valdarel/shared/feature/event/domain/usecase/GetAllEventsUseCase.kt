/*
 * Declares the use case that returns all events grouped into past, upcoming and featured, with an
 * optional update flag.
 */
package cz.valdarel.shared.feature.event.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResult
import cz.valdarel.shared.model.feature.event.domain.AllEventHolder

interface GetAllEventsUseCase : UseCaseResult<GetAllEventsUseCase.Params, AllEventHolder> {
    data class Params(
        val shouldUpdateData: Boolean = false
    )
}
