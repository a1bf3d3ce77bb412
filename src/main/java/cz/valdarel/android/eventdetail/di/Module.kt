/*
 * Registers Koin factories for the event detail screen and results screen view models. Each block
 * pulls its use cases from the Koin graph by type when the view model is first requested, then
 * passes them positionally to the constructor. The module itself does no work until one of those
 * view models is asked for.
 */
package cz.valdarel.android.eventdetail.di

import cz.valdarel.android.eventdetail.vm.EventDetailScreenViewModel
import cz.valdarel.android.eventdetail.vm.ResultScreenViewModel
import cz.valdarel.shared.feature.auth.domain.usecase.IsUserLoggedInUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetEventByIdUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetRegistrationSubEventsUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetVirtualPartnerByIdUseCase
import cz.valdarel.shared.feature.event.eventFastAction.domain.usecase.GetEventFastActionsUseCase
import cz.valdarel.shared.feature.event.virtualPartners.domain.usecase.IsInRegisteredEventsUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.GetTrackEventUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.SearchRunnersUseCase
import cz.valdarel.shared.feature.remoteConfig.domain.usecase.IsFeatureFlagEnabledUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val eventDetailModule = module {

    // All eight use case types must be registered somewhere in the graph; if any one is absent,
    // Koin throws when this view model is created rather than at startup.
    viewModel {
        val getEventByIdUseCase: GetEventByIdUseCase = get()
        val getEventFastActionsUseCase: GetEventFastActionsUseCase = get()
        val getVirtualPartnerByIdUseCase: GetVirtualPartnerByIdUseCase = get()
        val isInRegisteredEventsUseCase: IsInRegisteredEventsUseCase = get()
        val getTrackEventUseCase: GetTrackEventUseCase = get()
        val getRegistrationSubEventsUseCase: GetRegistrationSubEventsUseCase = get()
        val isUserLoggedInUseCase: IsUserLoggedInUseCase = get()
        val isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase = get()
        // Each argument has a distinct type, so reordering them against the constructor's
        // parameters is caught at compile time.
        EventDetailScreenViewModel(
            getEventByIdUseCase,
            getEventFastActionsUseCase,
            getVirtualPartnerByIdUseCase,
            isInRegisteredEventsUseCase,
            getTrackEventUseCase,
            getRegistrationSubEventsUseCase,
            isUserLoggedInUseCase,
            isFeatureFlagEnabledUseCase
        )
    }

    viewModel {
        val searchRunnersUseCase: SearchRunnersUseCase = get()
        // GetEventByIdUseCase is also resolved for the detail view model above; each block calls
        // get() separately, so both receive whatever that single definition yields on each
        // request.
        val getEventByIdUseCase: GetEventByIdUseCase = get()
        ResultScreenViewModel(searchRunnersUseCase, getEventByIdUseCase)
    }
}
