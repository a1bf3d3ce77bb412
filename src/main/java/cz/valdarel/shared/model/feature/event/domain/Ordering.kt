/*
 * Sets the order in which info categories are shown and gives each one a label in Czech and
 * English. The `name` getter builds a new LocalizedStringValue, keyed by "cs" and "en", on every
 * read.
 */
package cz.valdarel.shared.model.feature.event.domain

import cz.valdarel.shared.model.common.domain.LocalizedStringValue
import cz.valdarel.shared.model.feature.event.domain.tag.ItemTag

/**
 * Every ItemTag entry, in declaration order.
 */
internal val allItemTags = ItemTag.entries

/**
 * Position in this list is the display order: Basic comes first and VirtualPartners last.
 */
val categoryOrders = listOf(
    CategoryOrder.Basic,
    CategoryOrder.Race,
    CategoryOrder.Traffic,
    CategoryOrder.Schedule,
    CategoryOrder.Medical,
    CategoryOrder.UserCare,
    CategoryOrder.Tips,
    CategoryOrder.VirtualPartners
)

val CategoryOrder.name: LocalizedStringValue
    get() = when (this) {
        CategoryOrder.Basic -> LocalizedStringValue(mapOf("cs" to "Info", "en" to "Info"))
        CategoryOrder.Medical -> LocalizedStringValue(mapOf("cs" to "Zdraví", "en" to "Health"))
        CategoryOrder.Race -> LocalizedStringValue(mapOf("cs" to "Závod", "en" to "Race"))
        CategoryOrder.Schedule -> LocalizedStringValue(mapOf("cs" to "Harmonogram", "en" to "Schedule"))
        CategoryOrder.Tips -> LocalizedStringValue(mapOf("cs" to "Tipy", "en" to "Tips"))
        CategoryOrder.Traffic -> LocalizedStringValue(mapOf("cs" to "Doprava", "en" to "Transportation"))
        CategoryOrder.UserCare -> LocalizedStringValue(mapOf("cs" to "Běžecký servis", "en" to "User care"))
        CategoryOrder.VirtualPartners -> LocalizedStringValue(mapOf("cs" to "Exkluzivní balíčky", "en" to "Goodie bag"))
    }
