/*
 * Sealed authentication state hierarchy; LoggedIn is a stateless singleton case.
 */
package cz.valdarel.shared.feature.auth.domain.model

sealed class AuthState() {
    object LoggedIn : AuthState()
}
