/*
 * Logs the screen-opened analytics event through the view model's analytics use case.
 */
package cz.valdarel.android.livetracking.vm

import cz.valdarel.shared.feature.analytics.domain.model.AnalyticsEvent

internal suspend fun LiveTrackingViewModel.logScreenOpened() {
    logAnalyticsEventUseCase(AnalyticsEvent.LiveTracking.ScreenOpened)
}
