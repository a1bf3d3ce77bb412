/*
 * Defines the closed set of analytics events as singleton objects grouped by screen, each carrying
 * a fixed name prefixed with its group.
 */
package cz.valdarel.shared.feature.analytics.domain.model

/**
 * Each group constructor passes only a name, so params stays at the empty-map default for every
 * event defined here.
 */
sealed class AnalyticsEvent(val name: String, val params: Map<String, String> = emptyMap()) {

    /**
     * Sealed groups let callers match either a whole screen's events or one exact event.
     */
    sealed class PulseTV(name: String) : AnalyticsEvent(name) {
        data object ScreenOpened : PulseTV("PulseTV_ScreenOpened")
        data object ScreenClosed : PulseTV("PulseTV_ScreenClosed")

        data object HomeItemClicked : PulseTV("PulseTV_HomeItemClicked")
        data object SwitchingStream : PulseTV("PulseTV_SwitchingStream")
    }

    sealed class Notifications(name: String) : AnalyticsEvent(name) {
        data object ScreenOpened : Notifications("Notifications_ScreenOpened")
    }

    sealed class LiveTracking(name: String) : AnalyticsEvent(name) {
        data object ScreenOpened : LiveTracking("LiveTracking_ScreenOpened")
        data object ScreenClosed : LiveTracking("LiveTracking_ScreenClosed")

        data object SearchingForRunners : LiveTracking("LiveTracking_SearchingForRunners")
        data object FilterOpened : LiveTracking("LiveTracking_FilterOpened")
        data object FilterChanged : LiveTracking("LiveTracking_FilterChanged")
    }
}
