/*
 * Wraps a single FastAction value as a data-layer transfer object.
 */
package cz.valdarel.shared.model.feature.event.eventFastAction.data

data class EventFastActionDto(
    val eventFastAction: FastAction,
)
