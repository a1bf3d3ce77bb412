/*
 * Wraps the config repository's showOnboarding answer in Success. Any first-time-only behaviour
 * comes from the repository, not from this class.
 */
package cz.valdarel.shared.feature.onboarding.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.config.domain.repository.ConfigRepository

class ShouldBeOnboardingVisibleUseCaseImpl(
    private val configRepository: ConfigRepository,
) : ShouldBeOnboardingVisibleUseCase {
    override suspend fun invoke(): Result<Boolean> = Result.Success(configRepository.showOnboarding())
}
