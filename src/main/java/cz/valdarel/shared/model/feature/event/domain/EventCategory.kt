/*
 * A category of event items with a localized name, where getName and getItems use the requested
 * language when name has a value for it and otherwise fall back to default(lng).
 */
package cz.valdarel.shared.model.feature.event.domain

import cz.valdarel.shared.model.common.Constants.Languages.default
import cz.valdarel.shared.model.common.domain.LocalizedStringValue
import cz.valdarel.shared.model.feature.event.domain.tag.CategoryTag

data class EventCategory(
    val categoryTag: CategoryTag,
    internal val name: LocalizedStringValue?,
    val items: List<EventItem>
) {
    fun getName(lng: String): String {
        // For example, if name holds only "cs" and "en", then "de" resolves through default("de").
        return if(languages.contains(lng)) {
            name?.valueFor(lng)
        } else {
            name?.valueFor(default(lng))
        } ?: "-"
    }

    fun getItems(lng: String): List<EventItem> {
        return if(languages.contains(lng)) {
            items.filter { it.lng == lng }
        } else {
            items.filter { it.lng == default(lng) }
        }
    }

    /**
     * Comes from the name map's keys, not from items, so getItems can return an empty list if no
     * item uses the chosen language.
     */
    val languages: Collection<String>
        get() = name?.values?.keys ?: emptyList()
}
