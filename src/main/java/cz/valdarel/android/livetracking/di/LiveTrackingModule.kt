/*
 * Declares how Koin builds the two live-tracking screen view models. Each `viewModel` block is a
 * factory tied to the Android ViewModel lifecycle. When a screen asks for its view model, Koin
 * runs the block and resolves every use case from the container by its explicit type.
 */
package cz.valdarel.android.livetracking.di

import cz.valdarel.android.livetracking.vm.AthleteResultScreenViewModel
import cz.valdarel.android.livetracking.vm.LiveTrackingViewModel
import cz.valdarel.shared.feature.analytics.domain.usecase.LogAnalyticsEventUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetEventByIdUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetEventWithActiveLiveTrackingUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.AddTrackedRunnerUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.CalculateAthletesStatsUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.GetSavedMarkerTypesUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.GetTrackEventUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.GetTrackedAthletesPositionUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.GetTrackedRunnersUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.RemoveTrackedRunnerUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.SaveSelectedMarkerTypesUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.SearchRunnersUseCase
import cz.valdarel.shared.feature.results.domain.usecase.GetAthletePositionUseCase
import cz.valdarel.shared.feature.results.domain.usecase.GetBestAthletesUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * This module must be loaded alongside modules that define every requested use case type. A
 * missing definition fails only when that view model is first requested, not when Koin starts.
 */
val trackingModule = module {
    viewModel {
        // Arguments are positional, so these thirteen `get` calls follow the constructor's
        // parameter order.
        LiveTrackingViewModel(
            get<GetTrackEventUseCase>(),
            get<SearchRunnersUseCase>(),
            get<AddTrackedRunnerUseCase>(),
            get<RemoveTrackedRunnerUseCase>(),
            get<GetTrackedRunnersUseCase>(),
            get<GetTrackedAthletesPositionUseCase>(),
            get<GetAthletePositionUseCase>(),
            get<GetBestAthletesUseCase>(),
            get<GetEventByIdUseCase>(),
            get<GetEventWithActiveLiveTrackingUseCase>(),
            get<GetSavedMarkerTypesUseCase>(),
            get<SaveSelectedMarkerTypesUseCase>(),
            get<LogAnalyticsEventUseCase>()
        )
    }

    viewModel {
        // Of its five dependencies, four are types LiveTrackingViewModel also requests;
        // `CalculateAthletesStatsUseCase` is requested only here.
        AthleteResultScreenViewModel(
            get<GetTrackedAthletesPositionUseCase>(),
            get<GetEventWithActiveLiveTrackingUseCase>(),
            get<CalculateAthletesStatsUseCase>(),
            get<GetAthletePositionUseCase>(),
            get<GetEventByIdUseCase>()
        )
    }
}
