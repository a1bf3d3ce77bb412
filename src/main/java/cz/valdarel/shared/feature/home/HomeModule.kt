/*
 * Koin module that wires the home overview use case.
 */
package cz.valdarel.shared.feature.home

import cz.valdarel.shared.feature.home.overview.domain.usecase.GetValdaRelOverviewUseCase
import cz.valdarel.shared.feature.home.overview.domain.usecase.GetValdaRelOverviewUseCaseImpl
import org.koin.dsl.bind
import org.koin.dsl.module

val homeModule = module {
    // single keeps one shared instance per Koin container, and bind lets callers inject it by the
    // interface type.
    single { GetValdaRelOverviewUseCaseImpl() } bind GetValdaRelOverviewUseCase::class
}
