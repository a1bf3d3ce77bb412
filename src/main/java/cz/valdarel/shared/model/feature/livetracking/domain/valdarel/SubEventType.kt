/*
 * Enumerates sub-event kinds. toValue upper-cases the input before matching, so "relay" gives
 * RELAY, while null or unmatched input gives UNKNOWN.
 */
package cz.valdarel.shared.model.feature.livetracking.domain.valdarel

enum class SubEventType {
    INDIVIDUAL, TEAM, UNKNOWN, RELAY, MULTI, FIXED;

    companion object {
        fun toValue(value: String?): SubEventType {
            return values()
                .firstOrNull { value?.uppercase() == it.name }
                ?: UNKNOWN
        }
    }
}
