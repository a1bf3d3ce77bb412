/*
 * Reacts to one-off login events. A successful login hides the keyboard, then hands control back
 * through onUserLoggedIn.
 */
package cz.valdarel.android.login

import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.flow.FlowCollector

internal class LoginSheetEventCollector(
    private val keyboard: SoftwareKeyboardController?,
    private val onUserLoggedIn: () -> Unit
) : FlowCollector<LoginEvents> {

    /**
     * The when has no else branch, so any new LoginEvents subtype must add a branch here.
     */
    override suspend fun emit(value: LoginEvents) = when (value) {
        is LoginEvents.UserLoggedIn -> {
            keyboard?.hide()
            onUserLoggedIn()
        }
    }
}
