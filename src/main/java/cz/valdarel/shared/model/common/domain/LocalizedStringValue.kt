/*
 * Maps language codes to strings and falls back to a default language from Constants.Languages
 * when the requested code is missing.
 */
package cz.valdarel.shared.model.common.domain

import cz.valdarel.shared.model.common.Constants

data class LocalizedStringValue(
    val values: Map<String, String>
) {

    private val languages: Set<String>
        get() = values.keys

    fun valueFor(lng: String): String? {
        // The fallback can still return null if the default language has no entry either.
        return if (lng in languages) values[lng] else values[Constants.Languages.default(lng)]
    }

    fun isEmpty() = values.isEmpty()
    fun isNotEmpty() = values.isNotEmpty()
}
