/*
 * Holds a deprecated event record whose localized text fields are resolved per language, with
 * HTML-stripped variants for the perex, the description and each sub-event's content. It also
 * filters categories by language, collects sub-event ids and deduplicates sub-events from live
 * tracking, and turns the stored hex color into an ARGB number. The event type label comes from
 * the first stored name value.
 */
package cz.valdarel.shared.model.feature.event.domain

import cz.valdarel.shared.model.common.domain.LocalizedStringValue
import cz.valdarel.shared.model.feature.event.domain.tag.CategoryTag
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.SubEventType
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime

@Suppress("DEPRECATION")
@Deprecated(
    message = "Use EventV2 instead",
    replaceWith = ReplaceWith("EventV2")
)
data class Event(
    val id: Long,
    val trackEventId: Long,
    internal val name: LocalizedStringValue?,
    internal val url: LocalizedStringValue?,
    val imageUrls: List<String>,
    val fromDate: LocalDate?,
    val toDate: LocalDate?,
    val startTime: LocalTime?,
    val place: String? = "",
    internal val categories: List<EventCategory>,
    val perex: LocalizedStringValue?,
    val desc: LocalizedStringValue?,
    val colorHexValue: String,
    val pulseEventId: String?,
    val liveTracking: LiveTracking?,
    val virtualPartners: List<VirtualPartner>
) {

    /**
     * Each localized getter returns an empty string when the field is null or has no value for
     * lng, so callers never receive null.
     */
    fun getName(lng: String): String = name?.valueFor(lng) ?: ""

    fun getUrl(lng: String): String = url?.valueFor(lng) ?: ""

    fun getPerex(lng: String): String = perex?.valueFor(lng) ?: ""

    fun getPerexStripped(lng: String): String = getPerex(lng).stripHtml

    fun getDesc(lng: String): String = desc?.valueFor(lng) ?: ""

    fun getDescStripped(lng: String): String = getDesc(lng).stripHtml

    fun getAvailableCategories(lng: String): List<EventCategory> =
        categories.filterNot {
            // A category is dropped only when it has no items for lng, but the virtual-partners
            // category is kept even when it is empty.
            it.getItems(lng).isEmpty() && it.categoryTag != CategoryTag.CATEGORY_VIRTUAL_PARTNERS
        }

    /**
     * Sub-events without an edeeSubEventId are skipped, and the result is empty when there is no
     * live tracking.
     */
    fun getSubEventIds(): List<Long> = liveTracking?.subEvents?.mapNotNull {
        it.edeeSubEventId
    } ?: emptyList()

    // Prefixes a fully opaque alpha channel; falls back to a default color on unparsable input.
    fun getColorDecimalValue() = try {
        "ff${colorHexValue.removePrefix("#")}".toLong(16)
    } catch (e: Exception) {
        "ff${"#ff7777".removePrefix("#")}".toLong(16)
    }

    /**
     * True only when pulseEventId is non-null and contains a non-whitespace character.
     */
    val hasActivePulseStreaming: Boolean
        get() = !pulseEventId.isNullOrBlank()

    fun getEventTypeDescription(): String {
        // This ignores the requested language and takes the first stored name value. A null name
        // or no values gives Unknown.
        val eventType = name?.values?.values?.firstOrNull()?.lowercase()?.let {
            // Matching runs on the lowercased name, so "Half Marathon" and "1/2 Marathon" both
            // give HalfMarathon, and every other name gives Marathon.
            val halfMarathonPattern = "(half|1/2)".toRegex()
            if (halfMarathonPattern.containsMatchIn(it)) {
                EventTypeDesc.HalfMarathon
            } else {
                EventTypeDesc.Marathon
            }
        } ?: EventTypeDesc.Unknown
        return eventType.value
    }

    data class LiveTracking(
        val startTime: LocalDateTime?,
        val endTime: LocalDateTime?,
        val searchEnabledTime: LocalDateTime?,
        val searchDisabledTime: LocalDateTime?,
        val subEvents: List<SubEvent>,
        val edeeEventId: Long?,
        val tdsRaceId: Long?,
    ) {
        fun getUniqueSubEvents(): List<SubEvent> {
            val seen = HashSet<Pair<Long?, Long?>>()
            // HashSet.add returns false for a pair it has already seen, so only the first
            // sub-event per (tdsRaceId, tdsEventId) is kept, in the original order. Two sub-events
            // with both ids null count as duplicates.
            return subEvents.filter { seen.add(it.tdsRaceId to it.tdsEventId) }
        }

        data class SubEvent(
            val edeeSubEventId: Long?,
            val type: SubEventType,
            val defaultSubEvent: Boolean,
            val startTime: String?,
            val name: LocalizedStringValue?,
            val perex: LocalizedStringValue?,
            val content: LocalizedStringValue?,
            val tdsRaceId: Long?,
            val tdsEventId: Long?
        ) {
            fun getName(lng: String): String = name?.valueFor(lng) ?: ""

            fun getPerex(lng: String): String = perex?.valueFor(lng) ?: ""

            fun getPerexStripped(lng: String): String = getPerex(lng).stripHtml

            fun getContent(lng: String): String = content?.valueFor(lng) ?: ""

            fun getContentStripped(lng: String): String = getContent(lng).stripHtml
        }
    }

    private sealed class EventTypeDesc(val value: String){
        object Marathon: EventTypeDesc("Marathon")
        object HalfMarathon: EventTypeDesc("1/2 Marathon")
        /**
         * Unknown has the same label as Marathon, so an event without a name is described as a
         * full marathon.
         */
        object Unknown: EventTypeDesc("Marathon")
    }
}
