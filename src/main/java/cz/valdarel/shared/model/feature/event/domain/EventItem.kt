/*
 * One localized piece of category content: tagged text, a title, links or GPS points in a single
 * language. The secondary constructors cover text-only and location-only items, with or without a
 * title, and fill every field not passed with an empty string or list and an edeeSourceId of -1.
 * Overloads with four parameters differ only in whether the last one is a String or a List of
 * Location.
 */
package cz.valdarel.shared.model.feature.event.domain

import cz.valdarel.shared.model.common.domain.Location
import cz.valdarel.shared.model.feature.event.domain.tag.ItemTag

data class EventItem(
    val itemTag: ItemTag,
    val lng: String,
    val title: String,
    val content: String,
    val contentUrls: List<String>,
    val gpsList: List<Location>,
    val edeeUrl: String,
    val edeeSourceId: Long
) {
    /**
     * Text-only item: the title is an empty string and the item has no links or locations.
     */
    constructor(
        itemTag: ItemTag,
        lng: String,
        content: String
    ) : this(
        itemTag = itemTag,
        lng = lng,
        title = "",
        content = content,
        contentUrls = emptyList(),
        gpsList = emptyList(),
        edeeUrl = "",
        edeeSourceId = -1L
    )

    constructor(
        itemTag: ItemTag,
        lng: String,
        title: String,
        content: String
    ) : this(
        itemTag = itemTag,
        lng = lng,
        title = title,
        content = content,
        contentUrls = emptyList(),
        gpsList = emptyList(),
        edeeUrl = "",
        edeeSourceId = -1L
    )

    /**
     * Location-only item: the title and content are empty strings and only gpsList carries data.
     */
    constructor(
        itemTag: ItemTag,
        lng: String,
        gpsList: List<Location>
    ) : this(
        itemTag = itemTag,
        lng = lng,
        title = "",
        content = "",
        contentUrls = emptyList(),
        gpsList = gpsList,
        edeeUrl = "",
        edeeSourceId = -1L
    )

    constructor(
        itemTag: ItemTag,
        lng: String,
        title: String,
        gpsList: List<Location>
    ) : this(
        itemTag = itemTag,
        lng = lng,
        title = title,
        content = "",
        contentUrls = emptyList(),
        gpsList = gpsList,
        edeeUrl = "",
        edeeSourceId = -1L
    )

    /**
     * Recomputed on every access by running stripHtml on content, then trimming leading and
     * trailing whitespace.
     */
    val contentStripped
        get() = content.stripHtml.trim()
}
