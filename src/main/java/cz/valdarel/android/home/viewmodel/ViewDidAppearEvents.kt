package cz.valdarel.android.home.viewmodel

/**
 * Passes isRefresh false, as the view model's own view-appeared load does, so recently cached events are used.
 */
internal suspend fun HomeScreenViewModel.fetchAllEventsOnViewDidAppear() {
    fetchAllEvents(isRefresh = false)
}
