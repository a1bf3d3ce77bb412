/*
 * Sealed set of login events whose only case is UserLoggedIn.
 */
package cz.valdarel.android.login

sealed interface LoginEvents {
    object UserLoggedIn : LoginEvents
}
