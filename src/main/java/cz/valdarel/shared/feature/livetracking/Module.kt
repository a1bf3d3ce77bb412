/*
 * Builds the Koin dependency graph for live tracking: a remote source backed by a qualified HTTP
 * client, a repository, and a set of use cases, each exposed through its interface. Every entry is
 * a single, so Koin creates one instance per container when it is first requested and reuses it
 * afterwards. Dependencies are resolved by get() when an instance is created, not when the module
 * loads, so the order of definitions in this block does not matter.
 */
package cz.valdarel.shared.feature.livetracking

import cz.valdarel.shared.feature.livetracking.data.repository.LiveTrackingRepositoryImpl
import cz.valdarel.shared.feature.livetracking.data.source.LiveTrackingRemoteSource
import cz.valdarel.shared.feature.livetracking.domain.repository.LiveTrackingRepository
import cz.valdarel.shared.feature.livetracking.domain.usecase.AddTrackedRunnerUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.AddTrackedRunnerUseCaseImpl
import cz.valdarel.shared.feature.livetracking.domain.usecase.CalculateAthletesStatsUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.CalculateAthletesStatsUseCaseImpl
import cz.valdarel.shared.feature.livetracking.domain.usecase.GetSavedMarkerTypesUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.GetSavedMarkerTypesUseCaseImpl
import cz.valdarel.shared.feature.livetracking.domain.usecase.GetTdsEventActiveSplitsUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.GetTdsEventActiveSplitsUseCaseImpl
import cz.valdarel.shared.feature.livetracking.domain.usecase.GetTrackEventUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.GetTrackEventUseCaseImpl
import cz.valdarel.shared.feature.livetracking.domain.usecase.GetTrackedAthletesPositionUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.GetTrackedAthletesPositionUseCaseImpl
import cz.valdarel.shared.feature.livetracking.domain.usecase.GetTrackedRunnersUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.GetTrackedRunnersUseCaseImpl
import cz.valdarel.shared.feature.livetracking.domain.usecase.RemoveTrackedRunnerUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.RemoveTrackedRunnerUseCaseImpl
import cz.valdarel.shared.feature.livetracking.domain.usecase.SaveSelectedMarkerTypesUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.SaveSelectedMarkerTypesUseCaseImpl
import cz.valdarel.shared.feature.livetracking.domain.usecase.SearchRunnersUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.SearchRunnersUseCaseImpl
import cz.valdarel.shared.feature.livetracking.infrastructure.source.LiveTrackingRemoteSourceImpl
import cz.valdarel.shared.feature.results.domain.usecase.GetAthletePositionUseCase
import cz.valdarel.shared.feature.results.domain.usecase.GetAthletePositionUseCaseImpl
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

val liveTrackingModule = module {

    // The explicit type argument registers this instance under the interface rather than the
    // implementation class, so callers must request LiveTrackingRemoteSource.
    single<LiveTrackingRemoteSource> {
        // The HTTP client is looked up by the qualifier MF_API_CLIENT, so a client registered
        // without that exact name does not match, and resolution fails when this single is first
        // created.
        LiveTrackingRemoteSourceImpl(
            httpClient = get(named("MF_API_CLIENT")),
            crashLogger = get(),
        )
    }

    // bind adds the interface as a second type for the same instance, so requests for the Impl
    // class or for LiveTrackingRepository get one shared object. Each unnamed get() is resolved
    // from the matching constructor parameter's type, so an unregistered or ambiguous parameter
    // type fails at runtime, not at compile time.
    single { LiveTrackingRepositoryImpl(get(), get(), get()) } bind LiveTrackingRepository::class
    single { SearchRunnersUseCaseImpl(get(), get()) } bind SearchRunnersUseCase::class
    single { GetTrackEventUseCaseImpl(get(), get(), get()) } bind GetTrackEventUseCase::class
    single { AddTrackedRunnerUseCaseImpl(get()) } bind AddTrackedRunnerUseCase::class
    single { RemoveTrackedRunnerUseCaseImpl(get()) } bind RemoveTrackedRunnerUseCase::class
    single { GetTrackedRunnersUseCaseImpl(get()) } bind GetTrackedRunnersUseCase::class
    single { GetTrackedAthletesPositionUseCaseImpl(get(), get(), get()) } bind GetTrackedAthletesPositionUseCase::class
    single { GetTdsEventActiveSplitsUseCaseImpl(get()) } bind GetTdsEventActiveSplitsUseCase::class

    // Takes no constructor arguments, so this single can be created without any other definition
    // being present.
    single { CalculateAthletesStatsUseCaseImpl() } bind CalculateAthletesStatsUseCase::class

    // Registers a use case whose types live in the results feature package, so a second definition
    // of the same type in another loaded module would collide with this one.
    single { GetAthletePositionUseCaseImpl(get(), get()) } bind GetAthletePositionUseCase::class

    single { GetSavedMarkerTypesUseCaseImpl(get()) } bind GetSavedMarkerTypesUseCase::class
    single { SaveSelectedMarkerTypesUseCaseImpl(get()) } bind SaveSelectedMarkerTypesUseCase::class
}
