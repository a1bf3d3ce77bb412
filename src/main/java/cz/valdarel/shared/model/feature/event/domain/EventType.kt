package cz.valdarel.shared.model.feature.event.domain

/**
 * PREVIOUS corresponds to the past events list in AllEventHolder.
 */
enum class EventType {
    UPCOMING, PREVIOUS, PARTNERS
}
