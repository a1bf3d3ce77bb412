/*
 * Records the LiveTracking FilterChanged analytics event through the logging use case.
 */
package cz.valdarel.android.livetracking.vm

import cz.valdarel.shared.feature.analytics.domain.model.AnalyticsEvent

internal suspend fun LiveTrackingViewModel.logMarkerTypeSelected() {
    logAnalyticsEventUseCase(
        AnalyticsEvent.LiveTracking.FilterChanged
    )
}
