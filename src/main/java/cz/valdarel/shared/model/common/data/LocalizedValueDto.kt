/*
 * Serializable Czech and English text pair; either field falls back to an empty string when
 * missing.
 */
package cz.valdarel.shared.model.common.data

import kotlinx.serialization.Serializable

@Serializable
data class LocalizedValueDto(
    val cs: String = "",
    val en: String = "",
) {
    /**
     * The trailing newline makes several logged or joined instances print one per line.
     */
    override fun toString(): String = "LocalizedValueDto(cs=$cs, en=$en)\n"
}
