package cz.valdarel.shared.model.feature.event.domain

import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.SubEventType

/**
 * Only tags, &nbsp; and &amp; are removed, with nothing put in their place; null gives an empty
 * string.
 */
val String?.stripHtml: String
    get() = this?.replace("(<[^>]*>)|(&nbsp;)|(&amp;)".toRegex(), "") ?: ""

val RaceType.asSubEventType: SubEventType
    get() = when (this) {
        // SINGLE maps to INDIVIDUAL; the other names carry over unchanged.
        RaceType.SINGLE -> SubEventType.INDIVIDUAL
        RaceType.FIXED -> SubEventType.FIXED
        RaceType.MULTI -> SubEventType.MULTI
        RaceType.UNKNOWN -> SubEventType.UNKNOWN
    }
