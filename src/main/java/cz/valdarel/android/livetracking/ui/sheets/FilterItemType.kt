/*
 * Three fixed kinds of filter item: category, main and other.
 */
package cz.valdarel.android.livetracking.ui.sheets

public enum class FilterItemType {
    CATEGORY,
    MAIN,
    OTHER,
}
