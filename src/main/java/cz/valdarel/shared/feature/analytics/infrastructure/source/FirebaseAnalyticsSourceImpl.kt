/*
 * Logs a named event to Firebase Analytics. Each map entry is copied into a Bundle as a string
 * under its key; an empty map sends an empty Bundle.
 */
package cz.valdarel.shared.feature.analytics.infrastructure.source

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import cz.valdarel.shared.feature.analytics.data.source.AnalyticsSource

class FirebaseAnalyticsSourceImpl(
    private val analytics: FirebaseAnalytics,
) : AnalyticsSource {
    override fun logEvent(name: String, params: Map<String, String>) {
        analytics.logEvent(name, Bundle().apply { params.forEach { (key, value) -> putString(key, value) } })
    }
}
