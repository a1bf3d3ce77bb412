/*
 * Koin module that registers config singletons, each exposed under its domain interface so
 * consumers ask for ConfigRepository or GetAppVersionUseCase rather than the implementations.
 */
package cz.valdarel.shared.feature.config

import cz.valdarel.shared.feature.config.data.ConfigRepositoryImpl
import cz.valdarel.shared.feature.config.domain.repository.ConfigRepository
import cz.valdarel.shared.feature.config.domain.usecase.GetAppVersionUseCase
import cz.valdarel.shared.feature.config.domain.usecase.GetAppVersionUseCaseImpl
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val configModule = module {
    // singleOf creates one shared instance on first request and resolves its constructor arguments
    // from Koin.
    singleOf(::ConfigRepositoryImpl) bind ConfigRepository::class
    singleOf(::GetAppVersionUseCaseImpl) bind GetAppVersionUseCase::class
}
