/*
 * Lists every UI kind of map marker, each tied to a title string, an icon drawable and a
 * FilterItemType. MarkerItemsKt converts these to and from the shared MarkerType model. The
 * resources come from the shared module's R, not the feature's R.
 */
package cz.valdarel.android.livetracking.ui.sheets

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import cz.valdarel.android.shared.R

/**
 * Constants are matched by name in the converters, so renaming or adding one also needs a matching
 * MarkerType entry and new branches in both when expressions. Declaration order sets ordinal and
 * values() order.
 */
enum class MarkerItems(@StringRes val titleRes: Int, @DrawableRes val iconRes: Int, val filterItemType: FilterItemType) {
    /**
     * RUNNERS, NONE, MAP_POINTS, OTHER and SPLIT_POINTS all reuse the same split icon, so they
     * cannot be told apart by icon alone.
     */
    RUNNERS(R.string.runners, R.drawable.ic_map_marker_split_20, FilterItemType.CATEGORY),
    /**
     * NONE still has a title resource, though its string name marks it as empty text.
     */
    NONE(R.string.empty_text, R.drawable.ic_map_marker_split_20, FilterItemType.CATEGORY),
    MAP_POINTS(R.string.live_tracking_map_points, R.drawable.ic_map_marker_split_20, FilterItemType.CATEGORY),
    OTHER(R.string.live_tracking_others, R.drawable.ic_map_marker_split_20, FilterItemType.CATEGORY),
    /**
     * Five entries use MAIN (SPLIT_POINTS, START, FINISH, EXPO, SPLIT_HM), four use CATEGORY and
     * the remaining twelve use OTHER.
     */
    SPLIT_POINTS(R.string.live_tracking_splits, R.drawable.ic_map_marker_split_20, FilterItemType.MAIN),
    START(R.string.live_tracking_start, R.drawable.ic_map_marker_start, FilterItemType.MAIN),
    FINISH(R.string.live_tracking_finish, R.drawable.ic_map_marker_finish_flag, FilterItemType.MAIN),
    MEDALS(R.string.live_medals, R.drawable.ic_medal, FilterItemType.OTHER),
    EXPO(R.string.live_tracking_expo, R.drawable.ic_map_marker_expo, FilterItemType.MAIN),
    TRANSPORT(R.string.live_tracking_transport, R.drawable.ic_transport, FilterItemType.OTHER),
    SPONGE(R.string.live_tracking_sponge, R.drawable.ic_map_marker_splash, FilterItemType.OTHER),
    REFRESHMENT(R.string.live_tracking_refreshment, R.drawable.ic_map_marker_drinks, FilterItemType.OTHER),
    SPLIT_HM(R.string.splits_text, R.drawable.ic_split_hm, FilterItemType.MAIN),
    STORAGE(R.string.live_tracking_bag, R.drawable.ic_map_marker_bag, FilterItemType.OTHER),
    MUSIC(R.string.live_tracking_music, R.drawable.ic_map_marker_music, FilterItemType.OTHER),
    PARKING(R.string.live_tracking_parking, R.drawable.ic_map_marker_parking, FilterItemType.OTHER),
    SHOWER(R.string.live_tracking_shower, R.drawable.ic_map_marker_shower, FilterItemType.OTHER),
    MEAL(R.string.live_tracking_food, R.drawable.ic_map_marker_meal, FilterItemType.OTHER),
    MEDICS(R.string.live_tracking_medics, R.drawable.ic_map_marker_medical, FilterItemType.OTHER),
    TOILETS(R.string.live_tracking_toilets, R.drawable.ic_map_marker_toilet, FilterItemType.OTHER),
    TECHNICAL(R.string.technicals_filter_text, R.drawable.ic_technicals, FilterItemType.OTHER),
}
