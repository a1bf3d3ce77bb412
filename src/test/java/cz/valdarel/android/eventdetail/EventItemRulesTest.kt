/*
 * Checks item rules that need no UI. It checks the map marker a parking item yields and the
 * live-tracking filter each item tag maps to. It also checks that a localized link counts only in
 * the language asked for.
 */
package cz.valdarel.android.eventdetail

import cz.valdarel.android.eventdetail.util.getMarkerData
import cz.valdarel.android.eventdetail.util.getMarkerItem
import cz.valdarel.android.eventdetail.util.hasUrl
import cz.valdarel.android.feature.eventdetail.R
import cz.valdarel.android.livetracking.ui.sheets.MarkerItems
import cz.valdarel.android.map.model.MarkerType
import cz.valdarel.shared.model.common.domain.LocalizedValue
import cz.valdarel.shared.model.common.domain.Location
import cz.valdarel.shared.model.feature.event.domain.EventV2
import cz.valdarel.shared.model.feature.event.domain.tag.CategoryTag
import cz.valdarel.shared.model.feature.event.domain.tag.ItemTag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class EventItemRulesTest {
    /**
     * Builds an item named Parking at one location with empty texts and the traffic category; only
     * [tag] and [url] vary between tests.
     */
    private fun item(tag: ItemTag, url: LocalizedValue = LocalizedValue("", "")) = EventV2.EventItemV2(
        LocalizedValue("Parkoviště", "Parking"), LocalizedValue("", ""), listOf(Location(49.59, 17.27)), url, emptyList(), 0, tag,
        CategoryTag.CATEGORY_TRAFFIC,
    )

    @Test
    fun mapItemsGiveTheirMarkersAndTheLiveTrackingFilter() {
        // single() fails unless exactly one marker comes back for this one-location item.
        val marker = item(ItemTag.ITEM_PARKING).getMarkerData("en").single()
        assertEquals(listOf("Parking", R.drawable.ic_map_marker_parking, MarkerType.CIRCLE), listOf(marker.title, marker.iconRes, marker.markerType))
        // A delta of 0.0 demands the exact latitude the item was built with.
        assertEquals(49.59, marker.location.latitude, 0.0)
        // The lists pair up by position; for example, ITEM_TRACK has no filter of its own and
        // gives MarkerItems.NONE.
        assertEquals(
            listOf(MarkerItems.PARKING, MarkerItems.MEDICS, MarkerItems.START, MarkerItems.TECHNICAL, MarkerItems.NONE),
            listOf(ItemTag.ITEM_PARKING, ItemTag.ITEM_MEDICAL_STATION, ItemTag.ITEM_RACE_CORRIDOR, ItemTag.ITEM_RUNNER_SERVICE, ItemTag.ITEM_TRACK)
                .map { getMarkerItem(item(it)) },
        )
    }

    @Test
    fun aLinkCountsOnlyInTheLanguageThatATapOpens() {
        // Only the first, Czech value holds a link, so hasUrl is true for cs and false for en.
        val czechOnly = LocalizedValue("https://results.example/cs", "")
        assertTrue(czechOnly.hasUrl("cs"))
        assertFalse(czechOnly.hasUrl("en"))
    }
}
