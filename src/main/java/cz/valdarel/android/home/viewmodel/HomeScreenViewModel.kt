/*
 * Backs the home screen: incoming intents become state updates and one-off navigation events.
 * applyIntent dispatches each intent. The appear and refresh intents start several loaders at once
 * inside coroutineScope, and each loader writes only its own fields through
 * setState(state.copy(...)), so a failing loader overwrites error with its own error. The featured
 * event must be in state before fast actions or the live stream can load. fetchAllEvents therefore
 * chains into updateFeaturedEventFastActions, which starts the stream loader again once
 * LIVE_STREAM is offered.
 */
package cz.valdarel.android.home.viewmodel

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import cz.callevex.valdarel.android.shared.presentation.vm.BaseIntentViewModel
import cz.callevex.valdarel.android.shared.presentation.vm.withUseCaseContext
import cz.valdarel.shared.base.ErrorResult
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.common.error.PulseError
import cz.valdarel.shared.feature.analytics.domain.model.AnalyticsEvent
import cz.valdarel.shared.feature.analytics.domain.usecase.LogAnalyticsEventUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetAllEventsUseCase
import cz.valdarel.shared.feature.event.eventFastAction.domain.usecase.GetEventFastActionsUseCase
import cz.valdarel.shared.feature.home.overview.domain.usecase.GetValdaRelOverviewUseCase
import cz.valdarel.shared.feature.notification.domain.usecase.CheckHasUnreadNotificationUseCase
import cz.valdarel.shared.feature.partner.domain.usecase.GetPartnersUseCase
import cz.valdarel.shared.feature.pulse.domain.usecase.GetPrimaryPulseStreamUseCase
import cz.valdarel.shared.feature.remoteConfig.domain.usecase.IsFeatureFlagEnabledUseCase
import cz.valdarel.shared.model.feature.event.domain.EventType
import cz.valdarel.shared.model.feature.event.eventFastAction.domain.EventFastAction
import cz.valdarel.shared.model.feature.remoteConfig.FeatureFlag
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class HomeScreenViewModel(
    private val getAllEventsUseCase: GetAllEventsUseCase,
    private val getOverviewUseCase: GetValdaRelOverviewUseCase,
    private val getEventFastActions: GetEventFastActionsUseCase,
    private val getPartners: GetPartnersUseCase,
    private val isBattleOfTeamsVisibleUseCase: IsFeatureFlagEnabledUseCase,
    private val checkHasUnreadNotificationUseCase: CheckHasUnreadNotificationUseCase,
    private val getPrimaryPulseStreamUseCase: GetPrimaryPulseStreamUseCase,
    private val logAnalyticsEventUseCase: LogAnalyticsEventUseCase
) : BaseIntentViewModel<HomeScreenState, HomeScreenIntent>(HomeScreenState()) {

    /**
     * Created with no replay and no buffer: an emit with no active collector is dropped, and with
     * collectors it suspends until they have taken the event.
     */
    private val _events = MutableSharedFlow<HomeScreenEvent>()
    val events: SharedFlow<HomeScreenEvent> = _events.asSharedFlow()

    override suspend fun applyIntent(intent: HomeScreenIntent) {
        when (intent) {
            HomeScreenIntent.OnViewDidAppear -> {
                try {
                    // A failed fetch only records its message. onViewDidAppear still runs, and
                    // because error is then non-null it sets loading to true and clears the error
                    // again.
                    Firebase.remoteConfig.fetchAndActivate().await()
                } catch (e: Exception) {
                    setState(state.copy(error = ErrorResult(e.message)))
                }
                onViewDidAppear()
            }
            is HomeScreenIntent.OnEventFastActionClick -> onEventFastActionClick(intent.eventFastAction)
            is HomeScreenIntent.OnEventClick -> onEventClick(intent.id)
            is HomeScreenIntent.OnEventsClick -> onEventsClick(intent.eventType)
            HomeScreenIntent.OnProfileClick -> onProfileClick()
            HomeScreenIntent.OnRefresh -> onRefresh()
            HomeScreenIntent.OnNotificationButtonClick -> onNotificationButtonClick()
            // Also sent internally through onIntent by the appear and refresh flows.
            CheckForNewNotifications -> checkForNewNotifications()
            HomeScreenIntent.OnFeaturedEventStreamClick -> featuredEventStreamCLicked()
        }
    }

    /**
     * On error the previous isBattleOfTeamsVisible value stays and only error is set.
     */
    internal suspend fun checkBattleOfTeamsVisibility() {
        val result = withUseCaseContext {
            isBattleOfTeamsVisibleUseCase(FeatureFlag.BattleOfTeams)
        }
        val newState = when (result) {
            is Result.Error -> {
                state.copy(error = result.error)
            }
            is Result.Success -> {
                state.copy(isBattleOfTeamsVisible = result.data)
            }
        }
        setState(newState)
    }

    /* Events */
    private suspend fun onEventClick(id: Long) {
        _events.emit(HomeScreenEvent.NavigateToDetail(id))
    }

    private suspend fun onNotificationButtonClick() {
        // The navigation event is emitted first, so the badge is cleared only after a collector
        // has taken it.
        _events.emit(HomeScreenEvent.NavigateToNotifications)
        // reset for new notifications UI
        setState(state.copy(hasNewNotification = false))
    }

    private suspend fun onProfileClick() {
        _events.emit(HomeScreenEvent.NavigateToProfile)
    }

    private suspend fun onEventsClick(eventType: EventType) {
        _events.emit(HomeScreenEvent.NavigateToEventsScreen(eventType))
    }

    private suspend fun onEventFastActionClick(eventFastAction: EventFastAction) {
        // REGISTRATION is never offered, so it throws.
        when (eventFastAction) {
            EventFastAction.LIVE_STREAM -> navigateToStreams()
            EventFastAction.LIVE_TRACKING -> _events.emit(HomeScreenEvent.NavigateToLiveTracking)
            // Without a featured event the id falls back to 0, so a click with featuredEvent null
            // navigates to race results for id 0.
            EventFastAction.RACE_RESULTS -> _events.emit(HomeScreenEvent.NavigateToRaceResults(state.featuredEvent?.id ?: 0))
            else -> error("Implement onEventFastActionClick for $eventFastAction")
        }
    }

    private suspend fun featuredEventStreamCLicked() {
        navigateToStreams()
        // The analytics event is logged only if navigateToStreams returned without throwing.
        logAnalyticsEventUseCase(AnalyticsEvent.PulseTV.HomeItemClicked)
    }

    private suspend fun navigateToStreams() {
        // Throws IllegalStateException when there is no featured event or it has no pulseEventId.
        val pulseEventId = checkNotNull(state.featuredEvent?.pulseEventId) {
            "Trying to navigate to pulse streams but featuredEvent or pulseEventId is null!"
        }
        _events.emit(HomeScreenEvent.NavigateToPulseStreams(pulseEventId))
    }

    /* ViewModel Lifecycle Intents */
    private suspend fun onViewDidAppear() {
        // The spinner shows only on the first load (overview still null) or after an earlier
        // error. With an overview and no error, for example, loading stays false and any reload
        // runs silently.
        setState(
            state.copy(
                loading = state.overview == null || state.error != null,
                error = null
            )
        )
        onIntent(CheckForNewNotifications)
        // coroutineScope suspends until every launched child has finished, so loading is reset
        // below only after all loaders complete.
        coroutineScope {
            // Only load when something is still missing
            if (state.upcomingEvents?.isEmpty() == true || state.featuredEvent == null || state.pastEvents?.isEmpty() == true) {
                launch { checkBattleOfTeamsVisibility() }
                launch { getOverview() }
                launch { fetchAllEvents(isRefresh = false) }
                // Partners are fetched only after the live stream attempt finishes. That attempt
                // returns at once if fetchAllEvents has not yet set a featured event.
                launch {
                    getFeaturedEventLiveStream()
                    fetchPartners()
                }
            }
        }
        setState(state.copy(loading = false))
    }

    private suspend fun onRefresh() {
        // Unlike onViewDidAppear, a refresh always reloads everything and always shows the
        // spinner.
        setState(state.copy(loading = true, error = null))
        onIntent(CheckForNewNotifications)
        coroutineScope {
            launch { getOverview() }
            // isRefresh = true asks the events use case to update its data rather than only read
            // it.
            launch { fetchAllEvents(isRefresh = true) }
            launch {
                getFeaturedEventLiveStream()
                fetchPartners()
            }
            launch { checkBattleOfTeamsVisibility() }
        }
        setState(state.copy(loading = false))
    }

    internal suspend fun fetchPartners() {
        when (getPartners()) {
            is Result.Error -> Unit
            is Result.Success -> Unit
        }
    }

    /**
     * On error the previous overview is kept, so content already shown stays visible next to the
     * error.
     */
    internal suspend fun getOverview() {
        val result = withUseCaseContext {
            getOverviewUseCase()
        }
        val newState = when (result) {
            is Result.Error -> state.copy(error = result.error)
            is Result.Success -> state.copy(overview = result.data)
        }
        setState(newState)
    }

    internal suspend fun fetchAllEvents(isRefresh: Boolean) {
        // Only a refresh sets shouldUpdateData; the appear flow passes false.
        val params = GetAllEventsUseCase.Params(shouldUpdateData = isRefresh)
        val result = withUseCaseContext {
            getAllEventsUseCase(params)
        }
        val newState = when (result) {
            is Result.Error -> state.copy(error = result.error)
            is Result.Success -> state.copy(
                featuredEvent = result.data.featuredEvent,
                pastEvents = result.data.pastEvents,
                upcomingEvents = result.data.upcomingEvents
            )
        }
        setState(newState)
        // Called after setState so it reads the featured event that was just stored. On error the
        // old featured event, if any, is used.
        updateFeaturedEventFastActions()
    }

    private suspend fun updateFeaturedEventFastActions() {
        coroutineScope {
            // With no featured event, the previous fast actions stay in state.
            val featuredEvent = state.featuredEvent ?: return@coroutineScope
            val result = withUseCaseContext {
                getEventFastActions(featuredEvent)
            }
            val newState = when (result) {
                is Result.Error -> state.copy(error = result.error)
                is Result.Success -> {
                    // The stream is fetched in parallel with storing the fast actions.
                    // coroutineScope waits for it, so fetchAllEvents returns only after this load
                    // has finished.
                    if (result.data.contains(EventFastAction.LIVE_STREAM)) {
                        launch { getFeaturedEventLiveStream() }
                    }
                    state.copy(featuredEventFastActions = result.data.toPersistentList())
                }
            }
            setState(newState)
        }
    }

    internal suspend fun getFeaturedEventLiveStream() {
        // Either missing value ends the call silently, leaving featuredEventStream unchanged.
        val featuredEvent = state.featuredEvent ?: return
        val pulseEventId = featuredEvent.pulseEventId ?: return
        val newState = when (val result = getPrimaryPulseStreamUseCase(pulseEventId)) {
            is Result.Error -> {
                // No active stream is an expected case. It clears the stream instead of reporting
                // an error, while any other failure sets error and keeps the old stream.
                when (result.error) {
                    is PulseError.NoActiveStreamsFound -> state.copy(featuredEventStream = null)
                    else -> state.copy(error = result.error)
                }
            }
            is Result.Success -> state.copy(featuredEventStream = result.data)
        }
        setState(newState)
    }

    /**
     * Errors are ignored, so hasNewNotification keeps its last value when the check fails.
     */
    private suspend fun checkForNewNotifications() {
        val result = withUseCaseContext {
            checkHasUnreadNotificationUseCase(Unit)
        }
        when (result) {
            is Result.Error -> Unit
            is Result.Success -> setState(state.copy(hasNewNotification = result.data))
        }
    }
}
