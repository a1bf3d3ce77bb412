/*
 * Delegates to updateRegistrationSubEvents with the given id, adding nothing else.
 */
package cz.valdarel.android.eventdetail.vm

internal suspend fun EventDetailScreenViewModel.reloadRegistrationSubEvents(
    id: Long,
) {
    updateRegistrationSubEvents(id)
}
