package cz.valdarel.shared.model.feature.event.data

import cz.valdarel.shared.model.common.data.asDto
import cz.valdarel.shared.model.feature.event.domain.Event
import cz.valdarel.shared.model.feature.event.domain.EventCategory
import cz.valdarel.shared.model.feature.event.domain.EventItem
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.SubEventType
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * String times are parsed as ISO instants and shown in the device zone; an unparseable string
 * makes toInstant throw rather than yield null.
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
 * SubEvent startTime is copied as is, unlike the LiveTracking times, which are converted between
 * instant and device-local time.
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
        itemTagKey = itemTag.name,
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

/**
 * Arguments are positional, so their order must match the EventDto constructor. A null place is
 * stored as an empty string, so it reads back as "" and not null.
 */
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
            // Only the target page id of each virtual partner is stored; the rest of the partner
            // is not kept in the DTO.
            it.targetPageTreeSourceId
        },
    )

/**
 * Local times are read in the device zone before serialising as instants, so a device in another
 * zone than the one that parsed them stores shifted instants.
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
