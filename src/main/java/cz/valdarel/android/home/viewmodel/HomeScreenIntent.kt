/*
 * Actions the home screen sends to its view model: appearing, refresh, taps on profile or
 * notifications, a single event by id, an event list by type, a fast action, and the featured
 * event stream.
 */
package cz.valdarel.android.home.viewmodel

import cz.callevex.valdarel.android.shared.presentation.vm.VmIntent
import cz.valdarel.shared.model.feature.event.domain.EventType
import cz.valdarel.shared.model.feature.event.eventFastAction.domain.EventFastAction

sealed interface HomeScreenIntent : VmIntent {
    object OnViewDidAppear : HomeScreenIntent
    object OnRefresh : HomeScreenIntent
    object OnProfileClick : HomeScreenIntent
    class OnEventClick(
        val id: Long,
    ) : HomeScreenIntent

    class OnEventsClick(
        val eventType: EventType,
    ) : HomeScreenIntent

    class OnEventFastActionClick(
        val eventFastAction: EventFastAction,
    ) : HomeScreenIntent

    /**
     * Unlike the other objects here, a data object, so toString prints its name.
     */
    data object OnFeaturedEventStreamClick : HomeScreenIntent
    object OnNotificationButtonClick : HomeScreenIntent
}
