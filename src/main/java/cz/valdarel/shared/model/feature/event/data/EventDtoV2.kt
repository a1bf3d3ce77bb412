package cz.valdarel.shared.model.feature.event.data

import cz.valdarel.shared.model.common.Constants
import cz.valdarel.shared.model.common.data.LocalizedValueDto
import cz.valdarel.shared.model.common.data.LocationDto
import cz.valdarel.shared.model.common.data.asDto
import cz.valdarel.shared.model.common.data.toDomain
import cz.valdarel.shared.model.common.data.toLocalizedValueDto
import cz.valdarel.shared.model.common.extensions.asPragueTimeZoneInstant
import cz.valdarel.shared.model.feature.event.domain.EventV2
import cz.valdarel.shared.model.feature.event.domain.tag.CategoryTag
import cz.valdarel.shared.model.feature.event.domain.tag.ItemTag
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.SubEventType
import java.util.UUID
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDate
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.toLocalTime

/**
 * Every field has a default, so a DTO built from partial input still has empty localized values
 * and empty lists rather than nulls. Date fields hold instant text, not local date-times.
 */
data class EventDtoV2(
    val id: Long? = null,
    val name: LocalizedValueDto = LocalizedValueDto(),
    val fromDate: String? = null,
    val toDate: String? = null,
    val place: LocalizedValueDto = LocalizedValueDto(),
    val imageUrl: String? = null,
    val colorHexValue: String? = null,
    val pulseEventId: String? = null,
    val items: List<ItemDtoV2> = emptyList(),
    val subEvents: List<SubEventDtoV2> = emptyList(),
    val showInApp: Boolean = true,
) {
    /**
     * A missing id becomes 0. Each date string is parsed as an ISO instant, which throws on
     * malformed text, and is then converted to a local date-time in the system default zone, not
     * in Prague time. Items and sub-events go through the private asDomain getters further down.
     */
    fun toDomain() = EventV2(
        id = this.id ?: 0,
        name = name.toDomain(),
        fromDate = this.fromDate?.toInstant()?.toLocalDateTime(TimeZone.currentSystemDefault()),
        toDate = this.toDate?.toInstant()?.toLocalDateTime(TimeZone.currentSystemDefault()),
        place = place.toDomain(),
        imageUrl = imageUrl.orEmpty(),
        colorHexValue = colorHexValue.orEmpty(),
        pulseEventId = pulseEventId,
        items = items.map { it.asDomain },
        subEvents = subEvents.map { it.asDomain },
        showInApp = showInApp,
    )

    /**
     * The output starts with a newline, and the item and sub-event strings each start with one
     * too. In logs, every event, item and sub-event therefore begins on its own line.
     */
    override fun toString(): String {
        val itemsString = items.joinToString { it.toString() }
        val subEventsString = subEvents.joinToString { it.toString() }
        return "\nMyEvent(id=$id, name=$name, fromDate=$fromDate, toDate=$toDate, place=$place, imageUrl='$imageUrl', " +
                "colorHexValue=$colorHexValue, pulseEventId=$pulseEventId, showInApp=$showInApp" +
                ",items=\n$itemsString, subEvents=\n$subEventsString)"
    }

    /**
     * The tag defaults only apply when the constructor omits them. An explicit null can still
     * arrive, and asDomain maps it to ITEM_OTHER or CATEGORY_BASIC.
     */
    data class ItemDtoV2(
        val id: String? = null,
        val position: Long? = null,
        val title: LocalizedValueDto = LocalizedValueDto(),
        val content: LocalizedValueDto = LocalizedValueDto(),
        val locationList: List<LocationDto> = emptyList(),
        val actionUrl: LocalizedValueDto = LocalizedValueDto(),
        val imageUrls: List<String> = emptyList(),
        val itemTag: String? = "ITEM_OTHER",
        val categoryTag: String? = "CATEGORY_BASIC",
    ) {

        /**
         * Content is printed only as its cs and en lengths, so long text bodies do not fill the
         * log.
         */
        override fun toString(): String {
            return "\nItemDto_V2(" +
                    "title=$title, " +
                    "content=(cs=${content.cs.length}, en=${content.en.length}, " +
                    "locationList=${locationList.joinToString { it.toString() }}, " +
                    "actionUrl=$actionUrl, " +
                    "imageUrls=${imageUrls.joinToString()}, " +
                    "itemTag='$itemTag', " +
                    "categoryTag='$categoryTag')"
        }
    }

    /**
     * The four time fields hold instant strings. type holds a name that SubEventType.toValue
     * resolves.
     */
    data class SubEventDtoV2(
        val subEventId: Long? = null,
        val tdsEventId: Long? = null,
        val tdsRaceId: Long? = null,
        val name: LocalizedValueDto = LocalizedValueDto(),
        val description: LocalizedValueDto = LocalizedValueDto(),
        val startTime: String? = null,
        val endTime: String? = null,
        val searchEnabledTime: String? = null,
        val searchDisabledTime: String? = null,
        val registrationUrl: String? = null,
        val type: String = "UNKNOWN",
        val kmlData: String? = null,
    ) {
        /**
         * The description is shown only as per-language lengths, and kmlData is left out of the
         * output.
         */
        override fun toString(): String {
            return "\nSubEvent_V2(" +
                    "subEventId=$subEventId, " +
                    "tdsEventId=$tdsEventId, " +
                    "tdsRaceId=$tdsRaceId, " +
                    "name=$name, " +
                    "description=(cs=${description.cs.length}, en=${description.en.length}, " +
                    "startTime=$startTime, " +
                    "endTime=$endTime, " +
                    "searchEnabledTime=$searchEnabledTime, " +
                    "searchDisabledTime=$searchDisabledTime, " +
                    "registrationUrl='$registrationUrl', " +
                    "type='$type')"
        }
    }
}

private val EventDtoV2.SubEventDtoV2.asDomain: EventV2.SubEventV2
    get() = EventV2.SubEventV2(
        subEventId = subEventId,
        tdsEventId = tdsEventId,
        tdsRaceId = tdsRaceId,
        name = name.toDomain(),
        description = description.toDomain(),
        startTime = startTime?.toInstant()?.toLocalDateTime(TimeZone.currentSystemDefault()),
        endTime = endTime?.toInstant()?.toLocalDateTime(TimeZone.currentSystemDefault()),
        searchEnabledTime = searchEnabledTime?.toInstant()?.toLocalDateTime(TimeZone.currentSystemDefault()),
        searchDisabledTime = searchDisabledTime?.toInstant()?.toLocalDateTime(TimeZone.currentSystemDefault()),
        registrationUrl = registrationUrl,
        type = SubEventType.toValue(type),
        kmlData = kmlData
    )

/**
 * The item id is not passed into the domain item. A null tag string falls back to ITEM_OTHER or
 * CATEGORY_BASIC, and a non-null one is resolved by ItemTag.toValue or CategoryTag.toValue.
 */
private val EventDtoV2.ItemDtoV2.asDomain
    get() = EventV2.EventItemV2(
        title = title.toDomain(),
        content = content.toDomain(),
        locationList = locationList.map { it.toDomain() },
        actionUrl = actionUrl.toDomain(),
        imageUrls = imageUrls,
        position = position,
        itemTag = itemTag?.let { ItemTag.toValue(it) } ?: ItemTag.ITEM_OTHER,
        categoryTag = categoryTag?.let { CategoryTag.toValue(it) } ?: CategoryTag.CATEGORY_BASIC
    )

/**
 * Dates are written as instants in the Prague time zone (a missing date stays null). Items and
 * sub-events are converted with the private mappers below.
 */
val EventV2.asDto: EventDtoV2
    get() = EventDtoV2(
        id = id,
        name = name.asDto(),
        fromDate = fromDate?.asPragueTimeZoneInstant?.toString(),
        toDate = toDate?.asPragueTimeZoneInstant?.toString(),
        place = place.asDto(),
        imageUrl = imageUrl,
        colorHexValue = colorHexValue,
        pulseEventId = pulseEventId,
        items = items.map { it.asDto },
        subEvents = subEvents.map { it.asDto },
        showInApp = showInApp
    )

/**
 * The tags are written as their enum names, which are the strings asDomain hands back to toValue.
 * No id is set, so the DTO id keeps its null default.
 */
private val EventV2.EventItemV2.asDto: EventDtoV2.ItemDtoV2
    get() = EventDtoV2.ItemDtoV2(
        title = title.asDto(),
        content = content.asDto(),
        locationList = locationList.map { it.asDto },
        actionUrl = actionUrl.asDto(),
        imageUrls = imageUrls,
        position = position,
        itemTag = itemTag.name,
        categoryTag = categoryTag.name
    )

/**
 * The times are written as Prague instants, and the type as its enum name, for
 * SubEventType.toValue to read back.
 */
private val EventV2.SubEventV2.asDto: EventDtoV2.SubEventDtoV2
    get() = EventDtoV2.SubEventDtoV2(
        subEventId = subEventId,
        tdsEventId = tdsEventId,
        tdsRaceId = tdsRaceId,
        name = name.asDto(),
        description = description.asDto(),
        startTime = startTime?.asPragueTimeZoneInstant?.toString(),
        endTime = endTime?.asPragueTimeZoneInstant?.toString(),
        searchEnabledTime = searchEnabledTime?.asPragueTimeZoneInstant?.toString(),
        searchDisabledTime = searchDisabledTime?.asPragueTimeZoneInstant?.toString(),
        registrationUrl = registrationUrl,
        type = type.name,
        kmlData = kmlData
    )

/**
 * Time of day used for fromDate when the event has no startTime of its own.
 */
private const val DEFAULT_START_TIME = "00:00"

/**
 * Time of day always used for toDate.
 */
private const val DEFAULT_END_TIME = "23:00"

/**
 * Fills any language or URL slot that has no source value.
 */
private const val DEFAULT_STRING_VALUE = ""

/**
 * Compared with item.lng, lowercased in the ITEM_OTHER branch and exactly in the merged branch.
 */
private const val CZECH = "cs"

private const val ENGLISH = "en"

/**
 * Pads a four-character time such as "9:30" to "09:30", because LocalTime.parse needs a two-digit
 * hour. Any other length is returned as it is, so "09:30" is unchanged.
 */
private fun fixTime(time: String): String {
    return if (time.length == 4) {
        "0$time"
    } else {
        time
    }
}

/**
 * Parses an ISO date and an "HH:MM" time, treats the pair as Prague local time and returns the
 * instant text. For example, a date with "23:00" gives the instant for 23:00 Prague time on that
 * day, written in UTC. Either string in the wrong format makes the parse throw.
 */
private fun makeDateTime(dateIn: String, timeIn: String): String {
    return dateIn.toLocalDate().atTime(timeIn.toLocalTime())
        .toInstant(Constants.Zones.PRAGUE_TIME_ZONE)
        .toString()
}

/**
 * Flattens categorised, per-language items and the live-tracking sub-events into the V2 shape.
 * Item order follows the categories, then the first appearance of each tag within a category.
 * Event dates become Prague instants (start at the event's start time or 00:00, end at 23:00).
 */
fun EventDto.toEventDtoV2(): EventDtoV2 {
    // Positions count up across all categories in output order, starting at 0. Ids are fresh
    // random UUIDs, so they differ between runs for the same input.
    var itemId = 0L

    // groupBy keeps keys in order of first appearance, which is what fixes the within-category
    // item order. itemId is shared across both branches and all categories.
    val items: List<EventDtoV2.ItemDtoV2> =
        categories.flatMap { category ->
            category.items.groupBy { it.itemTag }.flatMap { (itemTagKey, items) ->
                // ITEM_OTHER entries stay one per source item; other tags merge their cs/en variants into one item
                if (ItemTag.toValue(itemTagKey) == ItemTag.ITEM_OTHER) {
                    // Each source item becomes one V2 item with only its own language filled in.
                    // An item whose lng is neither cs nor en, for example "de", ends up with empty
                    // cs and en text. The first content URL is used for both languages.
                    items.map { item ->
                        EventDtoV2.ItemDtoV2(
                            id = UUID.randomUUID().toString(),
                            position = itemId++,
                            title = LocalizedValueDto(
                                cs = if (item.lng.lowercase() == CZECH) item.title else DEFAULT_STRING_VALUE,
                                en = if (item.lng.lowercase() == ENGLISH) item.title else DEFAULT_STRING_VALUE,
                            ),
                            content = LocalizedValueDto(
                                cs = if (item.lng.lowercase() == CZECH) item.content else DEFAULT_STRING_VALUE,
                                en = if (item.lng.lowercase() == ENGLISH) item.content else DEFAULT_STRING_VALUE,
                            ),
                            locationList = item.gpsList,
                            actionUrl = LocalizedValueDto(
                                cs = item.contentUrls.firstOrNull() ?: DEFAULT_STRING_VALUE,
                                en = item.contentUrls.firstOrNull() ?: DEFAULT_STRING_VALUE,
                            ),
                            imageUrls = emptyList(),
                            itemTag = item.itemTag,
                            categoryTag = category.categoryTag,
                        )
                    }
                } else {
                    // Here the language is matched exactly, without lowercasing. When several
                    // items share the tag and language, only the first is used, and the rest of
                    // that group adds nothing.
                    val itemCZ = items.find { it.lng == CZECH }
                    val itemEN = items.find { it.lng == ENGLISH }

                    // A whole tag group collapses into a single item. Locations come from the cs
                    // item, else the en item, else an empty list. If a tag has only an en item,
                    // the cs title, content and URL are empty strings.
                    listOf(
                        EventDtoV2.ItemDtoV2(
                            id = UUID.randomUUID().toString(),
                            position = itemId++,
                            title = LocalizedValueDto(
                                cs = itemCZ?.title ?: DEFAULT_STRING_VALUE,
                                en = itemEN?.title ?: DEFAULT_STRING_VALUE,
                            ),
                            content = LocalizedValueDto(
                                cs = itemCZ?.content ?: DEFAULT_STRING_VALUE,
                                en = itemEN?.content ?: DEFAULT_STRING_VALUE,
                            ),
                            locationList = itemCZ?.gpsList
                                ?: itemEN?.gpsList
                                ?: emptyList(),
                            actionUrl = LocalizedValueDto(
                                cs = itemCZ?.contentUrls?.firstOrNull() ?: DEFAULT_STRING_VALUE,
                                en = itemEN?.contentUrls?.firstOrNull() ?: DEFAULT_STRING_VALUE,
                            ),
                            imageUrls = emptyList(),
                            itemTag = itemTagKey,
                            categoryTag = category.categoryTag,
                        ),
                    )
                }
            }
        }

    // Each sub-event takes the calendar date of liveTracking.startTime in Prague time and combines
    // it with its own time of day. If there is no parseable time or no event start, the sub-event
    // falls back to the whole event's start string. End, search-enabled and search-disabled times
    // come from the live-tracking block, so every sub-event gets the same values.
    val subEvents: List<EventDtoV2.SubEventDtoV2> =
        liveTracking?.subEvents?.map { subEvent ->
            val eventDateInstant = liveTracking.startTime?.toInstant()
                ?.toLocalDateTime(Constants.Zones.PRAGUE_TIME_ZONE)?.date
            // A present time that still fails to parse after padding makes LocalTime.parse throw.
            // That aborts the whole conversion rather than falling back.
            val startTime = subEvent.startTime?.let { LocalTime.parse(fixTime(it)) }

            // Both the parsed time and the event date are needed to build a combined start. If
            // either is missing, the raw live-tracking start is used instead.
            val subEventStartDateTime =
                if (startTime != null && eventDateInstant != null) {
                    // For example, if liveTracking.startTime falls on some day in Prague time and
                    // the sub-event time is "9:00", the result is the instant for 09:00 Prague
                    // time on that same day.
                    eventDateInstant
                        .atTime(startTime)
                        .toInstant(Constants.Zones.PRAGUE_TIME_ZONE)
                        .toString()
                } else {
                    // The fallback is the unmodified live-tracking string, which may itself be
                    // null.
                    liveTracking.startTime
                }

            // Every live-tracking sub-event must carry edeeSubEventId. A null value makes the !!
            // throw and ends the conversion. A missing type becomes "UNKNOWN", which matches the
            // field default.
            EventDtoV2.SubEventDtoV2(
                subEventId = subEvent.edeeSubEventId!!,
                tdsEventId = subEvent.tdsEventId,
                tdsRaceId = subEvent.tdsRaceId,
                name = subEvent.name?.toLocalizedValueDto() ?: LocalizedValueDto(),
                description = subEvent.content?.toLocalizedValueDto() ?: LocalizedValueDto(),
                startTime = subEventStartDateTime,
                endTime = liveTracking.endTime,
                searchEnabledTime = liveTracking.searchEnabledTime,
                searchDisabledTime = liveTracking.searchDisabledTime,
                type = subEvent.type ?: "UNKNOWN",
            )
        } ?: emptyList()

    // A missing id becomes 0. The single place string fills both the cs and en slots. fromDate
    // uses the event's own startTime, which is not passed through fixTime, or 00:00 when there is
    // none. showInApp is not set, so it keeps its default of true.
    return EventDtoV2(
        id = this.id ?: 0,
        name = name?.toLocalizedValueDto() ?: LocalizedValueDto(),
        fromDate = fromDate?.let { makeDateTime(it, startTime ?: DEFAULT_START_TIME) },
        toDate = toDate?.let { makeDateTime(it, DEFAULT_END_TIME) },
        place = LocalizedValueDto(place, place),
        imageUrl = imageUrls.firstOrNull() ?: DEFAULT_STRING_VALUE,
        colorHexValue = colorHexValue,
        pulseEventId = pulseEventId,
        items = items,
        subEvents = subEvents,
    )
}
