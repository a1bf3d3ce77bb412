/*
 * Renders the login form: email and password fields, a login button, a forgot-password link and a
 * snackbar host laid over the bottom. Each edit or tap is sent to the view model as a LoginIntent.
 * The view model's state supplies the field text, the loading flag and the reset URL. Its
 * errorFlow and events are collected by LoginSheetErrorCollector and LoginSheetEventCollector.
 * These write into the local error-text states and snackbar host, or call onUserLoggedIn. Error
 * texts live only in this composable and are cleared on every edit and whenever the sheet starts
 * again.
 */
package cz.valdarel.android.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import cz.callevex.valdarel.android.shared.presentation.error.ErrorMessageProvider
import cz.callevex.valdarel.android.shared.ui.compose.button.LoadingButton
import cz.callevex.valdarel.android.shared.ui.compose.button.ValdaRelButtonStyle
import cz.callevex.valdarel.android.shared.ui.compose.button.TextButton
import cz.callevex.valdarel.android.shared.ui.compose.error.ValdaRelSnackBarHost
import cz.callevex.valdarel.android.shared.ui.compose.input.ValdaRelTextField
import cz.callevex.valdarel.android.shared.ui.style.spaceLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXLarge
import cz.callevex.valdarel.android.shared.util.changeSystemNavColor
import cz.valdarel.android.feature.profile.R
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * The opt-in is needed for WindowInsets.isImeVisible, which is read at the bottom of the column.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LoginSheet(
    imePadding: PaddingValues,
    onUserLoggedIn: () -> Unit,
    systemNavColor: Boolean,
    modifier: Modifier = Modifier,
    errorProvider: ErrorMessageProvider = koinInject(),
    viewModel: LoginSheetViewModel = koinViewModel(),
) {
    // Uses remember rather than rememberSaveable, so the password goes back to masked (false)
    // after a configuration change recreates the composition.
    val showPassword = remember { mutableStateOf(value = false) }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val uriHandler = LocalUriHandler.current
    // The error collector resolves its strings through this context; inside a modal sheet it is
    // the sheet window's context, not the Activity.
    val context = LocalContext.current
    // One remembered instance is shared by the error collector, which shows messages, and
    // ValdaRelSnackBarHost, which draws them.
    val snackbarHostState = remember { SnackbarHostState() }
    // This is a snapshot for this composition; the forgot-password click below uses it, while the
    // text fields read viewModel.state directly.
    val state = viewModel.state
    // An empty string means no error. Both fields compute isError with isNotBlank, so a blank
    // message never marks a field as invalid.
    val emailErrorText = remember { mutableStateOf(value = "") }
    val passwordErrorText = remember { mutableStateOf(value = "") }
    val view = LocalView.current

    // Runs on first composition and again each time systemNavColor flips. For example, going from
    // false to true clears any leftover error texts and resends ViewDidAppear.
    LaunchedEffect(systemNavColor) {
        emailErrorText.value = ""
        passwordErrorText.value = ""
        viewModel.onIntent(LoginIntent.ViewDidAppear)
    }

    // collect suspends until the flow ends, so errors and events each get their own effect. Both
    // are cancelled when the sheet leaves composition or a different viewModel is passed in.
    LaunchedEffect(viewModel) {
        viewModel.errorFlow.collect(
            LoginSheetErrorCollector(
                keyboardController,
                emailErrorText,
                context,
                passwordErrorText,
                snackbarHostState,
                errorProvider,
            )
        )
    }

    LaunchedEffect(viewModel) {
        viewModel.events.collect(
            LoginSheetEventCollector(keyboardController, onUserLoggedIn)
        )
    }

    // Tints the system navigation bar while the sheet is shown and restores it on dispose
    DisposableEffect(!systemNavColor) {
        // The tint is applied only when systemNavColor is true, but onDispose always calls
        // changeSystemNavColor(false).
        if (systemNavColor) changeSystemNavColor(view, true)

        onDispose {
            // Hides any open keyboard so it does not stay up after the sheet is gone.
            keyboardController?.hide()
            changeSystemNavColor(view, false)
        }
    }

    // A Box lets the snackbar host sit over the bottom of the scrolling column instead of being
    // laid out after it.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // imePadding is applied before verticalScroll, so the keyboard shrinks the visible area
        // and the fields can still be scrolled into view above it.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(imePadding)
                .padding(horizontal = spaceLarge)
                .verticalScroll(rememberScrollState())
        ) {
            Image(
                painter = painterResource(R.drawable.ic_valdarel_logo_big),
                contentDescription = "ValdaRel logo",
                modifier = Modifier
                    .align(alignment = Alignment.CenterHorizontally)
                    .padding(top = spaceXLarge)
            )
            Text(
                text = stringResource(R.string.login_headline),
                color = MaterialTheme.colorScheme.onBackground,
                modifier = Modifier
                    .align(alignment = Alignment.Start)
                    .padding(top = spaceXLarge),
                style = MaterialTheme.typography.headlineLarge
            )
            Text(
                color = MaterialTheme.colorScheme.onBackground,
                text = stringResource(R.string.login_subtitle),
                modifier = Modifier.align(alignment = Alignment.Start),
                style = MaterialTheme.typography.headlineSmall
            )
            Spacer(modifier = Modifier.height(spaceLarge))
            // Editing either field clears both error texts, because InvalidCredentials sets the
            // same message on both.
            ValdaRelTextField(
                text = viewModel.state.email,
                onValueChange = {
                    emailErrorText.value = ""
                    passwordErrorText.value = ""

                    viewModel.onIntent(LoginIntent.SetEmail(it))
                },
                placeholder = stringResource(R.string.login_email_hint),
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                textStyle = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onBackground),
                label = { Text(text = stringResource(R.string.login_email_hint)) },
                supportingText = emailErrorText.value,
                isError = emailErrorText.value.isNotBlank(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(
                    onNext = { focusManager.moveFocus(FocusDirection.Down) }
                )
            )
            Spacer(modifier = Modifier.height(spaceLarge))
            // This value drives only the keyboard layout; masking is done separately by
            // visualTransformation.
            val keyboardType = KeyboardType.Password
            ValdaRelTextField(
                text = viewModel.state.password,
                onValueChange = {
                    emailErrorText.value = ""
                    passwordErrorText.value = ""

                    viewModel.onIntent(LoginIntent.SetPassword(it))
                },
                placeholder = stringResource(R.string.login_password_hint),
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                textStyle = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onBackground),
                label = { Text(text = stringResource(R.string.login_password_hint)) },
                supportingText = passwordErrorText.value,
                visualTransformation = if (showPassword.value) {
                    // When showPassword is true, the password is shown as typed.
                    VisualTransformation.None
                } else {
                    // By default, each character is drawn as a bullet.
                    PasswordVisualTransformation()
                },
                trailingIcon = {
                    Image(
                        painter = painterResource(
                            if (showPassword.value) {
                                // The open-eye icon is shown while the password is visible.
                                R.drawable.ic_eye
                            } else {
                                // The crossed-eye icon is shown while the password is masked,
                                // which is the starting state.
                                R.drawable.ic_eye_cross
                            }
                        ),
                        contentDescription = "Eye Icon that says if password is or is not visible",
                        modifier = Modifier
                            .size(width = 23.dp, height = 19.dp)
                            .clip(CircleShape)
                            .clickable {
                                // Only the icon is clickable; clip(CircleShape) gives the touch
                                // ripple a round outline.
                                showPassword.value = !showPassword.value
                            }
                    )
                },
                isError = passwordErrorText.value.isNotBlank(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = keyboardType,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = { focusManager.clearFocus() }
                )
            )
            // Done on the password keyboard only clears focus; logging in always needs a tap on
            // the button below.
            Spacer(modifier = Modifier.height(spaceXLarge))
            // isLoading comes from the same state snapshot, so the button shows progress while the
            // view model handles LogIn.
            LoadingButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = { viewModel.onIntent(LoginIntent.LogIn) },
                text = stringResource(R.string.login_view_login_button_title),
                isLoading = state.isLoading
            )
            Spacer(modifier = Modifier.height(spaceMediumSmall))
            // Bottom padding keeps this link clear of the navigation-bar spacer or the keyboard
            // below it.
            TextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = spaceLarge),
                onClick = {
                    if (state.forgotPassUrl != null) {
                        // When forgotPassUrl is null, the tap does nothing; otherwise the platform
                        // URI handler opens it.
                        uriHandler.openUri(state.forgotPassUrl)
                    }
                },
                text = stringResource(R.string.log_in_sheet_fogot_button),
                style = ValdaRelButtonStyle.NoBg
            )
            // The navigation-bar inset is added only while the keyboard is hidden; while it is
            // open, the spacer is left out so no extra gap sits above the keyboard.
            if (!WindowInsets.isImeVisible) {
                Spacer(modifier = Modifier.navigationBarsPadding())
            }
        }
        // systemBarsPadding lifts the snackbar above the navigation bar, because the Box itself is
        // not inset.
        ValdaRelSnackBarHost(
            snackbarHostState,
            modifier = Modifier
                .align(alignment = Alignment.BottomCenter)
                .systemBarsPadding()
        )
    }
}
