/*
 * Holds one event item in transport form, with every property defaulted, and converts it into the
 * domain EventItem, where the tag string becomes an ItemTag and each location becomes its domain
 * form.
 */
package cz.valdarel.shared.model.feature.event.data

import cz.valdarel.shared.model.common.data.LocationDto
import cz.valdarel.shared.model.feature.event.domain.EventItem
import cz.valdarel.shared.model.feature.event.domain.tag.ItemTag

data class EventItemDto(
    val itemTag: String = "",
    val lng: String = "cs",
    val title: String = "",
    val content: String = "",
    val contentUrls: List<String> = listOf(),
    val gpsList: List<LocationDto> = listOf(),
    val edeeUrl: String = "",
    val edeeSourceId: Long = -1L
) {
    fun toDomain(): EventItem {
        // The raw tag string is resolved through ItemTag.toValue, so what an empty or unknown tag
        // yields depends entirely on that function.
        val itemTagEnum = ItemTag.toValue(itemTag)
        return EventItem(
            itemTag = itemTagEnum,
            lng = lng,
            title = title,
            content = content,
            contentUrls = contentUrls,
            gpsList = gpsList.map { it.toDomain() },
            edeeUrl = edeeUrl,
            edeeSourceId = edeeSourceId
        )
    }
}
