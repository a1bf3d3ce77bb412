/*
 * Names which bottom sheet is showing; NONE means no sheet is open.
 */
package cz.valdarel.android.livetracking.vm

enum class ActiveBottomSheet {
    SEARCH_RUNNERS, MARKER_FILTER, RESULTS, RUNNER_DETAIL, MARKER_DETAIL, NONE
}
