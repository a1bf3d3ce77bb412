/*
 * Turns login-sheet intents into state changes and one-shot emissions. Email and password edits
 * are copied into LoginState. LogIn validates the email, calls the login use case with the stored
 * credentials, and then emits on events if it succeeds or on errorFlow if it fails. ViewDidAppear
 * loads the forgot-password URL into state and ignores any error. Errors and events travel on
 * separate shared flows.
 */
package cz.valdarel.android.login

import android.text.TextUtils
import android.util.Patterns
import cz.callevex.valdarel.android.shared.presentation.vm.BaseIntentViewModel
import cz.callevex.valdarel.android.shared.presentation.vm.withUseCaseContext
import cz.valdarel.shared.base.ErrorResult
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.common.error.AuthError
import cz.valdarel.shared.feature.auth.domain.usecase.LoginUseCase
import cz.valdarel.shared.feature.user.domain.usecase.GetForgotPasswordUrlUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class LoginSheetViewModel(
    private val loginUser: LoginUseCase,
    private val getForgotPasswordUrl: GetForgotPasswordUrlUseCase
) : BaseIntentViewModel<LoginState, LoginIntent>(LoginState()) {

    private val _errorFlow = MutableSharedFlow<ErrorResult>()
    val errorFlow = _errorFlow.asSharedFlow()

    private val _events = MutableSharedFlow<LoginEvents>()
    val events = _events.asSharedFlow()

    override suspend fun applyIntent(intent: LoginIntent) {
        when (intent) {
            is LoginIntent.SetEmail -> updateState { copy(email = intent.email) }
            is LoginIntent.SetPassword -> updateState { copy(password = intent.password) }
            LoginIntent.ViewDidAppear -> viewDidAppear()
            LoginIntent.LogIn -> login()
        }
    }

    private suspend fun login() {
        // Stores the validation result before the check, so an invalid address is flagged in state
        // as well as reported on errorFlow.
        updateState { copy(isEmailValid = state.email.isEmailValid()) }

        if (!state.isEmailValid) {
            _errorFlow.emit(AuthError.InvalidEmail())
            return
        }

        updateState { copy(isLoading = true) }

        when (val result = withUseCaseContext {
            loginUser(
                LoginUseCase.Params(state.email, state.password)
            )
        }) {
            is Result.Success -> {
                _events.emit(LoginEvents.UserLoggedIn)
                // On success both credentials are cleared so the form starts empty, and isLoading
                // is reset in the same update.
                updateState { copy(email = "", password = "", isLoading = false) }
            }
            is Result.Error -> {
                _errorFlow.emit(result.error)
                updateState { copy(isLoading = false) }
            }
        }
    }

    private suspend fun viewDidAppear() {
        // A failed fetch is ignored, so forgotPassUrl keeps its previous value, which is null
        // until a fetch succeeds.
        withUseCaseContext { getForgotPasswordUrl() }.let { result ->
            when (result) {
                is Result.Error -> Unit
                is Result.Success -> updateState { copy(forgotPassUrl = result.data) }
            }
        }
    }
}

/**
 * An empty string fails before the pattern is tried; any other string must match the platform
 * email pattern in full.
 */
private fun String.isEmailValid(): Boolean {
    return !TextUtils.isEmpty(this) && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}
