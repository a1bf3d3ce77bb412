/*
 * Serializable session payload; an omitted userId decodes as Long.MIN_VALUE, not null.
 */
package cz.valdarel.shared.feature.auth.infrastructure.model

import kotlinx.serialization.Serializable

@Serializable
data class UserAuthDto(
    val userId: Long? = Long.MIN_VALUE,
    val sessionId: String,
)
