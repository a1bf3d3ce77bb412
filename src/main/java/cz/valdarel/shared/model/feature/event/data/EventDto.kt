package cz.valdarel.shared.model.feature.event.data

import cz.valdarel.shared.model.common.data.LocalizedStringValueDto
import cz.valdarel.shared.model.common.data.asDto
import cz.valdarel.shared.model.feature.event.domain.Event
import cz.valdarel.shared.model.feature.event.domain.EventCategory
import cz.valdarel.shared.model.feature.event.domain.EventItem
import cz.valdarel.shared.model.feature.event.domain.VirtualPartner
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.SubEventType
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDate
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.toLocalTime

/**
 * Every field has a default, so an instance can be built with no arguments.
 */
data class EventDto(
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
     * The window times are instant strings, which the mappers below convert to and from local
     * date-times of the system zone.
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

        /**
         * Unlike the parent's times, startTime stays a string and passes through unchanged in both
         * directions.
         */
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
     * id 42 with no trackEventId gives 42 for both, and both absent give 0. Malformed date or time
     * strings throw while parsing, and virtualPartners is used as given, not matched against
     * virtualPartnersIds.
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

/**
 * Each instant is shown as wall time in the device zone, so 10:00 UTC becomes 12:00 where the zone
 * is two hours ahead of UTC.
 */
private val EventDto.LiveTrackingDto.asDomain: Event.LiveTracking
    get() = Event.LiveTracking(
        startTime = startTime?.toInstant()?.toLocalDateTime(TimeZone.currentSystemDefault()),
        endTime = endTime?.toInstant()?.toLocalDateTime(TimeZone.currentSystemDefault()),
        searchEnabledTime = searchEnabledTime?.toInstant()?.toLocalDateTime(TimeZone.currentSystemDefault()),
        searchDisabledTime = searchDisabledTime?.toInstant()?.toLocalDateTime(TimeZone.currentSystemDefault()),
        subEvents = subEvents.map { it.asDomain },
        edeeEventId = edeeEventId,
        tdsRaceId = tdsRaceId,
    )

/**
 * The type string, even when null, is resolved by SubEventType.toValue.
 */
private val EventDto.LiveTrackingDto.SubEventDto.asDomain: Event.LiveTracking.SubEvent
    get() = Event.LiveTracking.SubEvent(
        edeeSubEventId = edeeSubEventId,
        type = SubEventType.toValue(type),
        defaultSubEvent = defaultSubEvent,
        startTime = startTime,
        name = name?.toDomain(),
        perex = perex?.toDomain(),
        content = content?.toDomain(),
        tdsRaceId = tdsRaceId,
        tdsEventId = tdsEventId,
    )

val EventItem.asDto: EventItemDto
    get() = EventItemDto(
        itemTag = itemTag.name,
        lng = lng,
        title = title,
        content = content,
        contentUrls = contentUrls,
        gpsList = gpsList.map { it.asDto },
        edeeUrl = edeeUrl,
        edeeSourceId = edeeSourceId,
    )

val EventCategory.asDto: EventCategoryDto
    get() = EventCategoryDto(
        categoryTag = categoryTag.name,
        name = name?.asDto,
        items = items.map { it.asDto },
    )

val Event.asDto: EventDto
    get() = EventDto(
        id,
        trackEventId,
        name?.asDto,
        url?.asDto,
        place.orEmpty(),
        fromDate?.toString(),
        toDate?.toString(),
        startTime?.toString(),
        imageUrls,
        categories.map { it.asDto },
        colorHexValue,
        perex?.asDto,
        desc?.asDto,
        pulseEventId,
        liveTracking?.asDto,
        virtualPartners.map {
            // These ids fill virtualPartnersIds.
            it.targetPageTreeSourceId
        },
    )

/**
 * Inverse of asDomain: local times become instants in the current system zone, so values survive a
 * round trip only when both sides use the same zone.
 */
private val Event.LiveTracking.asDto: EventDto.LiveTrackingDto
    get() = EventDto.LiveTrackingDto(
        startTime = startTime?.toInstant(TimeZone.currentSystemDefault())?.toString(),
        endTime = endTime?.toInstant(TimeZone.currentSystemDefault())?.toString(),
        searchEnabledTime = searchEnabledTime?.toInstant(TimeZone.currentSystemDefault())?.toString(),
        searchDisabledTime = searchDisabledTime?.toInstant(TimeZone.currentSystemDefault())?.toString(),
        subEvents = subEvents.map { it.asDto },
        edeeEventId = edeeEventId,
        tdsRaceId = tdsRaceId,
    )

/**
 * The type is written as its name for SubEventType.toValue to read back.
 */
private val Event.LiveTracking.SubEvent.asDto: EventDto.LiveTrackingDto.SubEventDto
    get() = EventDto.LiveTrackingDto.SubEventDto(
        edeeSubEventId = edeeSubEventId,
        type = type.name,
        defaultSubEvent = defaultSubEvent,
        startTime = startTime,
        name = name?.asDto,
        perex = perex?.asDto,
        content = content?.asDto,
        tdsRaceId = tdsRaceId,
        tdsEventId = tdsEventId,
    )
