package cz.valdarel.shared.feature.onboarding.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResultNoParams

/**
 * True only the first time it is asked.
 */
interface ShouldBeOnboardingVisibleUseCase : UseCaseResultNoParams<Boolean>
