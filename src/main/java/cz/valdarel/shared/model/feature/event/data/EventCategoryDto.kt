package cz.valdarel.shared.model.feature.event.data

import cz.valdarel.shared.model.common.data.LocalizedStringValueDto
import cz.valdarel.shared.model.feature.event.domain.EventCategory
import cz.valdarel.shared.model.feature.event.domain.tag.CategoryTag

data class EventCategoryDto(
    val categoryTag: String = "",
    val name: LocalizedStringValueDto? = null,
    val items: List<EventItemDto> = emptyList(),
) {
    /**
     * An unknown or empty categoryTag string is left to CategoryTag.toValue to map; the DTO
     * defaults make every field optional.
     */
    fun toDomain() = EventCategory(
        categoryTag = CategoryTag.toValue(categoryTag),
        name = name?.toDomain(),
        items = items.map { it.toDomain() },
    )
}
