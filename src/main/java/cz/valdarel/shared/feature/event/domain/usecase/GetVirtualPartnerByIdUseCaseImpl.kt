/*
 * Delegates the lookup of a virtual partner by id straight to EventRepository and returns its
 * Result unchanged, with no extra error handling.
 */
package cz.valdarel.shared.feature.event.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.event.domain.repository.EventRepository
import cz.valdarel.shared.model.feature.event.domain.VirtualPartner

class GetVirtualPartnerByIdUseCaseImpl(
    private val eventRepo: EventRepository
) : GetVirtualPartnerByIdUseCase {
    override suspend fun invoke(params: Long): Result<VirtualPartner> {
        return eventRepo.getVirtualPartnerById(params)
    }
}
