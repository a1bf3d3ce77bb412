/*
 * One-off navigation events the events screen view model emits to its UI.
 */
package cz.valdarel.android.home.viewmodel

sealed interface EventsScreenEvent {
    class NavigateToDetail(val id: Long) : EventsScreenEvent
    object NavigateBack : EventsScreenEvent
}
