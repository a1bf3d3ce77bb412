/*
 * Maps race type text to four types, and any text that does not match becomes UNKNOWN.
 */
package cz.valdarel.shared.model.feature.event.domain

enum class RaceType {
    SINGLE, FIXED, MULTI, UNKNOWN;

    companion object {
        fun toValue(value: String): RaceType {
            // Matching ignores case, so "multi" gives MULTI and "relay" gives UNKNOWN.
            return RaceType.entries.firstOrNull { it.name == value.uppercase() } ?: UNKNOWN
        }
        /**
         * Unlike toValue, this check is case-sensitive, so "single" gives false.
         */
        fun contains(value: String): Boolean {
            return try {
                RaceType.valueOf(value)
                true
            } catch (e: Exception) {
                false
            }
        }
    }
}
