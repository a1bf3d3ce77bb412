/*
 * Draws the profile screen and links it to ProfileViewModel in a loop. User actions become
 * ProfileIntent calls, state is read directly to choose the content, and the events flow feeds
 * EventCollector for navigation and error snackbars. A full-screen Box stacks a spacer column, a
 * scrolling surface column and the snackbar host. The scrolling column switches between an error
 * screen, the logged-in profile and a login prompt. Below that it shows the app version and a
 * login sheet whose visibility lives in view model state.
 */
package cz.valdarel.android.profile.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cz.callevex.valdarel.android.shared.presentation.error.ErrorMessageProvider
import cz.callevex.valdarel.android.shared.ui.compose.error.ErrorScreen
import cz.callevex.valdarel.android.shared.ui.compose.error.ValdaRelSnackBarHost
import cz.callevex.valdarel.android.shared.ui.modalsheet.ModalSheet
import cz.callevex.valdarel.android.shared.ui.modalsheet.ModalSheetContainer
import cz.callevex.valdarel.android.shared.ui.modalsheet.ModalSheetHeaderType
import cz.callevex.valdarel.android.shared.ui.style.VerticalSpacer
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumLarge
import cz.valdarel.android.login.LoginSheet
import cz.valdarel.android.profile.vm.ProfileIntent
import cz.valdarel.android.profile.vm.ProfileViewModel
import cz.valdarel.android.shared.R
import cz.valdarel.shared.model.feature.event.domain.EventType
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Navigation goes through the caller's three lambdas. The view model and error provider default to
 * Koin lookups and can be passed in instead.
 */
@Composable
fun ProfileScreen(
    navigateToNextEvent: (EventType) -> Unit,
    navigateToWebViewScreen: (String, String) -> Unit,
    openEventDetail: (Long) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ProfileViewModel = koinViewModel<ProfileViewModel>(),
    errorMessageProvider: ErrorMessageProvider = koinInject()
) {

    // May be null when no controller is available, hence the safe calls below.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Keyboard insets, read at composition and passed to LoginSheet as its first argument.
    val screenInsets = WindowInsets.ime.asPaddingValues()

    // Remembered so the same host survives recomposition. EventCollector writes to it and
    // ValdaRelSnackBarHost displays from it.
    val snackbarHostState = remember { SnackbarHostState() }

    val context = LocalContext.current

    // Keyed on the view model, so OnViewDidAppear is sent again only for a new instance, not on
    // recomposition.
    LaunchedEffect(viewModel) {
        viewModel.onIntent(ProfileIntent.OnViewDidAppear)
    }

    // Collection suspends while the flow is active, so it runs in its own coroutine and stops when
    // the screen leaves composition. The collector keeps the callbacks and context from the
    // launch, because changing them does not restart this effect.
    LaunchedEffect(key1 = viewModel) {
        viewModel.events.collect(
            EventCollector(
                navigateToNextEvent,
                navigateToWebViewScreen,
                context,
                snackbarHostState,
                errorMessageProvider
            )
        )
    }
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .systemBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                VerticalSpacer(height = 48.dp)
            }
        }
        // A surface-coloured panel with rounded top corners. The switched content, the version
        // text and the sheet host all scroll inside it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = MaterialTheme.colorScheme.surface,
                    shape = RoundedCornerShape(
                        topStart = spaceMediumLarge, topEnd = spaceMediumLarge
                    )
                )
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The target is the pair of isError and isLoggedIn, so a change in either flag fades
            // the content. A change in isLoading only recomposes the prompt, without a fade.
            Crossfade(targetState = viewModel.state.isError to viewModel.state.isLoggedIn) { param ->
                val isError = param.first
                val isLoggedIn = param.second
                // An error wins over login state, so (true, true) still shows ErrorScreen.
                if(isError){
                    ErrorScreen(
                        modifier = Modifier.fillMaxSize(),
                        onRetry = { viewModel.onIntent(ProfileIntent.OnRetry) })
                }else{
                    if(isLoggedIn){
                        LoggedUserProfileItem(
                            state = viewModel.state,
                            onNextEventsClick = {
                                viewModel.onIntent(ProfileIntent.OnNextEventClick(EventType.UPCOMING))
                            },
                            onLogoutClick = {
                                viewModel.onIntent(ProfileIntent.LogoutUser)
                            },
                            onRegisterClick = {
                                viewModel.onIntent(ProfileIntent.OnOpenRaceRegistrationLink)
                            },
                            onEditProfileClick = {
                                viewModel.onIntent(ProfileIntent.OnEditProfileClick)
                            },
                            openEventDetail = openEventDetail,
                            onStartingNumberClick = { eventId ->
                                viewModel.onIntent(ProfileIntent.OnStartingNumberClick(eventId))
                            }
                        )
                    }else{
                        // Disabled while loading. A press only marks the sheet visible through the
                        // view model, and the ModalSheet below then opens.
                        NotLoggedUserItem(enabled = !viewModel.state.isLoading, onLoginClick = {
                            viewModel.onIntent(ProfileIntent.ShowBottomSheet(true))
                        })
                    }
                }
            }
            // Shown in every case, with appVersion as the format string's single argument.
            Text(
                text = stringResource(id = R.string.profile_app_version, viewModel.state.appVersion),
                modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(spaceMedium),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
            //------- common bottom sheet
            ModalSheet(
                viewModel.state.sheetVisible,
                remember {
                    { visible: Boolean ->
                        if (!visible) {
                            // The keyless remember keeps the keyboardController and viewModel from
                            // the first composition. Only hide requests are acted on, and showing
                            // is driven by state alone.
                            keyboardController?.hide()
                            viewModel.onIntent(ProfileIntent.ShowBottomSheet(false))
                        }
                    }
                },
                shape = RoundedCornerShape(radiusXLarge, radiusXLarge)
            ) {
                ModalSheetContainer(
                    headerType = ModalSheetHeaderType.HANDLE,
                ) {
                    // A successful login closes the sheet the same way a dismissal does.
                    // systemNavColor tracks the visibility flag.
                    LoginSheet(
                        screenInsets,
                        onUserLoggedIn = {
                            keyboardController?.hide()
                            viewModel.onIntent(ProfileIntent.ShowBottomSheet(false))
                        },
                        systemNavColor = viewModel.state.sheetVisible
                    )
                }
            }
        }
        // Declared last, so it draws above both columns, pinned to the bottom centre.
        ValdaRelSnackBarHost(
            snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter)
        )
    }
}
