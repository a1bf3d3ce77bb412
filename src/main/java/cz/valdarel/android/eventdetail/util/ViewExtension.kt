/*
 * Maps event detail tags and items to the drawables, strings, marker shapes and map styles the
 * detail screen shows, and turns an item's coordinate list into immutable map markers. Each marker
 * built by getMarkerData takes its icon and shape from the getMarkerIcon and getMarkerType
 * overload for the same item type, so changing those mappings changes every marker of that item.
 * The has* helpers reduce a string, list or localized value to a plain emptiness test.
 */
package cz.valdarel.android.eventdetail.util

import com.google.android.gms.maps.model.LatLng
import cz.valdarel.android.eventdetail.ui.components.TitleSmallMapInfoComponentStyle
import cz.valdarel.android.feature.eventdetail.R
import cz.valdarel.android.livetracking.ui.sheets.MarkerItems
import cz.valdarel.android.map.model.MarkerData
import cz.valdarel.android.map.model.MarkerType
import cz.valdarel.shared.model.common.domain.LocalizedValue
import cz.valdarel.shared.model.common.domain.Location
import cz.valdarel.shared.model.feature.event.domain.EventItem
import cz.valdarel.shared.model.feature.event.domain.EventV2
import cz.valdarel.shared.model.feature.event.domain.tag.CategoryTag
import cz.valdarel.shared.model.feature.event.domain.tag.ItemTag
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * This when has no else branch, so it covers every CategoryTag; a new category constant will not
 * compile until it gets an icon here.
 */
fun CategoryTag.getCategoryTagIcon(): Int {
    return when (this) {
        CategoryTag.CATEGORY_BASIC -> R.drawable.ic_info
        CategoryTag.CATEGORY_RACE -> R.drawable.ic_race
        CategoryTag.CATEGORY_TRAFFIC -> R.drawable.ic_transport
        CategoryTag.CATEGORY_SCHEDULE -> R.drawable.ic_schedule
        CategoryTag.CATEGORY_MEDICAL -> R.drawable.ic_aid
        CategoryTag.CATEGORY_USER_CARE -> R.drawable.ic_user_care
        CategoryTag.CATEGORY_TIPS -> R.drawable.ic_light_bulb
        CategoryTag.CATEGORY_VIRTUAL_PARTNERS -> R.drawable.ic_valdarel_letter
    }
}

/**
 * Returns two optional drawables per tag, and null means no icon in that slot. ITEM_ADDRESS_GPS
 * has only a second icon and ITEM_NAME only a first. Like the category mappings, the when has no
 * else, so every ItemTag must be listed here.
 */
fun getItemTagIcon(item: EventV2.EventItemV2): Pair<Int?, Int?> {
    return when (item.itemTag) {
        ItemTag.ITEM_NAME -> Pair(R.drawable.ic_valdarel_letter, null)
        ItemTag.ITEM_DATE -> Pair(R.drawable.ic_clock, R.drawable.ic_calendar)
        ItemTag.ITEM_ADDRESS -> Pair(R.drawable.ic_live_tracking, R.drawable.ic_navigation)
        ItemTag.ITEM_ADDRESS_GPS -> Pair(null, R.drawable.ic_navigation)
        ItemTag.ITEM_TRACK -> Pair(R.drawable.ic_map, R.drawable.ic_navigation)
        ItemTag.ITEM_PICKUP_NUMBER -> Pair(R.drawable.ic_info, R.drawable.ic_navigation)
        ItemTag.ITEM_CONFIRM_NUMBER -> Pair(R.drawable.ic_light_bulb, null)
        ItemTag.ITEM_RACE_RULES -> Pair(R.drawable.ic_light_bulb, null)
        ItemTag.ITEM_TIME_LIMIT -> Pair(R.drawable.ic_clock, R.drawable.ic_navigation)
        ItemTag.ITEM_RACE_CORRIDOR -> Pair(R.drawable.ic_race, R.drawable.ic_navigation)
        ItemTag.ITEM_PACEMAKERS -> Pair(R.drawable.ic_race, null)
        ItemTag.ITEM_GET_TO_START -> Pair(R.drawable.ic_question_mark, null)
        ItemTag.ITEM_PUBLIC_TRANSPORT -> Pair(R.drawable.ic_transport, null)
        ItemTag.ITEM_PARKING -> Pair(R.drawable.ic_parking, R.drawable.ic_navigation)
        ItemTag.ITEM_MEDICAL_STATION -> Pair(R.drawable.ic_aid, R.drawable.ic_navigation)
        ItemTag.ITEM_TOILETS -> Pair(R.drawable.ic_man_and_woman, R.drawable.ic_navigation)
        ItemTag.ITEM_RUNNER_SERVICE -> Pair(R.drawable.ic_gear, R.drawable.ic_navigation)
        ItemTag.ITEM_STORAGE -> Pair(R.drawable.ic_briefcase, R.drawable.ic_navigation)
        ItemTag.ITEM_REFRESHMENT -> Pair(R.drawable.ic_apple, R.drawable.ic_navigation)
        ItemTag.ITEM_MEDALS -> Pair(R.drawable.ic_medal, R.drawable.ic_navigation)
        ItemTag.ITEM_HEALTH_STATE -> Pair(R.drawable.ic_question_mark_circle, null)
        ItemTag.ITEM_HEALTH_INFO -> Pair(R.drawable.ic_question_mark_circle, null)
        ItemTag.ITEM_RESULTS -> Pair(R.drawable.ic_result, null)
        ItemTag.ITEM_PHOTOS -> Pair(R.drawable.ic_photo, null)
        ItemTag.ITEM_CONDUCTORS -> Pair(R.drawable.ic_question_mark_circle, null)
        ItemTag.ITEM_PEREX -> Pair(R.drawable.ic_question_mark_circle, null)
        ItemTag.ITEM_DESCRIPTION -> Pair(R.drawable.ic_question_mark_circle, null)
        ItemTag.ITEM_OTHER -> Pair(R.drawable.ic_question_mark_circle, null)
    }
}

/**
 * Exhaustive over CategoryTag like getCategoryTagIcon, so the two mappings must gain a branch
 * together when a category is added.
 */
fun CategoryTag.getItemCategoryText(): Int {
    return when (this) {
        CategoryTag.CATEGORY_BASIC -> R.string.category_info
        CategoryTag.CATEGORY_RACE -> R.string.category_race
        CategoryTag.CATEGORY_TRAFFIC -> R.string.category_traffic
        CategoryTag.CATEGORY_SCHEDULE -> R.string.category_schedule
        CategoryTag.CATEGORY_MEDICAL -> R.string.category_medical
        CategoryTag.CATEGORY_USER_CARE -> R.string.category_user_care
        CategoryTag.CATEGORY_TIPS -> R.string.category_tips
        CategoryTag.CATEGORY_VIRTUAL_PARTNERS -> R.string.category_virtual_partners
    }
}

/**
 * Four tags get no marker shape, four get a circle, and any other tag, including one added later,
 * falls to CLASSIC through else.
 */
fun EventItem.getMarkerType(): MarkerType {
    return when (itemTag) {
        ItemTag.ITEM_ADDRESS_GPS -> MarkerType.NONE
        ItemTag.ITEM_TRACK -> MarkerType.NONE
        ItemTag.ITEM_PICKUP_NUMBER -> MarkerType.NONE
        ItemTag.ITEM_RUNNER_SERVICE -> MarkerType.NONE
        ItemTag.ITEM_PARKING -> MarkerType.CIRCLE
        ItemTag.ITEM_MEDICAL_STATION -> MarkerType.CIRCLE
        ItemTag.ITEM_TOILETS -> MarkerType.CIRCLE
        ItemTag.ITEM_REFRESHMENT -> MarkerType.CIRCLE
        else -> MarkerType.CLASSIC
    }
}

/**
 * Same tag-to-shape table as the EventItem overload above; a change to one is not picked up by the
 * other.
 */
fun EventV2.EventItemV2.getMarkerType(): MarkerType {
    return when (itemTag) {
        ItemTag.ITEM_ADDRESS_GPS -> MarkerType.NONE
        ItemTag.ITEM_TRACK -> MarkerType.NONE
        ItemTag.ITEM_PICKUP_NUMBER -> MarkerType.NONE
        ItemTag.ITEM_RUNNER_SERVICE -> MarkerType.NONE
        ItemTag.ITEM_PARKING -> MarkerType.CIRCLE
        ItemTag.ITEM_MEDICAL_STATION -> MarkerType.CIRCLE
        ItemTag.ITEM_TOILETS -> MarkerType.CIRCLE
        ItemTag.ITEM_REFRESHMENT -> MarkerType.CIRCLE
        else -> MarkerType.CLASSIC
    }
}

/**
 * The branches follow the ordinal, the constant's position in ItemTag, not its name, so inserting,
 * removing or reordering ItemTag constants silently moves tags between these branches. Unlisted
 * positions give MarkerItems.NONE.
 */
fun getMarkerItem(item: EventV2.EventItemV2): MarkerItems {
    // Matched by the tag's position in ItemTag
    return when (item.itemTag.ordinal) {
        3, 7 -> MarkerItems.EXPO
        11 -> MarkerItems.START
        15 -> MarkerItems.PARKING
        16 -> MarkerItems.MEDICS
        20 -> MarkerItems.TOILETS
        21 -> MarkerItems.TECHNICAL
        22 -> MarkerItems.STORAGE
        23 -> MarkerItems.REFRESHMENT
        24 -> MarkerItems.MEDALS
        else -> MarkerItems.NONE
    }
}

/**
 * Also keyed by ordinal, so it depends on the ItemTag declaration order in the same way as
 * getMarkerItem. Any position other than 25, 26, 8 and 9, including 10 and 11, yields
 * R.string.more.
 */
fun getButtonText(item: EventV2.EventItemV2): Int {
    // Matched by the tag's position in ItemTag
    return when (item.itemTag.ordinal) {
        25 -> R.string.complaints
        26 -> R.string.order_photos
        8 -> R.string.possibilities
        9 -> R.string.show_rules
        10, 11 -> R.string.more
        else -> R.string.more
    }
}

/**
 * Only ITEM_DATE yields R.string.time; every other tag, the two address tags included, yields
 * R.string.place.
 */
fun getTitleText(item: EventV2.EventItemV2): Int {
    return when (item.itemTag) {
        ItemTag.ITEM_DATE -> R.string.time
        ItemTag.ITEM_ADDRESS -> R.string.place
        ItemTag.ITEM_ADDRESS_GPS -> R.string.place
        else -> R.string.place
    }
}

/**
 * ITEM_RUNNER_SERVICE is the only tag that gets the HALF style; all others, ITEM_PICKUP_NUMBER
 * included, get FULL.
 */
fun getMapStyle(item: EventV2.EventItemV2): TitleSmallMapInfoComponentStyle {
    return when (item.itemTag) {
        ItemTag.ITEM_PICKUP_NUMBER -> TitleSmallMapInfoComponentStyle.FULL
        ItemTag.ITEM_RUNNER_SERVICE -> TitleSmallMapInfoComponentStyle.HALF
        else -> TitleSmallMapInfoComponentStyle.FULL
    }
}

/**
 * Tags without a branch, ITEM_ADDRESS among them, fall back to the generic filled marker drawable.
 */
fun EventItem.getMarkerIcon(): Int {
    return when (itemTag) {
        ItemTag.ITEM_ADDRESS_GPS -> R.drawable.ic_map_marker_expo
        ItemTag.ITEM_TRACK -> R.drawable.ic_technicals
        ItemTag.ITEM_PICKUP_NUMBER -> R.drawable.ic_map_marker_expo
        ItemTag.ITEM_RUNNER_SERVICE -> R.drawable.ic_technicals
        ItemTag.ITEM_RACE_CORRIDOR -> R.drawable.ic_map_marker_start
        ItemTag.ITEM_PARKING -> R.drawable.ic_map_marker_parking
        ItemTag.ITEM_MEDICAL_STATION -> R.drawable.ic_map_marker_medical
        ItemTag.ITEM_TOILETS -> R.drawable.ic_map_marker_toilet
        ItemTag.ITEM_REFRESHMENT -> R.drawable.ic_map_marker_drinks
        else -> R.drawable.ic_map_marker_filled
    }
}

/**
 * Same tag-to-drawable table as the EventItem overload, kept separately for the V2 item type.
 */
fun EventV2.EventItemV2.getMarkerIcon(): Int {
    return when (itemTag) {
        ItemTag.ITEM_ADDRESS_GPS -> R.drawable.ic_map_marker_expo
        ItemTag.ITEM_TRACK -> R.drawable.ic_technicals
        ItemTag.ITEM_PICKUP_NUMBER -> R.drawable.ic_map_marker_expo
        ItemTag.ITEM_RUNNER_SERVICE -> R.drawable.ic_technicals
        ItemTag.ITEM_RACE_CORRIDOR -> R.drawable.ic_map_marker_start
        ItemTag.ITEM_PARKING -> R.drawable.ic_map_marker_parking
        ItemTag.ITEM_MEDICAL_STATION -> R.drawable.ic_map_marker_medical
        ItemTag.ITEM_TOILETS -> R.drawable.ic_map_marker_toilet
        ItemTag.ITEM_REFRESHMENT -> R.drawable.ic_map_marker_drinks
        else -> R.drawable.ic_map_marker_filled
    }
}

/**
 * Builds one marker per gpsList entry, in list order, and an empty list gives an empty result. A
 * missing coordinate becomes 0.0, so lat 50.1 with a null lng is placed at LatLng(50.1, 0.0). Id,
 * title, icon and type come from the item, so all its markers share them.
 */
fun EventItem.getMarkerData(): ImmutableList<MarkerData> {
    return gpsList.map {
        MarkerData(
            edeeSourceId.toString(),
            LatLng(it.lat ?: 0.0, it.lng ?: 0.0),
            title,
            getMarkerIcon(),
            getMarkerType()
        )
    }.toImmutableList()
}

/**
 * Same construction as the EventItem overload but over locationList, with the title resolved
 * through valueFor for the given language before it goes on each marker.
 */
fun EventV2.EventItemV2.getMarkerData(language: String): ImmutableList<MarkerData> {
    return locationList.map {
        MarkerData(
            "",
            LatLng(it.lat ?: 0.0, it.lng ?: 0.0),
            title.valueFor(language),
            getMarkerIcon(),
            getMarkerType()
        )
    }.toImmutableList()
}

/**
 * True for any non-empty string; the text is not checked to be a valid date.
 */
fun String.hasDate() = isNotEmpty()

/**
 * True when the list holds at least one entry, whatever the entries contain.
 */
fun List<String>.hasUrl() = isNotEmpty()

/**
 * True when the value for the given language, the one a tap opens, is non-empty.
 */
fun LocalizedValue.hasUrl(lng: String) = hasContentFor(lng)

/**
 * True when at least one location exists, which is when getMarkerData returns a non-empty marker
 * list.
 */
fun List<Location>.hasGpsList() = isNotEmpty()
