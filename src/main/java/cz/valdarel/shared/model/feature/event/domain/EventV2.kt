package cz.valdarel.shared.model.feature.event.domain

import cz.valdarel.shared.model.common.domain.LocalizedValue
import cz.valdarel.shared.model.common.domain.Location
import cz.valdarel.shared.model.feature.event.domain.tag.CategoryTag
import cz.valdarel.shared.model.feature.event.domain.tag.ItemTag
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.SubEventType
import kotlinx.datetime.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.todayIn

/**
 * Represents a running event with multilingual content support and structured organization
 */
data class EventV2(
    val id: Long,
    val name: LocalizedValue,
    val fromDate: LocalDateTime?,
    val toDate: LocalDateTime?,
    val place: LocalizedValue,
    val imageUrl: String?,
    val colorHexValue: String,
    val pulseEventId: String?,
    val items: List<EventItemV2>,
    val subEvents: List<SubEventV2>,
    val showInApp: Boolean
) {
    /**
     * Data class representing a single content item of the event
     */
    data class EventItemV2(
        val title: LocalizedValue,
        val content: LocalizedValue,
        val locationList: List<Location>,
        val actionUrl: LocalizedValue,
        val imageUrls: List<String>, // List of image URLs associated with this item
        val position: Long?,
        val itemTag: ItemTag,
        val categoryTag: CategoryTag,
    ) {
        /**
         * Gets localized title in its stripped form
         */
        fun getTitleStripped(lng: String): String = title.strippedValueFor(lng)

        /**
         * Gets localized content in its stripped form
         */
        fun getContentStripped(lng: String): String = content.strippedValueFor(lng)

        /**
         * Checks if this item has content in the specified language
         */
        fun hasContentFor(lng: String): Boolean = title.hasContentFor(lng) || content.hasContentFor(lng)

        /**
         * This is a hand-written version of the data class output. A field added to the
         * constructor will not appear here unless it is also added to the string.
         */
        override fun toString(): String =
            "EventItemV2(" +
                "title=$title, " +
                "content=$content, " +
                "locationList=$locationList, " +
                "actionUrl=$actionUrl, " +
                "imageUrls=$imageUrls, " +
                "position=$position, " +
                "itemTag=$itemTag, " +
                "categoryTag=$categoryTag" +
                ")"
    }

    /**
     * Data class representing a sub-event of the event
     */
    data class SubEventV2(
        val subEventId: Long?,
        val tdsEventId: Long?, // TDS reference
        val tdsRaceId: Long?, // TDS reference
        val name: LocalizedValue,
        val description: LocalizedValue,
        val startTime: LocalDateTime?,
        val endTime: LocalDateTime?,
        val searchEnabledTime: LocalDateTime?,
        val searchDisabledTime: LocalDateTime?,
        val registrationUrl: String?,
        val type: SubEventType,
        // KML data
        val kmlData: String? = null,
    ) {
        /**
         * Gets localized name for display in the specified language
         */
        fun getName(lng: String): String = name.valueFor(lng)

        /**
         * Gets localized name in its stripped form
         */
        fun getNameStripped(lng: String): String = name.strippedValueFor(lng)

        /**
         * Gets localized description in its stripped form
         */
        fun getDescriptionStripped(lng: String): String = description.strippedValueFor(lng)

        /**
         * Null fields print as "N/A", so a real string value "N/A" looks the same as null in the
         * output.
         */
        override fun toString(): String =
            """
            SubEventV2(
                subEventId = ${subEventId ?: "N/A"},
                tdsEventId = ${tdsEventId ?: "N/A"},
                tdsRaceId = ${tdsRaceId ?: "N/A"},
                name = $name,
                description = $description,
                startTime = ${startTime ?: "N/A"},
                endTime = ${endTime ?: "N/A"},
                searchEnabledTime = ${searchEnabledTime ?: "N/A"},
                searchDisabledTime = ${searchDisabledTime ?: "N/A"},
                registrationUrl = ${registrationUrl ?: "N/A"},
                type = $type,
                kmlData = ${kmlData ?: "N/A"}
            )
            """.trimIndent()
    }

    /**
     * Gets all non-null sub-event IDs associated with this event
     */
    fun getSubEventIds(): List<Long> = subEvents.mapNotNull { it.subEventId }

    /**
     * Gets sorted category tags that have items available for the specified language
     */
    fun getSortedCategoryTags(lng: String): List<CategoryTag> =
        items
            .filter { it.hasContentFor(lng) }
            .sortedBy { it.position }
            .groupBy { it.categoryTag }
            .keys
            .toList()

    /**
     * Gets all available categories with their associated items for the specified language
     */
    fun getAvailableCategories(lng: String): Map<CategoryTag, List<EventItemV2>> =
        items
            .filter { it.hasContentFor(lng) }
            .sortedBy { it.position }
            .groupBy { it.categoryTag }

    /**
     * Checks if this event has an active Pulse streaming
     */
    val hasActivePulseStreaming: Boolean
        get() = !pulseEventId.isNullOrBlank()

    /**
     * Gets localized event name for display in the specified language
     */
    fun getName(lng: String): String = name.valueFor(lng)

    /**
     * Gets localized event name in its stripped form
     */
    fun getNameStripped(lng: String): String = name.strippedValueFor(lng)

    /**
     * Gets localized place name in its stripped form
     */
    fun getPlaceStripped(lng: String): String = place.strippedValueFor(lng)

    /**
     * Converts color hex value to a decimal value with full alpha, falling back to a default color
     */
    val colorDecimalValue: Long
        get() =
            try {
                "ff${colorHexValue.removePrefix("#")}".toLong(16)
            } catch (e: Exception) {
                "ff${"#ff7777".removePrefix("#")}".toLong(16)
            }

    /**
     * Gets human-readable event type description
     */
    val eventTypeDescription: String
        get() =
            when (eventDistanceType) {
                // This when has no else branch, so it compiles only while it covers every
                // DistanceType value. Adding a value requires a new branch here.
                DistanceType.HALF_MARATHON -> EventTypeDesc.HalfMarathon.value
                // The marathon label is also what unmatched names end up with, because
                // eventDistanceType defaults to MARATHON.
                DistanceType.MARATHON -> EventTypeDesc.Marathon.value
            }

    /**
     * Determines the event distance type based on event names
     */
    val eventDistanceType: DistanceType
        get() {
            // Only the Czech and English names are checked. A half-marathon word in either
            // language is enough to classify the event.
            val allTitles = listOf(name.cs, name.en)
            // joinToString puts ", " between the names, and lowercase makes "Half" and "HALF"
            // match the lowercase pattern.
            val allTitlesAsOneWord = allTitles.joinToString().lowercase()
            // "1/2" is matched literally, because neither "/" nor the digits are special in a
            // regex.
            val oldPatternForHalf = Regex("(half|1/2)")
            // This is a substring search, so any name containing "half" counts, for example
            // "Halftime Run". Blank names never match.
            return if (oldPatternForHalf.containsMatchIn(allTitlesAsOneWord)) {
                // This branch is taken if at least one of the two names matches.
                DistanceType.HALF_MARATHON
            } else {
                // Every event that is not recognised as a half marathon falls back to MARATHON,
                // including events whose names are empty.
                DistanceType.MARATHON
            }
        }

    /**
     * Returns unique sub-events based on tdsRaceId, tdsEventId, and subEventId
     */
    val uniqueSubEvents: List<SubEventV2>
        get() =
            subEvents.distinctBy {
                // distinctBy keeps the first sub-event for each key, in list order. Null ids
                // compare equal, so sub-events whose three ids are all null collapse into one.
                Triple(it.tdsRaceId, it.tdsEventId, it.subEventId)
            }

    /**
     * Returns sub-events that are valid for further processing
     * Requirement: tdsRaceId must be not null, tdsEventId must be not null, kmlData must not be null
     */
    val validSubEvents: List<SubEventV2>
        get() =
            uniqueSubEvents.filter { subEvent ->
                subEvent.tdsRaceId != null &&
                    subEvent.tdsEventId != null &&
                    subEvent.kmlData != null
            }

    /**
     * Items are reported only as a count, while every sub-event is printed in full, including its
     * kmlData, which can make this string very long.
     */
    override fun toString(): String =
        """
            EventV2(
                id = $id,
                name = $name,
                fromDate = ${fromDate ?: "N/A"},
                toDate = ${toDate ?: "N/A"},
                place = $place,
                imageUrl = ${imageUrl ?: "N/A"},
                colorHexValue = $colorHexValue,
                pulseEventId = ${pulseEventId ?: "N/A"},
                items = ${items.size} items,
                showInApp = $showInApp,
                subEvents = ${subEvents.size} sub-events:
                    ${subEvents.joinToString(separator = "\n") {
            it.toString()
        }}
            )
        """.trimIndent()

    /**
     * The labels are private and are used only by eventTypeDescription. Changing their text
     * changes what callers display.
     */
    private sealed class EventTypeDesc(
        val value: String,
    ) {
        // This label is returned for DistanceType.HALF_MARATHON.
        object HalfMarathon : EventTypeDesc("1/2 Marathon")

        // This label is returned for DistanceType.MARATHON.
        object Marathon : EventTypeDesc("Marathon")
    }
}

// Only the first valid sub-event decides whether live tracking is active.
val EventV2.isLiveTrackingActive: Boolean
    get() {
        // Any missing piece (sub-event, KML data, either search time) turns tracking off rather
        // than failing.
        val subEvent = validSubEvents.firstOrNull() ?: return false
        subEvent.kmlData ?: return false
        val searchEnabledTime = subEvent.searchEnabledTime ?: return false
        val searchDisabledTime = subEvent.searchDisabledTime ?: return false
        val currentDateTime = Clock
            .System
            .now()
            .toLocalDateTime(TimeZone.currentSystemDefault())

        // Both ends are inclusive and compared as local wall-clock times in the device's zone.
        return currentDateTime in searchEnabledTime..searchDisabledTime
    }

val EventV2.startTime: LocalDateTime?
    get() = validSubEvents.mapNotNull { it.startTime }.minByOrNull { it }

val EventV2.endTime: LocalDateTime?
    get() = validSubEvents.mapNotNull { it.endTime }.maxByOrNull { it }

val EventV2.searchDisabledTime: LocalDateTime?
    get() = validSubEvents.mapNotNull { it.searchDisabledTime }.maxByOrNull { it }

/**
 * This takes the earliest enabled time across sub-events.
 */
val EventV2.searchEnabledTime: LocalDateTime?
    get() = validSubEvents.mapNotNull { it.searchEnabledTime }.minByOrNull { it }

val EventV2.isPulseTvActive: Boolean
    get() {
        // The window opens three days before the earliest start date and closes one day after the
        // latest end date, inclusive; for example, a race from the 10th to the 12th is active from
        // the 7th through the 13th.
        val startDate = startTime?.date?.minus(DatePeriod(days = 3)) ?: return false
        val endDate = endTime?.date?.plus(DatePeriod(days = 1)) ?: return false
        val currentDate = Clock.System.todayIn(TimeZone.currentSystemDefault())

        return currentDate in startDate..endDate
    }

/**
 * Groups keep the order in which each tag first appears in items, not the order of categoryOrders.
 */
fun EventV2.getCategorizedItems(): List<List<EventV2.EventItemV2>> =
    items.groupBy { it.itemTag }.values.toList()
