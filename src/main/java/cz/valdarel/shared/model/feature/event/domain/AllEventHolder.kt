/*
 * Groups past, upcoming and featured events; any of the three may be null.
 */
package cz.valdarel.shared.model.feature.event.domain

data class AllEventHolder(
    val pastEvents: List<EventV2>?,
    val upcomingEvents: List<EventV2>?,
    val featuredEvent: EventV2?
)
