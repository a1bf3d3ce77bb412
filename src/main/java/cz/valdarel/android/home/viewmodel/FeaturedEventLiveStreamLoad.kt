/*
 * Exposes the view model's featured event live stream load as a suspending extension.
 */
package cz.valdarel.android.home.viewmodel

internal suspend fun HomeScreenViewModel.loadFeaturedEventLiveStream() {
    getFeaturedEventLiveStream()
}
