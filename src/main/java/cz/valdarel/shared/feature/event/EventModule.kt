/*
 * Registers the event feature's dependencies with Koin: two repositories and the use cases built
 * on them. Each definition is a constructor reference, so Koin fills the constructor parameters by
 * resolving their types from the graph when an instance is created. Each definition is also bound
 * to its interface, so callers inject the interface rather than the implementation. Repositories
 * are singletons shared by every consumer, while use cases are rebuilt on each injection. The
 * module has no effect until it is loaded into a Koin application.
 */
package cz.valdarel.shared.feature.event

import cz.valdarel.shared.feature.event.data.repository.EventDatabaseRepositoryImpl
import cz.valdarel.shared.feature.event.data.repository.EventRepositoryImpl
import cz.valdarel.shared.feature.event.domain.repository.EventDatabaseRepository
import cz.valdarel.shared.feature.event.domain.repository.EventRepository
import cz.valdarel.shared.feature.event.domain.usecase.GetAllEventsUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetAllEventsUseCaseImpl
import cz.valdarel.shared.feature.event.domain.usecase.GetAppThemeColorUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetAppThemeColorUseCaseImpl
import cz.valdarel.shared.feature.event.domain.usecase.GetEventByIdUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetEventByIdUseCaseImpl
import cz.valdarel.shared.feature.event.domain.usecase.GetEventWithActiveLiveTrackingUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetEventWithActiveLiveTrackingUseCaseImpl
import cz.valdarel.shared.feature.event.domain.usecase.GetFeaturedEventFromEventsUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetFeaturedEventFromEventsUseCaseImpl
import cz.valdarel.shared.feature.event.domain.usecase.GetFeaturedEventUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetFeaturedEventUseCaseImpl
import cz.valdarel.shared.feature.event.domain.usecase.GetPastEventsUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetPastEventsUseCaseImpl
import cz.valdarel.shared.feature.event.domain.usecase.GetRegistrationSubEventsUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetRegistrationSubEventsUseCaseImpl
import cz.valdarel.shared.feature.event.domain.usecase.GetUpcomingEventsUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetUpcomingEventsUseCaseImpl
import cz.valdarel.shared.feature.event.domain.usecase.GetUserRegisteredEventsUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetUserRegisteredEventsUseCaseImpl
import cz.valdarel.shared.feature.event.domain.usecase.GetVirtualPartnerByIdUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetVirtualPartnerByIdUseCaseImpl
import cz.valdarel.shared.feature.event.domain.usecase.MigrateDatabaseUseCase
import cz.valdarel.shared.feature.event.domain.usecase.MigrateDatabaseUseCaseImpl
import cz.valdarel.shared.feature.event.eventFastAction.domain.usecase.GetEventFastActionsUseCase
import cz.valdarel.shared.feature.event.eventFastAction.domain.usecase.GetEventFastActionsUseCaseImpl
import cz.valdarel.shared.feature.event.virtualPartners.domain.usecase.IsInRegisteredEventsUseCase
import cz.valdarel.shared.feature.event.virtualPartners.domain.usecase.IsInRegisteredEventsUseCaseImpl
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Declaration order inside this block does not affect resolution, because dependencies are looked
 * up when an instance is created rather than when the module is declared.
 */
val eventModule = module {
    // singleOf keeps one EventRepositoryImpl per Koin application, created on first request; bind
    // exposes it as EventRepository, so every use case asking for that interface receives this
    // same instance.
    singleOf(::EventRepositoryImpl) bind EventRepository::class
    // factoryOf builds a new instance on every injection, so these use cases keep nothing between
    // requests. A constructor parameter with no matching definition fails only when the use case
    // is first resolved, not when the module loads.
    factoryOf(::GetAppThemeColorUseCaseImpl) bind GetAppThemeColorUseCase::class
    factoryOf(::GetFeaturedEventFromEventsUseCaseImpl) bind GetFeaturedEventFromEventsUseCase::class
    factoryOf(::GetFeaturedEventUseCaseImpl) bind GetFeaturedEventUseCase::class
    factoryOf(::GetAllEventsUseCaseImpl) bind GetAllEventsUseCase::class
    factoryOf(::GetEventByIdUseCaseImpl) bind GetEventByIdUseCase::class
    factoryOf(::GetEventFastActionsUseCaseImpl) bind GetEventFastActionsUseCase::class
    factoryOf(::GetUserRegisteredEventsUseCaseImpl) bind GetUserRegisteredEventsUseCase::class
    factoryOf(::GetVirtualPartnerByIdUseCaseImpl) bind GetVirtualPartnerByIdUseCase::class
    factoryOf(::IsInRegisteredEventsUseCaseImpl) bind IsInRegisteredEventsUseCase::class
    factoryOf(::GetRegistrationSubEventsUseCaseImpl) bind GetRegistrationSubEventsUseCase::class
    factoryOf(::GetEventWithActiveLiveTrackingUseCaseImpl) bind GetEventWithActiveLiveTrackingUseCase::class
    factoryOf(::GetUpcomingEventsUseCaseImpl) bind GetUpcomingEventsUseCase::class
    factoryOf(::GetPastEventsUseCaseImpl) bind GetPastEventsUseCase::class
    // This is the second singleton. Everything that asks for EventDatabaseRepository shares this
    // one instance.
    singleOf(::EventDatabaseRepositoryImpl) bind EventDatabaseRepository::class
    // Like the other use cases, this is created fresh for each injection; only the two repository
    // singletons persist between requests.
    factoryOf(::MigrateDatabaseUseCaseImpl) bind MigrateDatabaseUseCase::class
}
