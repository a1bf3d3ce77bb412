/*
 * Declares the configuration store that the domain layer depends on: the onboarding flag, the
 * notification-read and events-update timestamps, saved marker types and the app version.
 */
package cz.valdarel.shared.feature.config.domain.repository

import cz.valdarel.shared.feature.livetracking.data.model.MarkerType

interface ConfigRepository {
    fun showOnboarding(): Boolean
    fun getLastNotificationsReadTimestamp(): Long
    fun saveNotificationsReadTimestamp(timestamp: Long)
    fun getEventsUpdateTimestamp(): Long
    fun setEventsUpdateTimestampAsNow()
    fun getSavedMarkerTypes(): List<MarkerType>
    fun savedMarkerTypes(markerTypes: List<MarkerType>)
    fun getAppVersion(): String
}
