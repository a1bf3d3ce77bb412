/*
 * Holds the login sheet's form fields, validation flag, loading flag and optional forgot-password
 * link.
 */
package cz.valdarel.android.login

import cz.callevex.valdarel.android.shared.presentation.vm.VmState

data class LoginState(
    val email: String = "",
    val password: String = "",
    val isEmailValid: Boolean = true,
    val isLoading: Boolean = false,
    val forgotPassUrl: String? = null
) : VmState
