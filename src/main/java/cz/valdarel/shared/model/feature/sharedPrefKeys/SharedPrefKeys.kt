/*
 * Enumerates keys for stored preferences such as onboarding state, saved athletes and update
 * timestamps.
 */
package cz.valdarel.shared.model.feature.sharedPrefKeys

enum class SharedPrefKeys {
    ONBOARDING, SAVED_ATHLETES, EDEEE_EVENT_ID, NOTIFICATIONS_READ_TIMESTAMP, EVENTS_UPDATE_FROM_SERVER_TIMESTAMP, SAVED_MARKER_TYPES
}
