/*
 * Live-tracking intent that carries the new search term exactly as entered.
 */
package cz.valdarel.android.livetracking.vm

data class SearchTermChanged(
    val searchTerm: String
) : LiveTrackingIntent()
