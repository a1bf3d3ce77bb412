package cz.valdarel.android.home.viewmodel

/**
 * Public entry point that just calls fetchPartners, adding nothing else.
 */
suspend fun HomeScreenViewModel.refreshPartners() {
    fetchPartners()
}
