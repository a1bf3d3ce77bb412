/*
 * Loads the overview when the view appears, the same call refreshOverview makes.
 */
package cz.valdarel.android.home.viewmodel

internal suspend fun HomeScreenViewModel.overviewOnViewDidAppear() {
    getOverview()
}
