/*
 * Actions sent to the events screen view model: appearing loads data, and clicking an event
 * requests navigation to it.
 */
package cz.valdarel.android.home.viewmodel

import cz.callevex.valdarel.android.shared.presentation.vm.VmIntent

sealed interface EventsScreenIntent : VmIntent {
    object OnViewDidAppear : EventsScreenIntent
    class OnEventClick(val id: Long) : EventsScreenIntent
}
