/*
 * Drives the profile screen: intents from the UI go through applyIntent, which updates a single
 * ProfileState and, for navigation and some errors, emits one-off ProfileEvent values on a shared
 * flow. Screen appearance, retry and closing the bottom sheet all funnel into onViewAppeared,
 * which refreshes the app version and login status and loads the user with their registered events
 * only when needed. Link actions set a per-action loading flag, fetch a URL through a use case,
 * emit a navigation or error event, then clear the flag. Each handler reads the current state
 * after its own setState calls, so the steps inside a handler run in order.
 */
package cz.valdarel.android.profile.vm

import co.touchlab.kermit.Logger
import cz.callevex.valdarel.android.shared.presentation.vm.BaseIntentViewModel
import cz.callevex.valdarel.android.shared.presentation.vm.withUseCaseContext
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.auth.domain.usecase.IsUserLoggedInUseCase
import cz.valdarel.shared.feature.auth.domain.usecase.LogoutUseCase
import cz.valdarel.shared.feature.config.domain.usecase.GetAppVersionUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetUserRegisteredEventsUseCase
import cz.valdarel.shared.feature.user.domain.usecase.GetEditProfileUrlUseCase
import cz.valdarel.shared.feature.user.domain.usecase.GetRegistrationUrlUseCase
import cz.valdarel.shared.feature.user.domain.usecase.GetStartingNumberUrlUseCase
import cz.valdarel.shared.feature.user.domain.usecase.GetUserProfileUseCase
import cz.valdarel.shared.model.feature.event.domain.EventType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ProfileViewModel(
    private val isUserLoggedIn: IsUserLoggedInUseCase,
    private val logoutUser: LogoutUseCase,
    private val getUserProfile: GetUserProfileUseCase,
    private val getUserRegisteredEvents: GetUserRegisteredEventsUseCase,
    private val getStartingNumberUrl: GetStartingNumberUrlUseCase,
    private val getRegistrationUrl: GetRegistrationUrlUseCase,
    private val getEditProfileUrlUseCase: GetEditProfileUrlUseCase,
    private val getAppVersionUseCase: GetAppVersionUseCase
) : BaseIntentViewModel<ProfileState, ProfileIntent>(ProfileState()) {

    /**
     * Created with no replay or buffer, so emit suspends until every current collector takes the
     * event, and an event emitted while nothing collects is lost.
     */
    private val _events = MutableSharedFlow<ProfileEvent>()
    val events: SharedFlow<ProfileEvent> = _events.asSharedFlow()

    override suspend fun applyIntent(intent: ProfileIntent) {
        when (intent) {
            ProfileIntent.OnViewDidAppear -> onViewAppeared()
            // Registration is accepted as an intent but changes nothing here.
            ProfileIntent.Register -> Unit
            is ProfileIntent.ShowBottomSheet -> {
                setState(
                    state.copy(
                        sheetVisible = intent.show
                    )
                )
                Logger.d { state.toString() }
                // Closing the sheet reloads the screen data, while opening it changes only the
                // visibility flag.
                if (!state.sheetVisible) {
                    onViewAppeared()
                }
            }
            is ProfileIntent.OnNextEventClick -> onNextEventClick(intent.eventType)
            is ProfileIntent.OnStartingNumberClick -> onStartingEventClick(intent.eventId)
            ProfileIntent.LogoutUser -> onLogout()
            ProfileIntent.OnRetry -> onRetry()
            ProfileIntent.OnOpenRaceRegistrationLink -> onOpenRaceRegistration()
            ProfileIntent.OnEditProfileClick -> onEditProfileClick()
        }
    }

    private suspend fun onNextEventClick(eventType: EventType) {
        _events.emit(ProfileEvent.NavigateToNextEvent(eventType))
    }

    private suspend fun onRetry() {
        setState(state.copy(isError = false))
        onViewAppeared()
    }

    /**
     * Finds the starting-number URL for a tapped event by matching it to one of the user's
     * registered sub-events. For example, if event 7 reports sub-event ids [12, 15] and the
     * profile lists a sub-event with subeventId 15, that entry's runnerId is used for the URL. If
     * the event, the profile or a matching sub-event is missing, the tap does nothing at all: no
     * loading flag, no event and no error.
     */
    private suspend fun onStartingEventClick(eventId: Long) {
        val event = state.registeredEvents.find { it.id == eventId }
        if (event != null) {
            val profile = state.user
            if (profile != null) {
                // subeventId is converted to Long so it can be compared with the ids returned by
                // getSubEventIds.
                val subEvent = profile.registeredSubevents?.find { event.getSubEventIds().contains(it.subeventId.toLong()) }
                if (subEvent != null) {
                    setState(
                        state.copy(
                            isLoadingStartingNumberUrl = true,
                            startingNumberLoadingForEventId = eventId
                        )
                    )
                    val url =
                        getStartingNumberUrl(subEvent.runnerId)
                    when (url) {
                        is Result.Success -> {
                            _events.emit(ProfileEvent.NavigateToStartingEventWebViewScreen(url.data))
                        }
                        is Result.Error -> {
                            // todo: Error show
                            setState(
                                state.copy(
                                    isError = true
                                )
                            )
                        }
                    }

                    // Always end loading
                    setState(
                        state.copy(
                            isLoadingStartingNumberUrl = false,
                            startingNumberLoadingForEventId = -1L
                        )
                    )
                }
            }
        }
    }

    /**
     * On failure the user stays logged in and keeps the loaded profile; only the error flag is
     * raised.
     */
    private suspend fun onLogout() {
        setState(state.copy(isLoading = true))
        val result = withUseCaseContext { logoutUser() }
        when (result) {
            is Result.Success -> {
                // The user and their events go with the session, so the next login loads its own
                // profile.
                setState(state.copy(isLoggedIn = false, isLoading = false, user = null, registeredEvents = emptyList()))
            }
            is Result.Error -> {
                setState(
                    state.copy(
                        isError = true,
                        isLoading = false
                    )
                )
            }
        }
    }

    /**
     * Shows a loading flag while the version and login status are refreshed, then clears it
     * whatever the outcome.
     */
    private suspend fun onViewAppeared() {
        setState(state.copy(isLoading = true))
        getAppVersion()
        // Runs before the check below because that check depends on the isLoggedIn value this call
        // stores.
        getIsLoggedIn()
        // The profile is fetched only when no user is held yet, so a repeated appearance does not
        // reload it; logout clears user so the next login loads again.
        if (state.isLoggedIn && state.user == null) {
            getUser()
        }
        setState(state.copy(isLoading = false))
    }

    private suspend fun getAppVersion() {
        val appVersion = withUseCaseContext { getAppVersionUseCase() }
        when (appVersion) {
            is Result.Success -> setState(
                state.copy(
                    appVersion = appVersion.data
                )
            )
            is Result.Error -> setState(
                state.copy(
                    appVersion = ""
                )
            )
        }
    }

    private suspend fun getIsLoggedIn() {
        val isLoggedIn = withUseCaseContext { isUserLoggedIn() }
        when (isLoggedIn) {
            is Result.Success -> setState(
                state.copy(
                    isLoggedIn = isLoggedIn.data
                )
            )
            is Result.Error -> {
                // A failed check counts as logged out, so onViewAppeared skips loading the user.
                setState(
                    state.copy(isLoggedIn = false, isError = true)
                )
            }
        }
    }

    /**
     * Needs the profile first, because its registeredSubevents are what the events use case is
     * given.
     */
    private suspend fun getUser() {
        val profile = withUseCaseContext { getUserProfile() }
        when (profile) {
            is Result.Success -> {
                val registeredEvents = withUseCaseContext {
                    getUserRegisteredEvents(profile.data.registeredSubevents)
                }
                when (registeredEvents) {
                    is Result.Success -> {
                        // User and events are stored together only when both calls succeed; if
                        // either fails, user stays null and the next appearance or retry tries
                        // both again.
                        setState(
                            state.copy(
                                user = profile.data,
                                registeredEvents = registeredEvents.data
                            )
                        )
                    }
                    is Result.Error -> {
                        // todo: Error show
                        setState(
                            state.copy(
                                isError = true
                            )
                        )
                    }
                }
            }
            is Result.Error -> {
                // todo: Error show
                setState(
                    state.copy(
                        isError = true
                    )
                )
            }
        }
    }

    private suspend fun onOpenRaceRegistration() {
        setState(
            state.copy(
                isRaceRegistrationLinkLoading = true
            )
        )
        val url = withUseCaseContext { getRegistrationUrl() }
        when (url) {
            is Result.Success -> {
                _events.emit(ProfileEvent.NavigateToRaceRegistrationWebViewScreen(url.data))
            }
            is Result.Error -> {
                // Unlike the profile loads, a failed link lookup is reported through a one-off
                // event and does not set isError.
                _events.emit(ProfileEvent.ShowError(url.error))
            }
        }
        // Cleared after the emit, which waits for collectors, so the loading flag stays on until
        // the event has been handed over.
        setState(
            state.copy(
                isRaceRegistrationLinkLoading = false
            )
        )
    }

    /**
     * Follows the same steps as onOpenRaceRegistration with its own loading flag, so the two links
     * can load independently.
     */
    private suspend fun onEditProfileClick() {
        setState(
            state.copy(
                isEditProfileLinkLoading = true
            )
        )
        val url = withUseCaseContext { getEditProfileUrlUseCase() }
        when (url) {
            is Result.Success -> {
                _events.emit(ProfileEvent.NavigateToEditProfileWebViewScreen(url.data))
            }
            is Result.Error -> {
                _events.emit(ProfileEvent.ShowError(url.error))
            }
        }
        setState(
            state.copy(
                isEditProfileLinkLoading = false
            )
        )
    }
}
