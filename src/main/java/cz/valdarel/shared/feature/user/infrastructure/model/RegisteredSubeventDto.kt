/*
 * Serializable record of one registered subevent, keeping its date and type as unparsed strings.
 */
package cz.valdarel.shared.feature.user.infrastructure.model

import kotlinx.serialization.Serializable

@Serializable
data class RegisteredSubeventDto(
    val date: String,
    val id: Int,
    val runnerId: Int,
    val title: String,
    val type: String
)
