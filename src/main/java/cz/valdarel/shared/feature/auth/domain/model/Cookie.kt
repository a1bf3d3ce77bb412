/*
 * Immutable cookie value; domain and path default to null, and both flags default to false.
 */
package cz.valdarel.shared.feature.auth.domain.model

data class Cookie(
    val name: String,
    val value: String,
    val domain: String? = null,
    val path: String? = null,
    val secure: Boolean = false,
    val httpOnly: Boolean = false
)
