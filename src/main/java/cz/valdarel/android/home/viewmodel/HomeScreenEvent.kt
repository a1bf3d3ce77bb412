/*
 * Navigation events the home screen view model emits to its UI. They cover pulse streams by
 * pulseId, live tracking, race results by event id, an event detail by id, an events list for an
 * EventType, the profile and notifications.
 */
package cz.valdarel.android.home.viewmodel

import cz.valdarel.shared.model.feature.event.domain.EventType

sealed interface HomeScreenEvent {
    data class NavigateToPulseStreams(
        val pulseId: String,
    ) : HomeScreenEvent

    object NavigateToLiveTracking : HomeScreenEvent
    class NavigateToRaceResults(val eventId: Long) : HomeScreenEvent
    class NavigateToDetail(val id: Long) : HomeScreenEvent
    class NavigateToEventsScreen(val eventType: EventType) : HomeScreenEvent
    object NavigateToProfile : HomeScreenEvent
    object NavigateToNotifications : HomeScreenEvent
}
