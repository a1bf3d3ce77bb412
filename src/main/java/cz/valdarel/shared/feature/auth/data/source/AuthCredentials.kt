/*
 * Serializable record of a stored login, holding its kind, its session id and whichever secrets
 * that kind uses.
 */
package cz.valdarel.shared.feature.auth.data.source

import kotlinx.serialization.Serializable

@Serializable
class AuthCredentials(
    val authType: Type,
    val sessionId: String,
    val username: String?,
    val password: String?,
    val facebookToken: String?,
    val userId: Long?,
) {
    /**
     * Anonymous sessions carry no username, password or token, and their userId is Long.MIN_VALUE
     * rather than null.
     */
    constructor(sessionId: String) : this(Type.Anonnymous, sessionId, null, null, null, Long.MIN_VALUE)

    constructor(sessionId: String, username: String, password: String, userId: Long?)
            : this(Type.Credentials, sessionId, username, password, "", userId)

    enum class Type {
        Anonnymous,
        Credentials,
        Facebook,
        AppleId
    }
}
