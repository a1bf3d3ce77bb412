/*
 * Stores small app settings in a key-value Settings store: a one-shot onboarding flag, two
 * epoch-millisecond timestamps and a list of marker types saved as JSON. It also passes the app
 * version through from AppInfoProvider. Each getter falls back to a default when its key is
 * absent. Every key comes from the companion constants.
 */
package cz.valdarel.shared.feature.config.data

import com.russhwolf.settings.Settings
import cz.valdarel.shared.common.provider.AppInfoProvider
import cz.valdarel.shared.feature.config.domain.repository.ConfigRepository
import cz.valdarel.shared.feature.livetracking.data.model.MarkerType
import kotlinx.datetime.Clock
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class ConfigRepositoryImpl(
    private val settings: Settings,
    private val appInfoProvider: AppInfoProvider,
) : ConfigRepository {

    /**
     * Reading also clears the flag. The first call returns true, which is the default when the key
     * is unset, and then stores false, so every later call returns false.
     */
    override fun showOnboarding(): Boolean {
        val needToShow = settings.getBoolean(ONBOARDING, true)
        settings.putBoolean(ONBOARDING, false)

        return needToShow
    }

    override fun getLastNotificationsReadTimestamp(): Long {
        return settings.getLong(NOTIFICATIONS_READ_TIMESTAMP, 0L)
    }

    override fun saveNotificationsReadTimestamp(timestamp: Long) {
        settings.putLong(NOTIFICATIONS_READ_TIMESTAMP, timestamp)
    }

    override fun getEventsUpdateTimestamp(): Long {
        return settings.getLong(EVENTS_UPDATE_FROM_SERVER_TIMESTAMP, 0L)
    }

    override fun setEventsUpdateTimestampAsNow() {
        val now = Clock.System.now().toEpochMilliseconds()
        settings.putLong(EVENTS_UPDATE_FROM_SERVER_TIMESTAMP, now)
    }

    override fun getSavedMarkerTypes(): List<MarkerType> {
        // An absent key decodes from "[]" to an empty list. A stored value that is not valid JSON
        // for this list makes decodeFromString throw.
        val jsonString = settings.getString(SAVED_MARKER_TYPES, "[]")
        return Json.decodeFromString(ListSerializer(MarkerType.serializer()), jsonString)
    }

    override fun savedMarkerTypes(markerTypes: List<MarkerType>) {
        val jsonString = Json.encodeToString(ListSerializer(MarkerType.serializer()), markerTypes)
        settings.putString(SAVED_MARKER_TYPES, jsonString)
    }

    override fun getAppVersion(): String = appInfoProvider.getAppVersion()

    companion object {
        private const val ONBOARDING = "ONBOARDING"
        private const val NOTIFICATIONS_READ_TIMESTAMP = "NOTIFICATIONS_READ_TIMESTAMP"
        private const val EVENTS_UPDATE_FROM_SERVER_TIMESTAMP = "EVENTS_UPDATE_FROM_SERVER_TIMESTAMP"
        private const val SAVED_MARKER_TYPES = "SAVED_MARKER_TYPES"
    }
}
