package cz.valdarel.shared.model.feature.event.data

import cz.valdarel.shared.model.common.data.LocalizedValueDto
import cz.valdarel.shared.model.common.data.asDto
import cz.valdarel.shared.model.common.data.toDomain
import cz.valdarel.shared.model.common.data.toLocalizedValueDto
import cz.valdarel.shared.model.common.extensions.asPragueTimeZoneInstant
import cz.valdarel.shared.model.feature.event.domain.EventV2
import cz.valdarel.shared.model.feature.event.domain.tag.CategoryTag
import cz.valdarel.shared.model.feature.event.domain.tag.ItemTag
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.SubEventType

import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * Sub-event times are parsed as instants and shown as local date-times in the device's current
 * time zone.
 */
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
 * Missing tags fall back to ITEM_OTHER and CATEGORY_BASIC, so every domain item has both tags.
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
 * Dates are written as instants in the Prague time zone. Items and sub-events are converted with
 * the private mappers below.
 */
val EventV2.asDto: EventDtoV2
    get() = EventDtoV2(
        id = id,
        name = name.asDto(),
        fromDate = fromDate?.asPragueTimeZoneInstant.toString(),
        toDate = toDate?.asPragueTimeZoneInstant.toString(),
        place = place.asDto(),
        imageUrl = imageUrl,
        color = colorHexValue,
        pulseId = pulseEventId,
        items = items.map { it.asDto },
        timeBands = subEvents.map { it.asDto },
        showInApp = showInApp
    )

private val EventV2.EventItemV2.asDto: EventDtoV2.ItemDtoV2
    get() = EventDtoV2.ItemDtoV2(
        title = title.asDto(),
        content = content.asDto(),
        locationList = locationList.map { it.asDto },
        actionUrl = actionUrl.asDto(),
        imageUrls = imageUrls,
        itemTag = itemTag.name,
        categoryTag = categoryTag.name
    )

private val EventV2.SubEventV2.asDto: EventDtoV2.SubEventDtoV2
    get() = EventDtoV2.SubEventDtoV2(
        subEventId = subEventId,
        tdsEventId = tdsEventId,
        tdsRaceId = tdsRaceId,
        name = name.asDto(),
        description = description.asDto(),
        startTime = startTime?.asPragueTimeZoneInstant.toString(),
        endTime = endTime?.asPragueTimeZoneInstant.toString(),
        searchEnabledTime = searchEnabledTime?.asPragueTimeZoneInstant.toString(),
        searchDisabledTime = searchDisabledTime?.asPragueTimeZoneInstant.toString(),
        registrationUrl = registrationUrl,
        type = type.name,
        kmlData = kmlData
    )

/**
 * Flattens categorised, per-language items and the live-tracking sub-events into the V2 shape.
 * Item order follows the categories, then the first appearance of each tag within a category.
 */
fun EventDto.toEventDtoV2(): EventDtoV2 {
    val itemsV2 = mutableListOf<EventDtoV2.ItemDtoV2>()
    val timeBandsV2 = mutableListOf<EventDtoV2.SubEventDtoV2>()

    this.categories.forEach { category ->
        val itemsByTitle = category.items.groupBy { it.itemTag }

        itemsByTitle.forEach { (title, items) ->
            // ITEM_OTHER entries stay one per source item; other tags merge their cs/en variants into one item
            when (ItemTag.toValue(title)) {
                ItemTag.ITEM_OTHER -> {
                    // Each source item carries one language, so the other language's title and
                    // content stay empty. The first content URL is used for both languages.
                    items.forEach { item ->
                        itemsV2.add(
                            EventDtoV2.ItemDtoV2(
                                title = LocalizedValueDto(
                                    cs = if (item.lng.lowercase() == "cs") item.title else "",
                                    en = if (item.lng.lowercase() == "en") item.title else ""
                                ),
                                content = LocalizedValueDto(
                                    cs = if (item.lng.lowercase() == "cs") item.content else "",
                                    en = if (item.lng.lowercase() == "en") item.content else ""
                                ),
                                actionUrl = LocalizedValueDto(
                                    cs = item.contentUrls.firstOrNull() ?: "",
                                    en = item.contentUrls.firstOrNull() ?: ""
                                ),
                                locationList = item.gpsList,
                                imageUrls = emptyList(),
                                itemTag = item.itemTag,
                                categoryTag = category.categoryTag
                            )
                        )
                    }
                }

                else -> {
                    // Only the first "cs" and first "en" item per tag are merged. Any further
                    // items with the same tag and language are dropped. This match is
                    // case-sensitive, unlike the lowercase comparison used for ITEM_OTHER.
                    val csItem = items.find { it.lng == "cs" }
                    val enItem = items.find { it.lng == "en" }

                    // A tag with items in neither "cs" nor "en" still produces an item, with all
                    // texts empty.
                    val newItem = EventDtoV2.ItemDtoV2(
                        title = LocalizedValueDto(
                            cs = csItem?.title ?: "",
                            en = enItem?.title ?: ""
                        ),
                        content = LocalizedValueDto(
                            cs = csItem?.content ?: "",
                            en = enItem?.content ?: ""
                        ),
                        actionUrl = LocalizedValueDto(
                            cs = csItem?.contentUrls?.firstOrNull() ?: "",
                            en = enItem?.contentUrls?.firstOrNull() ?: ""
                        ),
                        locationList = csItem?.gpsList ?: enItem?.gpsList ?: emptyList(),
                        imageUrls = emptyList(),
                        itemTag = title,
                        categoryTag = category.categoryTag
                    )
                    itemsV2.add(newItem)
                }
            }
        }
    }

    // End, search-enabled and search-disabled times come from the live-tracking block, not from
    // each time band, so every sub-event gets the same values. With no live tracking or no
    // sub-events, the event has no time bands.
    val timeBands = this.liveTracking?.subEvents?.map { timeBand ->
        EventDtoV2.SubEventDtoV2(
            subEventId = timeBand.edeeSubEventId!!,
            tdsEventId = timeBand.tdsEventId,
            tdsRaceId = timeBand.tdsRaceId,
            name = timeBand.name?.toLocalizedValueDto() ?: LocalizedValueDto(),
            description = timeBand.content?.toLocalizedValueDto() ?: LocalizedValueDto(),
            startTime = timeBand.startTime,
            endTime = this.liveTracking?.endTime,
            searchEnabledTime = this.liveTracking?.searchEnabledTime,
            searchDisabledTime = this.liveTracking?.searchDisabledTime,
            registrationUrl = "",
            type = timeBand.type ?: "UNKNOWN"
        )
    } ?: emptyList()

    timeBandsV2.addAll(timeBands)

    return EventDtoV2(
        id = this.id ?: 0,
        name = this.name?.toLocalizedValueDto() ?: LocalizedValueDto(),
        fromDate = this.fromDate,
        toDate = this.toDate,
        place = LocalizedValueDto(this.place, this.place),
        imageUrl = this.imageUrls.firstOrNull() ?: "",
        color = this.colorHexValue,
        pulseId = this.pulseEventId,
        items = itemsV2,
        timeBands = timeBandsV2
    )
}
