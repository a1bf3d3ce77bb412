/*
 * Domain enum declaring the same four constants, in the same order, as FastAction.
 */
package cz.valdarel.shared.model.feature.event.eventFastAction.domain

enum class EventFastAction {
    REGISTRATION,
    LIVE_TRACKING,
    LIVE_STREAM,
    RACE_RESULTS
}
