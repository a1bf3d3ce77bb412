/*
 * Sealed login VmIntents: view appearance, email and password updates carrying raw strings, and a
 * log-in request.
 */
package cz.valdarel.android.login

import cz.callevex.valdarel.android.shared.presentation.vm.VmIntent

sealed interface LoginIntent : VmIntent {

    object ViewDidAppear : LoginIntent

    class SetEmail(
        val email: String
    ) : LoginIntent

    class SetPassword(
        val password: String
    ) : LoginIntent

    object LogIn : LoginIntent
}
