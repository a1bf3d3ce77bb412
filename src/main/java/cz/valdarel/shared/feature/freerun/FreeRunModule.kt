/*
 * Koin module that wires the free run feature: one repository, one remote data source and three
 * use cases. Each is registered as a singleton and bound to its interface, so a consumer that
 * requests the interface type gets the shared instance. singleOf builds each implementation by
 * resolving its constructor parameters from the container.
 */
package cz.valdarel.shared.feature.freerun

import cz.valdarel.shared.feature.freerun.data.repository.FreeRunRepositoryImpl
import cz.valdarel.shared.feature.freerun.data.source.FreeRunRemoteSource
import cz.valdarel.shared.feature.freerun.domain.repository.FreeRunRepository
import cz.valdarel.shared.feature.freerun.domain.usecase.GetAllFreeRunTracksUseCase
import cz.valdarel.shared.feature.freerun.domain.usecase.GetAllFreeRunTracksUseCaseImpl
import cz.valdarel.shared.feature.freerun.domain.usecase.GetFreeRunCoachUseCase
import cz.valdarel.shared.feature.freerun.domain.usecase.GetFreeRunCoachUseCaseImpl
import cz.valdarel.shared.feature.freerun.domain.usecase.GetFreeRunTrackUseCase
import cz.valdarel.shared.feature.freerun.domain.usecase.GetFreeRunTrackUseCaseImpl
import cz.valdarel.shared.feature.freerun.infrastructure.source.FreeRunRemoteSourceImpl

import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * This module must be loaded into the Koin application before any of these interfaces are
 * resolved.
 */
val freeRunModule = module {
    //region Repository
    singleOf(::FreeRunRepositoryImpl) bind FreeRunRepository::class
    //endregion Repository

    //region Data source
    singleOf(::FreeRunRemoteSourceImpl) bind FreeRunRemoteSource::class
    //endregion Data source

    //region Use cases
    singleOf(::GetAllFreeRunTracksUseCaseImpl) bind GetAllFreeRunTracksUseCase::class
    // As a singleton, every request gets the same instance, not a fresh one per call.
    singleOf(::GetFreeRunTrackUseCaseImpl) bind GetFreeRunTrackUseCase::class
    // Constructor arguments come from the loaded definitions, so a missing one fails when this
    // singleton is first requested.
    singleOf(::GetFreeRunCoachUseCaseImpl) bind GetFreeRunCoachUseCase::class
    //endregion Use cases
}
