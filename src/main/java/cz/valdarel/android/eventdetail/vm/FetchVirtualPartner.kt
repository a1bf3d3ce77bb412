/*
 * Fetches a VirtualPartner by id through getVirtualPartnerByIdUseCase inside withUseCaseContext.
 */
package cz.valdarel.android.eventdetail.vm

import cz.callevex.valdarel.android.shared.presentation.vm.withUseCaseContext
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.model.feature.event.domain.VirtualPartner

/**
 * The Result holds a single VirtualPartner, not a list.
 */
internal suspend fun EventDetailScreenViewModel.getVirtualPartners(id: Long): Result<VirtualPartner> {
    return withUseCaseContext {
        getVirtualPartnerByIdUseCase(id)
    }
}
