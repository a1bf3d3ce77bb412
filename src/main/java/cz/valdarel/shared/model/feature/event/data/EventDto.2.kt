package cz.valdarel.shared.model.feature.event.data

import cz.valdarel.shared.model.common.data.LocalizedStringValueDto
import cz.valdarel.shared.model.feature.event.domain.Event
import cz.valdarel.shared.model.feature.event.domain.VirtualPartner
import kotlinx.datetime.toLocalDate
import kotlinx.datetime.toLocalTime

/**
 * Every field has a default, so a partially filled instance can still be built. Empty strings and
 * lists stand in for absent values.
 */
internal data class EventDto(
    val id: Long? = null,
    val trackEventId: Long? = null,
    val name: LocalizedStringValueDto? = null,
    val url: LocalizedStringValueDto? = null,
    val place: String = "",
    val fromDate: String? = null,
    val toDate: String? = null,
    val startTime: String? = null,
    val imageUrls: List<String> = emptyList(),
    val categories: List<EventCategoryDto> = emptyList(),
    val colorHexValue: String = "",
    val perex: LocalizedStringValueDto? = null,
    val desc: LocalizedStringValueDto? = null,
    val pulseEventId: String? = null,
    val liveTracking: LiveTrackingDto? = null,
    val virtualPartnersIds: List<Long> = emptyList()
) {
    /**
     * Time fields stay raw strings and are only interpreted by asDomain.
     */
    data class LiveTrackingDto(
        val startTime: String? = null,
        val endTime: String? = null,
        val searchEnabledTime: String? = null,
        val searchDisabledTime: String? = null,
        val subEvents: List<SubEventDto> = emptyList(),
        val edeeEventId: Long? = null,
        val tdsRaceId: Long? = null
    ) {

        data class SubEventDto(
            val edeeSubEventId: Long? = null,
            val type: String? = null,
            val defaultSubEvent: Boolean = false,
            val startTime: String? = null,
            val name: LocalizedStringValueDto? = null,
            val perex: LocalizedStringValueDto? = null,
            val content: LocalizedStringValueDto? = null,
            val tdsRaceId: Long? = null,
            val tdsEventId: Long? = null
        )
    }

    /**
     * Missing ids map to 0, and trackEventId falls back to id before 0. Example: trackEventId null
     * and id 42 gives 42. The date and time strings are parsed with kotlinx-datetime in ISO form,
     * such as "2024-05-12" or "09:30", so a malformed non-null value throws instead of mapping to
     * null. virtualPartners is used as given and is not filtered against virtualPartnersIds here.
     */
    fun toDomain(virtualPartners: List<VirtualPartner>) = Event(
        id = id ?: 0,
        trackEventId = trackEventId ?: id ?: 0,
        name = name?.toDomain(),
        url = url?.toDomain(),
        imageUrls = imageUrls,
        fromDate = fromDate?.toLocalDate(),
        toDate = toDate?.toLocalDate(),
        startTime = startTime?.toLocalTime(),
        place = place,
        categories = categories.map(EventCategoryDto::toDomain),
        perex = perex?.toDomain(),
        desc = desc?.toDomain(),
        colorHexValue = colorHexValue,
        pulseEventId = pulseEventId,
        liveTracking = liveTracking?.asDomain,
        virtualPartners = virtualPartners
    )
}
