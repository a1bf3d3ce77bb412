/*
 * Long values keyed by language code; a missing code returns null, with no fallback.
 */
package cz.valdarel.shared.model.common.domain

data class LocalizedLongValue(
    val values: Map<String, Long>
) {
    fun valueFor(lng: String): Long? {
        return values[lng]
    }
}
