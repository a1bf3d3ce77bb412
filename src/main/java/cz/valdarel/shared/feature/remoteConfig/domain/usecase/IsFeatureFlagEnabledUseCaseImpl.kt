/*
 * Resolves a FeatureFlag to its enabled state by passing only the flag's key to the repository and
 * returning that Result unchanged.
 */
package cz.valdarel.shared.feature.remoteConfig.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.remoteConfig.domain.repository.RemoteConfigRepository
import cz.valdarel.shared.model.feature.remoteConfig.FeatureFlag

class IsFeatureFlagEnabledUseCaseImpl(
    private val repository: RemoteConfigRepository,
) : IsFeatureFlagEnabledUseCase {

    override suspend fun invoke(params: FeatureFlag): Result<Boolean> {
        // Failures pass through exactly as the repository returns them.
        return repository.isFeatureFlagEnabled(
            key = params.key,
        )
    }
}
