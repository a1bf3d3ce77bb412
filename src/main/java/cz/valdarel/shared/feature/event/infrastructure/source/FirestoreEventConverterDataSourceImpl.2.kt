package cz.valdarel.shared.feature.event.infrastructure.source

import cz.valdarel.shared.model.common.Constants
import cz.valdarel.shared.model.common.data.LocalizedValueDto
import cz.valdarel.shared.model.common.data.toLocalizedValueDto
import cz.valdarel.shared.model.feature.event.data.EventDto
import cz.valdarel.shared.model.feature.event.data.EventDtoV2
import cz.valdarel.shared.model.feature.event.domain.tag.ItemTag
import java.util.UUID
import kotlinx.datetime.LocalTime
import kotlinx.datetime.atTime
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDate
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.toLocalTime

private const val DEFAULT_START_TIME = "00:00"

private const val DEFAULT_END_TIME = "23:00"

private const val DEFAULT_STRING_VALUE = ""

private const val CZECH = "cs"

private const val ENGLISH = "en"

/**
 * This only handles the single-digit-hour case. Other lengths pass through unchanged.
 */
private fun fixTime(time: String): String {
    return if (time.length == 4) {
        "0$time"
    } else {
        time
    }
}

private fun makeDateTime(dateIn: String, timeIn: String): String {
    return dateIn.toLocalDate().atTime(timeIn.toLocalTime())
        .toInstant(Constants.Zones.PRAGUE_TIME_ZONE)
        .toString()
}

internal fun EventDto.toEventDtoV2(): EventDtoV2 {


    // Serial ids count up across all categories in output order, starting at 0. Ids are fresh
    // random UUIDs, so they differ between runs for the same input.
    var itemId = 0L;

    val items: List<EventDtoV2.ItemDtoV2> =
        categories.flatMap { category ->
            category.items.groupBy { it.itemTag }.flatMap { (itemTagKey, items) ->

                // Handle OTHER items - split into individual items
                if (ItemTag.toValue(itemTagKey) == ItemTag.ITEM_OTHER) {
                    // OTHER items are not merged by language. Each source item becomes its own
                    // entry whose text appears only in its own language slot, with the other slot
                    // left empty.
                    items.map { item ->
                        EventDtoV2.ItemDtoV2(
                            id = UUID.randomUUID().toString(),
                            serialId = itemId++,
                            title = LocalizedValueDto(
                                cs = if (item.lng.lowercase() == CZECH) item.title else DEFAULT_STRING_VALUE,
                                en = if (item.lng.lowercase() == ENGLISH) item.title else DEFAULT_STRING_VALUE,
                            ),
                            content = LocalizedValueDto(
                                cs = if (item.lng.lowercase() == CZECH) item.content else DEFAULT_STRING_VALUE,
                                en = if (item.lng.lowercase() == ENGLISH) item.content else DEFAULT_STRING_VALUE,
                            ),
                            gpsList = item.gpsList,
                            contentUrls = LocalizedValueDto(
                                cs = item.contentUrls.firstOrNull() ?: DEFAULT_STRING_VALUE,
                                en = item.contentUrls.firstOrNull() ?: DEFAULT_STRING_VALUE,
                            ),
                            recipes = emptyList(),
                            itemTag = item.itemTag,
                            categoryTag = category.categoryTag,
                        )
                    }

                    // Handle normal items - group by language
                } else {
                    // Lookup here is case-sensitive, unlike the lowercase() comparison used for
                    // OTHER items. An item with lng "CS" is therefore dropped in this branch. If a
                    // tag has several items in the same language, only the first one is kept.
                    val itemCZ = items.find { it.lng == CZECH }
                    val itemEN = items.find { it.lng == ENGLISH }

                    listOf(
                        EventDtoV2.ItemDtoV2(
                            id = UUID.randomUUID().toString(),
                            serialId = itemId++,
                            title = LocalizedValueDto(
                                cs = itemCZ?.title ?: DEFAULT_STRING_VALUE,
                                en = itemEN?.title ?: DEFAULT_STRING_VALUE,
                            ),
                            content = LocalizedValueDto(
                                cs = itemCZ?.content ?: DEFAULT_STRING_VALUE,
                                en = itemEN?.content ?: DEFAULT_STRING_VALUE,
                            ),
                            gpsList = itemCZ?.gpsList
                                ?: itemEN?.gpsList
                                ?: emptyList(),
                            contentUrls = LocalizedValueDto(
                                cs = itemCZ?.contentUrls?.firstOrNull() ?: DEFAULT_STRING_VALUE,
                                en = itemEN?.contentUrls?.firstOrNull() ?: DEFAULT_STRING_VALUE,
                            ),
                            recipes = emptyList(),
                            itemTag = itemTagKey,
                            categoryTag = category.categoryTag,
                        ),
                    )
                }
            }
        }


    // Each sub-event takes the calendar date of liveTracking.startTime in Prague time and combines
    // it with its own time of day. If there is no parseable time or no event start, the sub-event
    // falls back to the whole event's start string.
    val subEvents: List<EventDtoV2.SubEventDtoV2> =
        liveTracking?.subEvents?.map { subEvent ->

                val eventDateInstant = liveTracking?.startTime?.toInstant()?.toLocalDateTime(Constants.Zones.PRAGUE_TIME_ZONE)?.date
                // fixTime pads a four-character time such as "9:30" to "09:30" because
                // LocalTime.parse needs two-digit hours. Any other malformed value still throws
                // here.
                val startTime = subEvent.startTime?.let { LocalTime.parse(fixTime(it)) }


                val subEventStartDateTime =
                    if (startTime != null) {
                        if (eventDateInstant != null) {

                                eventDateInstant
                                    .atTime(startTime)
                                    .toInstant(Constants.Zones.PRAGUE_TIME_ZONE)

                        } else {
                            liveTracking?.startTime
                        }
                    } else {
                        liveTracking?.startTime
                    }

                EventDtoV2.SubEventDtoV2(

                    id = subEvent.edeeSubEventId!!,
                    tdsEventId = subEvent.tdsEventId,
                    tdsRaceId = subEvent.tdsRaceId,

                    title = subEvent.name?.toLocalizedValueDto() ?: LocalizedValueDto(),
                    content = subEvent.content?.toLocalizedValueDto() ?: LocalizedValueDto(),

                    startTime = subEventStartDateTime?.toString(),
                    endTime = liveTracking?.endTime,
                    searchTimeStart = liveTracking?.searchEnabledTime,
                    searchTimeEnd = liveTracking?.searchDisabledTime,
                    place = "",
                    type = subEvent.type ?: "UNKNOWN",

                    )

            } ?: emptyList()


    return EventDtoV2(
        id = this.id ?: 0,
        title = name?.toLocalizedValueDto() ?: LocalizedValueDto(),
        startTime = fromDate?.let { makeDateTime(it, startTime ?: DEFAULT_START_TIME) },
        endTime = toDate?.let { makeDateTime(it, DEFAULT_END_TIME) },
        place = LocalizedValueDto(place, place),
        coverImage = imageUrls.firstOrNull() ?: DEFAULT_STRING_VALUE,
        colorHexValue = colorHexValue,

        pulseEventId = pulseEventId,
        items = items,
        subEvents = subEvents,


    )
}
