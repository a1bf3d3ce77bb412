package cz.valdarel.android.home.viewmodel

/**
 * Passes showLoading false so appearing again does not show a loading indicator over content.
 */
internal suspend fun HomeScreenViewModel.fetchAllEventsOnViewDidAppear() {
    fetchAllEvents(isRefresh = false)
}
