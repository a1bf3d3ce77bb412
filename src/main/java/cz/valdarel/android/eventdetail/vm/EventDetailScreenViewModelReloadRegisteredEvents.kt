/*
 * Delegates to isInRegisteredEvents with no argument, adding no other logic.
 */
package cz.valdarel.android.eventdetail.vm

internal suspend fun EventDetailScreenViewModel.reloadRegisteredEvents() {
    isInRegisteredEvents()
}
