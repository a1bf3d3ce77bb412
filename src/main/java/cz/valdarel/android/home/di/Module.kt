/*
 * Registers the home feature's view models with Koin: one HomeScreenViewModel and three
 * EventsScreenViewModel bindings, each keyed by its wrapped use case's type, so callers must pass
 * the matching qualifier to get that data source.
 */
package cz.valdarel.android.home.di

import cz.valdarel.android.home.viewmodel.EventsScreenViewModel
import cz.valdarel.android.home.viewmodel.HomeScreenViewModel
import cz.valdarel.shared.feature.event.domain.usecase.GetPastEventsUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetUpcomingEventsUseCase
import cz.valdarel.shared.feature.partner.domain.usecase.GetPartnersUseCase

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module

val homeModule = module {

    // Every constructor parameter is resolved from the Koin graph.
    viewModelOf(::HomeScreenViewModel)

    // One EventsScreenViewModel per source use case, told apart by the use case type
    viewModel(qualifier<GetPastEventsUseCase>()) { EventsScreenViewModel(get<GetPastEventsUseCase>()) }
    viewModel(qualifier<GetUpcomingEventsUseCase>()) { EventsScreenViewModel(get<GetUpcomingEventsUseCase>()) }
    // An unqualified EventsScreenViewModel request matches none of these bindings.
    viewModel(qualifier<GetPartnersUseCase>()) { EventsScreenViewModel(get<GetPartnersUseCase>()) }
}
