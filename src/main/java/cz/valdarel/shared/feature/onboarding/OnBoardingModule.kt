/*
 * Koin module that registers the onboarding-visibility use case as a factory bound to its
 * interface. Each injection gets a new instance.
 */
package cz.valdarel.shared.feature.onboarding

import cz.valdarel.shared.feature.onboarding.domain.usecase.ShouldBeOnboardingVisibleUseCase
import cz.valdarel.shared.feature.onboarding.domain.usecase.ShouldBeOnboardingVisibleUseCaseImpl
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.bind
import org.koin.dsl.module

val onBoardingModule = module {
    factoryOf(::ShouldBeOnboardingVisibleUseCaseImpl) bind ShouldBeOnboardingVisibleUseCase::class
}
