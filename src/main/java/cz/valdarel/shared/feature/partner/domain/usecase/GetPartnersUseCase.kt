/*
 * Declares the use-case contract that returns a Partners result without taking parameters.
 */
package cz.valdarel.shared.feature.partner.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResultNoParams
import cz.valdarel.shared.model.feature.partner.domain.Partners

interface GetPartnersUseCase : UseCaseResultNoParams<Partners>
