/*
 * Koin module that registers the analytics repository and the event-logging use case as single
 * shared instances. Each one is reachable through its interface type.
 */
package cz.valdarel.shared.feature.analytics

import cz.valdarel.shared.feature.analytics.data.repository.AnalyticsRepositoryImpl
import cz.valdarel.shared.feature.analytics.domain.repository.AnalyticsRepository
import cz.valdarel.shared.feature.analytics.domain.usecase.LogAnalyticsEventUseCase
import cz.valdarel.shared.feature.analytics.domain.usecase.LogAnalyticsEventUseCaseImpl
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val analyticsModule = module {
    // singleOf calls the constructor with its parameters resolved from the container. bind also
    // exposes the instance under the interface.
    singleOf(::AnalyticsRepositoryImpl) bind AnalyticsRepository::class
    singleOf(::LogAnalyticsEventUseCaseImpl) bind LogAnalyticsEventUseCase::class
}
