/*
 * Contract for fetching a single virtual partner by its Long id.
 */
package cz.valdarel.shared.feature.event.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResult
import cz.valdarel.shared.model.feature.event.domain.VirtualPartner

interface GetVirtualPartnerByIdUseCase : UseCaseResult<Long, VirtualPartner>
