/*
 * Fetches partners when the view appears, passing the work entirely to the view model.
 */
package cz.valdarel.android.home.viewmodel

internal suspend fun HomeScreenViewModel.fetchPartnersOnViewDidAppear() {
    fetchPartners()
}
