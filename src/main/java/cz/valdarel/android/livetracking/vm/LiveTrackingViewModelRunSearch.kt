/*
 * Runs one runner search for the given term directly, bypassing the flow's distinct and debounce
 * steps.
 */
package cz.valdarel.android.livetracking.vm

internal suspend fun LiveTrackingViewModel.runSearch(string: String) {
    searchRunner(string)
}
