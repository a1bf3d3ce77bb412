/*
 * Delegates to getEvent with the given id, adding no other logic.
 */
package cz.valdarel.android.eventdetail.vm

internal suspend fun EventDetailScreenViewModel.reloadEvent(
    id: Long,
) {
    getEvent(id)
}
