/*
 * Refreshes by rerunning the overview load, the same call made when the view appears.
 */
package cz.valdarel.android.home.viewmodel

internal suspend fun HomeScreenViewModel.refreshOverview() {
    getOverview()
}
