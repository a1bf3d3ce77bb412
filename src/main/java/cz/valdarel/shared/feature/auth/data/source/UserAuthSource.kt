package cz.valdarel.shared.feature.auth.data.source

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.common.error.AuthError
import cz.valdarel.shared.feature.auth.domain.model.Cookie

internal interface UserAuthSource {

    suspend fun getUserSessionId(): String

    fun getSessionCookies(): List<Cookie>

    /**
     * Anonymous credentials count as logged out, and so does having no stored credentials at all.
     */
    suspend fun isUserLoggedIn(): Boolean = getCredentials()?.let { it.authType != AuthCredentials.Type.Anonnymous } ?: false

    suspend fun loginAnonymously(): Result<AuthCredentials>

    /**
     * Authorize the user with username and password
     */
    suspend fun login(username: String?, password: String?): Result<AuthCredentials>

    /**
     * Get credentials of the user
     */
    suspend fun getCredentials(): AuthCredentials?

    /**
     * Set credentials of the user
     */
    suspend fun setCredentials(credentials: AuthCredentials)

    /**
     * Clear credentials of the user
     */
    suspend fun clearCredentials()

    /**
     * Logout of the server
     */
    suspend fun logout(): Result<Unit>

    /**
     * Refresh credentials of the user
     */
    suspend fun refreshCredentials(): Result<AuthCredentials> {
        // With nothing stored there is nothing to replay, so refresh fails instead of falling back
        // to an anonymous login.
        val credentials = getCredentials()
            ?: return Result.Error(AuthError.InvalidCredentials())

        // Refresh repeats the original login for the stored type, so stored credentials must keep
        // the username and password.
        return when (credentials.authType) {
            AuthCredentials.Type.Anonnymous -> loginAnonymously()
            AuthCredentials.Type.Credentials -> login(credentials.username, credentials.password)
            AuthCredentials.Type.Facebook -> TODO("Not yet implemented")
            AuthCredentials.Type.AppleId -> TODO("Not yet implemented")
        }
    }
}
