/*
 * Passes the id straight to the repository and returns its Result unchanged, with no checks of its
 * own.
 */
package cz.valdarel.shared.feature.event.domain.usecase

import cz.valdarel.shared.feature.event.domain.repository.EventRepository

class GetEventByIdUseCaseImpl(
    private val eventRepo: EventRepository
) : GetEventByIdUseCase {

    override suspend operator fun invoke(params: Long) = eventRepo.getEventById(params)
}
