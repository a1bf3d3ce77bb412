/*
 * Adapts the auth data source to the domain repository contract by forwarding every call to one
 * UserAuthSource. Login, anonymous login and cookie refresh each convert the source's typed Result
 * into Result<Unit>, so callers learn only success or the error. Logout calls the source's remote
 * logout first and then clears the stored credentials.
 */
package cz.valdarel.shared.feature.auth.data.repository

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.auth.data.source.UserAuthSource
import cz.valdarel.shared.feature.auth.domain.model.Cookie
import cz.valdarel.shared.feature.auth.domain.repository.AuthRepository

internal class AuthRepositoryImpl(
    private val source: UserAuthSource,
) : AuthRepository {

    override suspend fun isUserLoggedIn(): Boolean =
        source.isUserLoggedIn()

    override suspend fun login(username: String, password: String): Result<Unit> =
        when (val result = source.login(username, password)) {
            is Result.Success -> Result.Success(Unit)
            is Result.Error -> Result.Error(result.error, result.data?.let { Unit })
        }

    override suspend fun loginAnonymously(): Result<Unit> =
        when (val result = source.loginAnonymously()) {
            is Result.Success -> Result.Success(Unit)
            is Result.Error -> Result.Error(result.error, result.data?.let { Unit })
        }

    override suspend fun getUserSessionId(): String? =
        source.getUserSessionId()

    override suspend fun getSessionCookies(): List<Cookie> =
        source.getSessionCookies()

    override suspend fun refreshSessionCookies(): Result<Unit> =
        when (val result = source.refreshCredentials()) {
            is Result.Success -> Result.Success(Unit)
            is Result.Error -> Result.Error(result.error, result.data?.let { Unit })
        }

    // Stored credentials are cleared whatever the remote logout returned.
    override suspend fun logout(): Result<Unit> =
        source.logout().also {
            source.clearCredentials()
        }

}
