/*
 * Data-layer enum listing the four fast action kinds an event offers.
 */
package cz.valdarel.shared.model.feature.event.eventFastAction.data

enum class FastAction {
    REGISTRATION,
    LIVE_TRACKING,
    LIVE_STREAM,
    RACE_RESULTS
}
