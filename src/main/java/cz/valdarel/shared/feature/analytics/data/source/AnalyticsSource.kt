/*
 * Contract for the sink that records one named event with string parameters.
 */
package cz.valdarel.shared.feature.analytics.data.source

interface AnalyticsSource {
    fun logEvent(name: String, params: Map<String, String>)
}
