package cz.valdarel.android.home.viewmodel

/**
 * Public entry point that calls fetchAllEvents with the argument true.
 */
suspend fun HomeScreenViewModel.refreshAllEvents() {
    fetchAllEvents(true)
}
