/*
 * Delegates to updateIsUserLoggedIn with no argument, adding no other logic.
 */
package cz.valdarel.android.eventdetail.vm

internal suspend fun EventDetailScreenViewModel.reloadUserLoggedIn() {
    updateIsUserLoggedIn()
}
