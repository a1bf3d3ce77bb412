/*
 * Implements the partners use case by always returning a successful result holding the Partners
 * object, with no data source involved.
 */
package cz.valdarel.shared.feature.partner.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.model.feature.partner.domain.Partners

class GetPartnersUseCaseImpl : GetPartnersUseCase {
    override suspend fun invoke(): Result<Partners> = Result.Success(Partners)
}
