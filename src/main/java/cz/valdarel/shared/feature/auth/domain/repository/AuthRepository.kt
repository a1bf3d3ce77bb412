/*
 * Domain-level authentication contract whose login, logout and refresh calls report outcomes as
 * Result<Unit>, exposing no credentials to callers.
 */
package cz.valdarel.shared.feature.auth.domain.repository

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.auth.domain.model.Cookie

interface AuthRepository {
    suspend fun isUserLoggedIn(): Boolean

    suspend fun loginAnonymously(): Result<Unit>

    suspend fun login(username: String, password: String): Result<Unit>

    /**
     * Nullable, so callers must handle a missing session id.
     */
    suspend fun getUserSessionId(): String?

    suspend fun getSessionCookies(): List<Cookie>

    suspend fun refreshSessionCookies(): Result<Unit>

    suspend fun logout(): Result<Unit>
}
