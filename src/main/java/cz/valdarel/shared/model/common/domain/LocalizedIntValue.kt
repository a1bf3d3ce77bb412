/*
 * Integer values keyed by language code; a missing code returns null, with no fallback.
 */
package cz.valdarel.shared.model.common.domain

data class LocalizedIntValue(
    val values: Map<String, Int>
) {
    fun valueFor(lng: String): Int? {
        return values[lng]
    }
}
