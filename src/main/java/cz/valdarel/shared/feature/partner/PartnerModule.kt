/*
 * Koin module with a factory for GetPartnersUseCaseImpl bound to GetPartnersUseCase, so each
 * injection builds a new instance.
 */
package cz.valdarel.shared.feature.partner

import cz.valdarel.shared.feature.partner.domain.usecase.GetPartnersUseCase
import cz.valdarel.shared.feature.partner.domain.usecase.GetPartnersUseCaseImpl
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.bind
import org.koin.dsl.module

val partnerModule = module {
    factoryOf(::GetPartnersUseCaseImpl) bind GetPartnersUseCase::class
}
