/*
 * Holds a Czech and an English text and picks one of them by language code.
 */
package cz.valdarel.shared.model.common.domain

import cz.valdarel.shared.model.feature.event.domain.stripHtml

data class LocalizedValue(
    val cs: String,
    val en: String,
) {
    object LangType {
        val en = "en"
        val cs = "cs"
    }

    fun valueFor(lng: String): String {
        // The match ignores case, and Slovak also gets cs. Any other code, including an empty one,
        // gets en; for example, "SK" returns cs.
        return if (lng.lowercase() == "cs" || lng.lowercase() == "sk") cs else en
    }

    fun strippedValueFor(lng: String): String {
        return valueFor(lng).stripHtml.trim()
    }

    fun hasContentFor(lng: String): Boolean {
        // Only an empty string counts as no content, so whitespace or bare HTML does count.
        return valueFor(lng).isNotEmpty()
    }
}
