/*
 * Registers the remote-config feature in Koin, binding the feature-flag use case and the
 * repository each as one shared instance to its interface.
 */
package cz.valdarel.shared.feature.remoteConfig

import cz.valdarel.shared.feature.remoteConfig.data.repository.RemoteConfigRepositoryImpl
import cz.valdarel.shared.feature.remoteConfig.domain.repository.RemoteConfigRepository
import cz.valdarel.shared.feature.remoteConfig.domain.usecase.IsFeatureFlagEnabledUseCase
import cz.valdarel.shared.feature.remoteConfig.domain.usecase.IsFeatureFlagEnabledUseCaseImpl
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

internal val remoteConfigModule = module {
    // singleOf fills constructor parameters from Koin when the instance is first requested, so
    // declaration order here does not matter.
    singleOf(::IsFeatureFlagEnabledUseCaseImpl) bind IsFeatureFlagEnabledUseCase::class
    singleOf(::RemoteConfigRepositoryImpl) bind RemoteConfigRepository::class
}
