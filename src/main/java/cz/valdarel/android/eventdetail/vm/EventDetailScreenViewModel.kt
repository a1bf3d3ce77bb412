/*
 * Drives the event detail screen: the UI sends EventDetailIntent values to applyIntent, and
 * handlers call use cases and write results into one immutable EventDetailState through setState.
 * Navigation goes out separately, as one-shot EventDetailEvent values on the events flow.
 * reloadData runs the loads as concurrent children, and the event load must wait for the
 * registration check because filtering reads showVirtualPartners. Fast actions are fetched only
 * after an event loads successfully. The state then works out which actions the main and secondary
 * floating buttons show.
 */
package cz.valdarel.android.eventdetail.vm

import cz.callevex.valdarel.android.shared.presentation.vm.BaseIntentViewModel
import cz.callevex.valdarel.android.shared.presentation.vm.VmIntent
import cz.callevex.valdarel.android.shared.presentation.vm.VmState
import cz.callevex.valdarel.android.shared.presentation.vm.withUseCaseContext
import cz.valdarel.android.eventdetail.vm.EventDetailScreenViewModel.EventDetailEvent
import cz.valdarel.android.eventdetail.vm.EventDetailScreenViewModel.EventDetailEvent.NavigateBack
import cz.valdarel.android.eventdetail.vm.EventDetailScreenViewModel.EventDetailEvent.NavigateToLiveTracking
import cz.valdarel.android.eventdetail.vm.EventDetailScreenViewModel.EventDetailEvent.NavigateToPulseStreams
import cz.valdarel.android.eventdetail.vm.EventDetailScreenViewModel.EventDetailEvent.NavigateToRaceResults
import cz.valdarel.android.eventdetail.vm.EventDetailScreenViewModel.EventDetailIntent
import cz.valdarel.android.eventdetail.vm.EventDetailScreenViewModel.EventDetailIntent.OnBackClicked
import cz.valdarel.android.eventdetail.vm.EventDetailScreenViewModel.EventDetailIntent.OnCategoryTagClick
import cz.valdarel.android.eventdetail.vm.EventDetailScreenViewModel.EventDetailIntent.OnEventFastActionClick
import cz.valdarel.android.eventdetail.vm.EventDetailScreenViewModel.EventDetailIntent.OnModalSheetClick
import cz.valdarel.android.eventdetail.vm.EventDetailScreenViewModel.EventDetailIntent.OnModalSheetStateUpdate
import cz.valdarel.android.eventdetail.vm.EventDetailScreenViewModel.EventDetailIntent.OnNavigateToLiveTrackingClick
import cz.valdarel.android.eventdetail.vm.EventDetailScreenViewModel.EventDetailIntent.OnUserLoggedIn
import cz.valdarel.android.eventdetail.vm.EventDetailScreenViewModel.EventDetailIntent.OnViewDidAppear
import cz.valdarel.android.eventdetail.vm.EventDetailScreenViewModel.EventDetailIntent.OnVirtualPartnerClick
import cz.valdarel.android.eventdetail.vm.EventDetailScreenViewModel.EventDetailState
import cz.valdarel.android.livetracking.ui.sheets.MarkerItems
import cz.valdarel.shared.base.ErrorResult
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.auth.domain.usecase.IsUserLoggedInUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetEventByIdUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetRegistrationSubEventsUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetVirtualPartnerByIdUseCase
import cz.valdarel.shared.feature.event.eventFastAction.domain.usecase.GetEventFastActionsUseCase
import cz.valdarel.shared.feature.event.virtualPartners.domain.usecase.IsInRegisteredEventsUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.GetTrackEventUseCase
import cz.valdarel.shared.feature.remoteConfig.domain.usecase.IsFeatureFlagEnabledUseCase
import cz.valdarel.shared.model.feature.event.domain.EventV2
import cz.valdarel.shared.model.feature.event.domain.RegistrationSubEvent
import cz.valdarel.shared.model.feature.event.domain.VirtualPartner
import cz.valdarel.shared.model.feature.event.domain.tag.CategoryTag
import cz.valdarel.shared.model.feature.event.eventFastAction.domain.EventFastAction
import cz.valdarel.shared.model.feature.event.eventFastAction.domain.EventFastAction.LIVE_STREAM
import cz.valdarel.shared.model.feature.event.eventFastAction.domain.EventFastAction.LIVE_TRACKING
import cz.valdarel.shared.model.feature.event.eventFastAction.domain.EventFastAction.RACE_RESULTS
import cz.valdarel.shared.model.feature.remoteConfig.FeatureFlag
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.todayIn

/**
 * Each collaborator is a use case returning Result, run inside withUseCaseContext;
 * isVirtualBagVisibleToAllFlagEnabled is a general feature-flag query that this class only calls
 * with FeatureFlag.VirtualBagsForAll.
 */
class EventDetailScreenViewModel(
    private val getEventByIdUseCase: GetEventByIdUseCase,
    private val getFastActionUseCase: GetEventFastActionsUseCase,
    private val getVirtualPartnerByIdUseCase: GetVirtualPartnerByIdUseCase,
    private val isInRegisteredEventsUseCase: IsInRegisteredEventsUseCase,
    private val getTrackEventUseCase: GetTrackEventUseCase,
    private val getRegistrationSubEventsUseCase: GetRegistrationSubEventsUseCase,
    private val isUserLoggedInUseCase: IsUserLoggedInUseCase,
    private val isVirtualBagVisibleToAllFlagEnabled: IsFeatureFlagEnabledUseCase
) :
    BaseIntentViewModel<EventDetailState, EventDetailIntent>(EventDetailState()) {

    /**
     * Created with default settings (no replay, no buffer), so emit suspends until current
     * collectors take the event, and an event emitted while nothing collects is lost rather than
     * replayed later.
     */
    private val _events: MutableSharedFlow<EventDetailEvent> = MutableSharedFlow()

    val events: SharedFlow<EventDetailEvent> = _events.asSharedFlow()

    override suspend fun applyIntent(intent: EventDetailIntent) {
        // OnViewDidAppear shows the loading flag only when nothing has loaded yet (no event and no
        // fast actions); a later reappearance reloads silently. OnUserLoggedIn reuses the stored
        // id and always shows loading.
        when (intent) {
            is OnViewDidAppear -> reloadData(intent.id, state.event == null && state.eventFastAction.isEmpty())
            is OnModalSheetClick -> {
                // Text mode is set before the content string is stored; this intent does not
                // change modalSheetVisible, so opening the sheet is left to
                // OnModalSheetStateUpdate.
                setState(state.copy(modalContent = ModalContent.Text))
                onModalSheetClick(intent.content)
            }

            is OnVirtualPartnerClick -> {
                // The sheet switches to virtual-partner mode first and is opened only after the
                // fetch returns; on a fetch error the error is stored and the sheet still opens.
                setState(state.copy(modalContent = ModalContent.VirtualPartner))
                getVirtualPartners(intent.id)
                updateModalSheetState(true)
            }

            is OnCategoryTagClick -> onCategoryClick(intent.categoryTag)
            is OnModalSheetStateUpdate -> updateModalSheetState(intent.visible)
            is OnEventFastActionClick -> onEventFastActionClick(intent.eventFastAction)
            is OnNavigateToLiveTrackingClick -> onNavigateToLiveTrackingClick(intent.markers)
            OnBackClicked -> onBackClicked()
            OnUserLoggedIn -> reloadData(state.id, showLoading = true)
        }
    }

    /**
     * The caller's markers are passed through unchanged, unlike the fast-action path, which always
     * uses MarkerItems.NONE.
     */
    private suspend fun onNavigateToLiveTrackingClick(markers: MarkerItems) {
        _events.emit(NavigateToLiveTracking(markers))
    }

    /**
     * The id is written before any child starts because isInRegisteredEvents reads state.id.
     * Clearing error here means only failures from this round remain visible.
     */
    private suspend fun reloadData(id: Long, showLoading: Boolean) {
        setState(state.copy(loading = showLoading, error = null, id = id))
        // coroutineScope returns only after all five children finish; if one throws, the siblings
        // are cancelled and the exception propagates, so the final loading reset is skipped.
        coroutineScope {
            val registeredCheck = launch { isInRegisteredEvents() }
            launch { updateIsUserLoggedIn() }
            // The event is filtered against showVirtualPartners, and that flag is written by
            // isInRegisteredEvents. The event load therefore waits for that check to finish
            // before it filters virtual partner items.
            launch {
                registeredCheck.join()
                getEvent(id)
            }
            launch { getTrackedEvent() }
            launch { updateRegistrationSubEvents(id) }
        }
        // Runs only after every launched load has completed.
        setState(state.copy(loading = false))
    }

    private fun onModalSheetClick(content: String) {
        setState(state.copy(modalSheetContent = content))
    }

    private suspend fun onEventFastActionClick(eventFastAction: EventFastAction) {
        when (eventFastAction) {
            // With no event loaded the navigation carries id 0.
            RACE_RESULTS -> _events.emit(NavigateToRaceResults(state.event?.id ?: 0))
            LIVE_STREAM -> {
                // Live streams need pulseEventId; without it the exception leaves applyIntent
                // instead of emitting an event.
                val pulseEventId = state.event?.pulseEventId
                if (pulseEventId != null) {
                    _events.emit(NavigateToPulseStreams(pulseEventId))
                } else throw IllegalStateException("Trying to navigate to pulse streams but featuredEvent or pulseEventId is null!")
            }
            // Every enum value other than these three throws.
            LIVE_TRACKING -> _events.emit(NavigateToLiveTracking(MarkerItems.NONE))
            else -> throw IllegalStateException("Implement onEventFastActionClick for $eventFastAction")
        }
    }

    /**
     * Does nothing when no event is stored; it is called from getEvent, so it receives the already
     * filtered event.
     */
    private suspend fun getFastAction() {
        val event = state.event ?: return
        setState(when (val result = withUseCaseContext { getFastActionUseCase(event) }) {
            is Result.Error -> state.copy(error = result.error)
            is Result.Success -> state.copy(eventFastAction = result.data)
        })
    }

    /**
     * isUserLoggedIn stays null until this succeeds; on failure it keeps its previous value and
     * only error is set.
     */
    internal suspend fun updateIsUserLoggedIn() {
        setState(when (val result = withUseCaseContext { isUserLoggedInUseCase() }) {
            is Result.Error -> state.copy(error = result.error)
            is Result.Success -> state.copy(isUserLoggedIn = result.data)
        })
    }

    /**
     * Errors leave the previous list untouched and set no error. Only sub-events with a
     * registrationUrl are kept: three sub-events with one missing a URL yield two.
     */
    internal suspend fun updateRegistrationSubEvents(eventId: Long) {
        setState(when (val result = withUseCaseContext { getRegistrationSubEventsUseCase(eventId) }) {
            is Result.Error -> state
            is Result.Success -> state.copy(registrationSubEvents = result.data.filter { it.registrationUrl != null })
        })
    }

    private fun updateModalSheetState(visible: Boolean) {
        setState(state.copy(modalSheetVisible = visible))
    }

    /**
     * When showVirtualPartners is false, items tagged CATEGORY_VIRTUAL_PARTNERS are removed before
     * storing. Fast actions are then fetched in sequence, so they never load for a failed event.
     */
    internal suspend fun getEvent(id: Long) {
        when (val result = withUseCaseContext { getEventByIdUseCase(id) }) {
            is Result.Error -> setState(state.copy(error = result.error))
            is Result.Success -> {
                val event = result.data
                val filtered = if (state.showVirtualPartners) event else event.copy(
                    items = event.items.filter { it.categoryTag != CategoryTag.CATEGORY_VIRTUAL_PARTNERS },
                )
                setState(state.copy(event = filtered))
                getFastAction()
            }
        }
    }

    /**
     * Asks for the currently active tracked event, not this screen's event; a failure clears
     * trackedEventId instead of keeping an old value.
     */
    internal suspend fun getTrackedEvent() {
        setState(when (val result = withUseCaseContext { getTrackEventUseCase(GetTrackEventUseCase.Params.ActiveTrackEvent) }) {
            is Result.Error -> state.copy(trackedEventId = null)
            is Result.Success -> state.copy(trackedEventId = result.data.id)
        })
    }

    private suspend fun onBackClicked() {
        _events.emit(NavigateBack)
    }

    private fun onCategoryClick(categoryTag: CategoryTag) {
        setState(state.copy(selectedCategoryTag = categoryTag))
    }

    private suspend fun getVirtualPartners(id: Long) {
        setState(when (val result = withUseCaseContext { getVirtualPartnerByIdUseCase(id) }) {
            is Result.Error -> state.copy(error = result.error)
            is Result.Success -> state.copy(virtualPartner = result.data)
        })
    }

    /**
     * A failed registration lookup counts as not registered, so the result then depends on the
     * feature flag.
     */
    internal suspend fun isInRegisteredEvents() {
        val isRegistered = when (val registered = withUseCaseContext {
            isInRegisteredEventsUseCase(state.id)
        }) {
            is Result.Error -> false
            is Result.Success -> registered.data
        }
        when (isRegistered) {
            true -> setState(state.copy(showVirtualPartners = true))
            false -> {
                // Not registered: visibility falls back to the remote feature flag
                val result = withUseCaseContext { isVirtualBagVisibleToAllFlagEnabled(FeatureFlag.VirtualBagsForAll) }
                // A failed flag lookup hides virtual partners.
                setState(when (result) {
                    is Result.Error -> state.copy(showVirtualPartners = false)
                    is Result.Success -> state.copy(showVirtualPartners = result.data)
                })
            }
        }
    }

    /**
     * One snapshot of everything the screen renders; the defaults mean nothing has loaded, no
     * sheet is open and the basic category is selected.
     */
    data class EventDetailState(
        val loading: Boolean = false,
        val error: ErrorResult? = null,
        val trackedEventId: Long? = null,
        val id: Long = 0,
        val showVirtualPartners: Boolean = false,
        val modalContent: ModalContent = ModalContent.Text,
        val virtualPartner: VirtualPartner? = null,
        val eventFastAction: List<EventFastAction> = emptyList(),
        val modalSheetContent: String = "",
        val modalSheetVisible: Boolean = false,
        val event: EventV2? = null,
        val selectedCategoryTag: CategoryTag = CategoryTag.CATEGORY_BASIC,
        val isUserLoggedIn: Boolean? = null,
        val registrationSubEvents: List<RegistrationSubEvent> = emptyList(),
    ) : VmState {
        /**
         * True when the event's start date is yesterday or earlier in the device time zone. If
         * today is the 10th, a start on the 9th gives true and a start on the 10th gives false; a
         * missing event or date gives false.
         */
        fun isPastEvent() = event?.fromDate?.date?.let {
            it <= Clock.System.todayIn(TimeZone.currentSystemDefault()).minus(DatePeriod(days = 1))
        } ?: false

        // Main FAB prefers live tracking, then race results, then the first available action
        val fastActionForMainFab: EventFastAction? =
            eventFastAction.firstOrNull { it == LIVE_TRACKING }
                ?: if (eventFastAction.contains(RACE_RESULTS)) RACE_RESULTS else eventFastAction.firstOrNull()
        /**
         * These are body properties, so they are left out of equals and copy but are recomputed
         * each time copy builds a new state. With [LIVE_STREAM, RACE_RESULTS] the main button gets
         * RACE_RESULTS and the secondary gets LIVE_STREAM. With [LIVE_STREAM] alone the main
         * button gets it and the secondary is null, because size must exceed one.
         */
        val fastActionForSecondaryFab: EventFastAction? =
            if (eventFastAction.contains(LIVE_STREAM) && eventFastAction.size > 1) LIVE_STREAM else null
    }

    /**
     * Every user or lifecycle input the screen sends; applyIntent's when covers each subtype
     * without an else branch.
     */
    sealed interface EventDetailIntent : VmIntent {
        class OnViewDidAppear(val id: Long) : EventDetailIntent
        class OnModalSheetClick(val content: String) : EventDetailIntent
        class OnModalSheetStateUpdate(val visible: Boolean) : EventDetailIntent
        class OnVirtualPartnerClick(val id: Long) : EventDetailIntent
        class OnEventFastActionClick(val eventFastAction: EventFastAction) : EventDetailIntent
        class OnNavigateToLiveTrackingClick(val markers: MarkerItems) : EventDetailIntent
        class OnCategoryTagClick(val categoryTag: CategoryTag) : EventDetailIntent
        object OnBackClicked : EventDetailIntent
        object OnUserLoggedIn : EventDetailIntent
    }

    /**
     * Sent once through events rather than stored in state, so a navigation is not repeated when
     * the state is collected again.
     */
    sealed interface EventDetailEvent {
        class NavigateToLiveTracking(val markers: MarkerItems) : EventDetailEvent
        class NavigateToRaceResults(val eventId: Long) : EventDetailEvent
        data class NavigateToPulseStreams(val pulseId: String) : EventDetailEvent
        object NavigateBack : EventDetailEvent
    }

    /**
     * Chooses which body the modal sheet renders; Text is also the state default.
     */
    enum class ModalContent {
        Text,
        VirtualPartner,
    }
}
