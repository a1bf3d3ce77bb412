/*
 * Turns each ErrorResult from the login view model into feedback on screen. Bad credentials and a
 * bad email go under the matching text fields. Every other error becomes a short snackbar with
 * text from ErrorMessageProvider. It writes into the same MutableState and SnackbarHostState
 * objects that LoginSheet reads.
 */
package cz.valdarel.android.login

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import cz.callevex.valdarel.android.shared.presentation.error.ErrorMessageProvider
import cz.callevex.valdarel.android.shared.presentation.error.getMessage
import cz.valdarel.android.feature.profile.R
import cz.valdarel.shared.base.ErrorResult
import cz.valdarel.shared.common.error.AuthError
import kotlinx.coroutines.flow.FlowCollector

internal class LoginSheetErrorCollector(
    private val keyboard: SoftwareKeyboardController?,
    private val emailErrorText: MutableState<String>,
    private val context: Context,
    private val passwordErrorText: MutableState<String>,
    private val snackbarHostState: SnackbarHostState,
    private val errorMessageProvider: ErrorMessageProvider
) : FlowCollector<ErrorResult> {

    override suspend fun emit(error: ErrorResult) {
        // The keyboard is hidden first so the field messages or the snackbar are not covered by
        // it.
        keyboard?.hide()

        when (error) {
            is AuthError.InvalidCredentials -> {
                // Both fields get the same message because the error does not say which field is
                // wrong.
                emailErrorText.value = context.getString(R.string.login_invalid_login)
                passwordErrorText.value = context.getString(R.string.login_invalid_login)
            }

            is AuthError.InvalidEmail -> {
                // Only the email field is marked; any password message is left as it was.
                emailErrorText.value = context.getString(R.string.invalid_email)
            }

            else -> snackbarHostState.showSnackbar(
                message = errorMessageProvider.getMessage(error),
                duration = SnackbarDuration.Short
            )
        }
    }
}
