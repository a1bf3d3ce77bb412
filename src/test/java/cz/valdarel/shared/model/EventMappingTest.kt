/*
 * Checks the event mappings: an EventDtoV2 document into the domain event the screens read, the
 * domain event back into a DTO, and an old EventDto into EventDtoV2. One shared document drives
 * the first three tests. Its four items are listed out of position order and include one unknown
 * tag and category, so sorting, fallbacks and stripping all show up in the results.
 */
package cz.valdarel.shared.model

import cz.valdarel.shared.model.common.data.LocalizedStringValueDto
import cz.valdarel.shared.model.common.data.LocalizedValueDto
import cz.valdarel.shared.model.common.data.LocationDto
import cz.valdarel.shared.model.feature.event.data.EventCategoryDto
import cz.valdarel.shared.model.feature.event.data.EventDto
import cz.valdarel.shared.model.feature.event.data.EventDtoV2
import cz.valdarel.shared.model.feature.event.data.EventItemDto
import cz.valdarel.shared.model.feature.event.data.asDto
import cz.valdarel.shared.model.feature.event.data.toEventDtoV2
import cz.valdarel.shared.model.feature.event.domain.getCategorizedItems
import cz.valdarel.shared.model.feature.event.domain.startTime
import cz.valdarel.shared.model.feature.event.domain.tag.CategoryTag
import cz.valdarel.shared.model.feature.event.domain.tag.ItemTag
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.SubEventType
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class EventMappingTest {

    /**
     * Builds one item with a Czech and an English text. The content wraps the Czech text in a bold
     * tag followed by a non-breaking-space entity, so getContentStripped must remove markup to
     * give back the plain text. An empty en means no English translation.
     */
    private fun item(tag: String, category: String, position: Long, cs: String, en: String = "") =
        EventDtoV2.ItemDtoV2(
            position = position,
            title = LocalizedValueDto(cs, en),
            content = LocalizedValueDto("<b>$cs</b>&nbsp;", en),
            locationList = listOf(LocationDto(lat = 50.08, lng = 14.42)),
            itemTag = tag,
            categoryTag = category,
        )

    /**
     * Item positions run 3, 1, 2, 4 in list order, so sorting by position and keeping list order
     * give different results.
     */
    private val document = EventDtoV2(
        id = 7,
        name = LocalizedValueDto("Pražský maraton", "Prague Marathon"),
        fromDate = "2027-05-02T06:00:00Z",
        toDate = "2027-05-02T16:00:00Z",
        place = LocalizedValueDto("Praha", "Prague"),
        colorHexValue = "#12ab34",
        items = listOf(
            item("ITEM_PARKING", "CATEGORY_TRAFFIC", 3, "Parkování", "Parking"),
            item("ITEM_DATE", "CATEGORY_BASIC", 1, "Datum", "Date"),
            item("ITEM_ADDRESS", "CATEGORY_BASIC", 2, "Adresa"),
            item("NO_SUCH_TAG", "NO_SUCH_CATEGORY", 4, "Jiné", "Other"),
        ),
        subEvents = listOf(
            EventDtoV2.SubEventDtoV2(
                subEventId = 11, tdsEventId = 1, tdsRaceId = 13149,
                name = LocalizedValueDto("Maraton", "Marathon"),
                startTime = "2027-05-02T07:00:00Z", type = "individual", kmlData = "kml/11",
            ),
        ),
    )

    @Test
    fun `an event document becomes the EventV2 the screens read`() {
        val event = document.toDomain()
        val zone = TimeZone.currentSystemDefault()

        // English is read directly. sk has no text of its own and comes back as the Czech name.
        assertEquals("Prague Marathon", event.getName("en"))
        assertEquals("Pražský maraton", event.getName("sk"))
        // Date strings are UTC instants, shown as local date-times in the system zone.
        assertEquals(Instant.parse("2027-05-02T06:00:00Z").toLocalDateTime(zone), event.fromDate)
        // startTime comes from the single sub-event, one hour after the event's fromDate.
        assertEquals(Instant.parse("2027-05-02T07:00:00Z").toLocalDateTime(zone), event.startTime)
        // The hex colour gains a full alpha byte, so #12ab34 becomes 0xff12ab34.
        assertEquals(0xff12ab34, event.colorDecimalValue)
        assertEquals(SubEventType.INDIVIDUAL, event.subEvents.single().type)
        // Items keep list order, so the first is the parking item. Stripping drops the bold tag
        // and the trailing entity.
        assertEquals("Parkování", event.items.first().getContentStripped("cs"))
        // The unknown tag and category map to ITEM_OTHER and CATEGORY_BASIC instead of failing.
        assertEquals(ItemTag.ITEM_OTHER, event.items.last().itemTag)
        assertEquals(CategoryTag.CATEGORY_BASIC, event.items.last().categoryTag)
    }

    @Test
    fun `categories and item tags come out in position order per language`() {
        val event = document.toDomain()

        // TRAFFIC's only item has position 3 while BASIC's lowest is 1, so BASIC comes first.
        assertEquals(
            listOf(CategoryTag.CATEGORY_BASIC, CategoryTag.CATEGORY_TRAFFIC),
            event.getSortedCategoryTags("en"),
        )
        // Inside BASIC, items follow positions 1, 2, 4. The address item has no English text but
        // is still kept for cs.
        assertEquals(
            listOf(ItemTag.ITEM_DATE, ItemTag.ITEM_ADDRESS, ItemTag.ITEM_OTHER),
            event.getAvailableCategories("cs").getValue(CategoryTag.CATEGORY_BASIC).map { it.itemTag },
        )
        // Yields four groups here, each starting with a different tag, in the items' list order
        // rather than by position.
        assertEquals(
            listOf(ItemTag.ITEM_PARKING, ItemTag.ITEM_DATE, ItemTag.ITEM_ADDRESS, ItemTag.ITEM_OTHER),
            event.getCategorizedItems().map { it.first().itemTag },
        )
    }

    @Test
    fun `an event written back keeps missing dates null and reads back the same`() {
        // toDate is cleared to check that a missing date is written back as null and not filled
        // in.
        val event = document.toDomain().copy(toDate = null)
        val dto = event.asDto

        assertNull(dto.toDate)
        assertNull(dto.toDomain().toDate)
        // The item tags survive a round trip, including ITEM_OTHER from the unknown tag.
        assertEquals(event.items.map { it.itemTag }, dto.toDomain().items.map { it.itemTag })
    }

    @Test
    fun `an old event converts to v2 with Prague times and merged languages`() {
        val old = EventDto(
            id = 5,
            name = LocalizedStringValueDto(mapOf("cs" to "Půlmaraton", "en" to "Half Marathon")),
            place = "Brno",
            fromDate = "2026-06-01",
            toDate = "2026-06-02",
            startTime = "09:30",
            categories = listOf(
                EventCategoryDto(
                    categoryTag = "CATEGORY_RACE",
                    items = listOf(
                        EventItemDto("ITEM_TRACK", "cs", "Trať", "Na náměstí"),
                        EventItemDto("ITEM_TRACK", "en", "Track", "On the square"),
                        EventItemDto("ITEM_OTHER", "EN", "Note", "Bring water"),
                    ),
                ),
            ),
            liveTracking = EventDto.LiveTrackingDto(
                startTime = "2026-06-01T07:30:00Z",
                searchEnabledTime = "2026-06-01T05:00:00Z",
                subEvents = listOf(EventDto.LiveTrackingDto.SubEventDto(edeeSubEventId = 9, startTime = "8:15")),
            ),
        )

        val v2 = old.toEventDtoV2()

        // fromDate takes the live-tracking start instant. 09:30 in Prague summer time is the same
        // instant, 07:30 UTC.
        assertEquals("2026-06-01T07:30:00Z", v2.fromDate)
        // A date-only end becomes 23:00 Prague time on that day, written as 21:00 UTC under the
        // two-hour summer offset.
        assertEquals("2026-06-02T21:00:00Z", v2.toDate)
        // Three old items become two, because the cs and en ITEM_TRACK entries merge into one.
        // Positions are renumbered from 0 in order of first appearance.
        assertEquals(listOf(0L, 1L), v2.items.map { it.position })
        assertEquals(LocalizedValueDto("Na náměstí", "On the square"), v2.items[0].content)
        // The language code EN is matched regardless of case, and the missing Czech text becomes
        // an empty string.
        assertEquals(LocalizedValueDto("", "Bring water"), v2.items[1].content)
        val subEvent = v2.subEvents.single()
        // The sub-event's 8:15 is read as Prague time and becomes 06:15 UTC, so a one-digit hour
        // is accepted.
        assertEquals("2026-06-01T06:15:00Z", subEvent.startTime)
        // searchEnabledTime is copied from the old live-tracking block onto the sub-event.
        assertEquals("2026-06-01T05:00:00Z", subEvent.searchEnabledTime)
    }
}
