/*
 * Drives the live-tracking map screen. applyIntent turns each LiveTrackingIntent into state
 * changes, loading the track event and the event through use cases, then starting three coroutine
 * collectors for the search term, athlete positions and tracked runners. The screen id given on
 * appearance selects both the track event and the event. Later work such as result loading, runner
 * search and adding or removing tracked runners reads the loaded event's id back from state.
 * Marker filtering is a map from MarkerItems to on or off, built from what the track event
 * contains and saved whenever a filter item is toggled. One-shot navigation and map-centring
 * requests go out through the events flow rather than through state.
 */
package cz.valdarel.android.livetracking.vm

import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import cz.callevex.valdarel.android.shared.presentation.vm.BaseIntentViewModel
import cz.callevex.valdarel.android.shared.presentation.vm.withUseCaseContext
import cz.callevex.valdarel.android.shared.ui.compose.runner.toViewObject
import cz.valdarel.android.livetracking.ui.sheets.FilterItemType
import cz.valdarel.android.livetracking.ui.sheets.MarkerItems
import cz.valdarel.android.livetracking.ui.sheets.toModel
import cz.valdarel.android.livetracking.ui.sheets.toUIModel
import cz.valdarel.android.livetracking.ui.sheets.ResultsCategoryButtons
import cz.valdarel.android.map.model.MarkerData
import cz.valdarel.android.map.model.MarkerType
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.analytics.domain.model.AnalyticsEvent
import cz.valdarel.shared.feature.analytics.domain.usecase.LogAnalyticsEventUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetEventByIdUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetEventWithActiveLiveTrackingUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.AddTrackedRunnerUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.GetSavedMarkerTypesUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.GetTrackEventUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.GetTrackedAthletesPositionUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.GetTrackedRunnersUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.RemoveTrackedRunnerUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.SaveSelectedMarkerTypesUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.SearchRunnersUseCase
import cz.valdarel.shared.feature.results.domain.usecase.GetAthletePositionUseCase
import cz.valdarel.shared.feature.results.domain.usecase.GetBestAthletesUseCase
import cz.valdarel.shared.model.feature.event.domain.toMeters
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.AthletePosition
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.TrackEvent
import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Extra wait inside searchRunner after the flow's 600 ms debounce, so a request starts about 1100
 * ms after the last change: the last keystroke is at t = 0, the debounced term arrives at 600 ms
 * and the request starts at about 1100 ms.
 */
internal const val SearchDelay = 500L

/**
 * Time after a marker filter change before isLoading is set back to false.
 */
internal const val SheetStateDelay = 500L

/**
 * State starts as the default LiveTrackingState, and nothing loads or streams until an
 * OnViewAppeared intent arrives.
 */
@Suppress("TooManyFunctions")
class LiveTrackingViewModel(
    private val getTrackEvent: GetTrackEventUseCase,
    private val searchRunners: SearchRunnersUseCase,
    private val addTrackedRunner: AddTrackedRunnerUseCase,
    private val removeTrackedRunner: RemoveTrackedRunnerUseCase,
    private val getTrackedRunners: GetTrackedRunnersUseCase,
    private val getTrackedAthletesPosition: GetTrackedAthletesPositionUseCase,
    private val getAthletePositionUseCase: GetAthletePositionUseCase,
    private val getBestAthletes: GetBestAthletesUseCase,
    private val getEventByIdUseCase: GetEventByIdUseCase,
    private val getEventWithActiveLiveTracking: GetEventWithActiveLiveTrackingUseCase,
    private val getSavedMarkerTypesUseCase: GetSavedMarkerTypesUseCase,
    private val saveSelectedMarkerTypesUseCase: SaveSelectedMarkerTypesUseCase,
    private val logAnalyticsEventUseCase: LogAnalyticsEventUseCase,
) : BaseIntentViewModel<LiveTrackingState, LiveTrackingIntent>(
    initialState = LiveTrackingState(),
) {
    /**
     * Handles of the three collectors. Each observe method cancels its stored job before launching
     * a replacement, so a repeated appearance replaces a collector instead of adding a second one.
     */
    private var athletePositionsJob: Job? = null
    private var searchTermJob: Job? = null
    private var trackedAthletesJob: Job? = null
    /**
     * Raw search terms. The flow has no replay, so a term emitted before observeSearchTerm
     * subscribes is dropped.
     */
    private val _searchTerm = MutableSharedFlow<String>()
    /**
     * Identical consecutive terms are dropped first. The debounce then passes a term only after
     * 600 ms without a newer one, so typing a, ab and abc within 600 ms yields only abc.
     */
    private val searchTerm = _searchTerm
        .asSharedFlow()
        .distinctUntilChanged()
        .debounce(600)

    /**
     * Carries one-shot navigation and map-centre requests. With no replay or buffer, emit waits
     * until the current collectors take the value, and values emitted while nothing collects are
     * lost.
     */
    private val _events = MutableSharedFlow<LiveTrackingEvents>()
    val events: SharedFlow<LiveTrackingEvents> = _events.asSharedFlow()

    /**
     * Dispatches each intent, and the steps inside a branch run in order. In the sheet branches
     * the sheet state is written before any analytics or loading, so the sheet already shows while
     * those calls suspend.
     */
    override suspend fun applyIntent(intent: LiveTrackingIntent) {
        when (intent) {
            is OnViewAppeared -> onViewAppeared(intent.id, intent.enableMarker)
            is OnViewDisappeared -> logAnalyticsEventUseCase(AnalyticsEvent.LiveTracking.ScreenClosed)
            is DeleteTrackedRunner -> deleteTrackedRunner(intent.selected.bibString)
            is MarkerTypeSelected -> markerTypeSelected(intent.markerItem, intent.selected)
            is OnAthleteResultClick -> onAthleteResultClick(intent.bibString)
            is OnBestAthletesClose -> updateStateBottomSheetState(
                open = false,
                openSheet = ActiveBottomSheet.RESULTS
            )

            is OnBestAthletesOpen -> {
                // The sheet opens first so it is visible while onResultsClick loads;
                // onResultsClick sets resultsRunnersLoading itself.
                updateStateBottomSheetState(
                    open = true,
                    openSheet = ActiveBottomSheet.RESULTS
                )
                onResultsClick()
            }

            is OnCloseSheets -> updateStateBottomSheetState(
                open = false,
                openSheet = ActiveBottomSheet.NONE
            )

            is OnFilterClick -> {
                // Closing still clears selectedMarker, and only opening the filter is logged.
                updateStateBottomSheetState(
                    open = intent.open,
                    openSheet = ActiveBottomSheet.MARKER_FILTER
                )
                if (!intent.open) return
                logAnalyticsEventUseCase(AnalyticsEvent.LiveTracking.FilterOpened)
            }

            is OnMarkerClick -> onMarkerClick(intent.markerData)
            is OnRunnerClick -> handleRunnerClick(intent.runner)
            is OnSearchClick -> {
                // The search sheet toggles the same way as the filter sheet, and only showing it
                // is logged.
                updateStateBottomSheetState(
                    open = intent.show,
                    openSheet = ActiveBottomSheet.SEARCH_RUNNERS
                )

                if (!intent.show) return
                logAnalyticsEventUseCase(AnalyticsEvent.LiveTracking.SearchingForRunners)
            }

            is ResultsCategorySelected -> {
                // The category is stored before reloading because onResultsClick picks its use
                // case parameters from selectedResultCategory.
                setState {
                    copy(selectedResultCategory = intent.categoryButton)
                }
                onResultsClick()
            }

            is FilterButtonClick -> onFilterButtonClick(intent.athlete)
            is SearchTermChanged -> onSearchRunner(intent.searchTerm)
            is OnRetryTrackEventClick -> {
                // The track event is reloaded first. Then, when the screen id matches the tracked
                // event, the event with active live tracking is reloaded, otherwise the event by id.
                getActualTrackEvent()
                if (
                    state.id == state.trackEvent?.id
                ) {
                    getActualEvent()
                } else {
                    getEventById()
                }
            }
        }
    }

    /**
     * Passes the event id only when the loaded event is the one being tracked. For event 7 with
     * track event 9 the id is null. When both are missing the comparison is also true, and null is
     * sent.
     */
    private suspend fun onAthleteResultClick(bibString: String) {
        val eventId = if (state.event?.id == state.trackEvent?.id) {
            state.trackEvent?.id
        } else {
            null
        }
        _events.emit(
            LiveTrackingEvents.NavigateToAthleteResult(
                bibString = bibString,
                id = eventId
            )
        )
    }

    /**
     * Loads the event that has active live tracking and adopts its id as the screen id, so later
     * id-based loads and the tracked-runner collector use that id. On error the previous event
     * stays and only error is set.
     */
    private suspend fun getActualEvent() {
        val result = getEventWithActiveLiveTracking()
        setState {
            when (result) {
                is Result.Error -> copy(error = result.error)
                is Result.Success -> copy(id = result.data.id, event = result.data)
            }
        }
    }

    /**
     * Loads the event for state.id on Dispatchers.Default. With no id nothing is requested and
     * both id and event are cleared. On error the previous event is kept.
     */
    private suspend fun getEventById() {
        val result = state.id?.let { id ->
            withContext(Dispatchers.Default) {
                getEventByIdUseCase(id)
            }
        }
        setState {
            when (result) {
                is Result.Error -> copy(error = result.error)
                is Result.Success -> copy(id = result.data.id, event = result.data)
                null -> copy(id = null, event = null)
            }
        }
    }

    /**
     * Loads the track event on Dispatchers.Default and mirrors it into both mapObjects and
     * trackEvent. A failure sets mapError but keeps the previous track event, while a success
     * clears mapError.
     */
    private suspend fun getActualTrackEvent() {
        val result = withContext(Dispatchers.Default) {
            getActualTrackEventBlock()
        }
        setState {
            when (result) {
                is Result.Error -> copy(mapError = result.error)
                is Result.Success -> copy(
                    mapObjects = mapObjects.copy(trackEvent = result.data),
                    trackEvent = result.data,
                    mapError = null
                )
            }
        }
        // Runs after either outcome and reads the track event from mapObjects, returning early if
        // none has loaded yet.
        addAvailableMarkerTypes(state.enableMarker)
    }

    /**
     * With no screen id the currently active track event is requested; otherwise the screen id is
     * used as the track event id.
     */
    private suspend fun getActualTrackEventBlock(): Result<TrackEvent> = withUseCaseContext {
        if (state.id == null) {
            getTrackEvent(GetTrackEventUseCase.Params.ActiveTrackEvent)
        } else {
            getTrackEvent(
                GetTrackEventUseCase.Params.ById(
                    trackEventId = state.id ?: 0
                )
            )
        }
    }

    /**
     * Loads the best athletes of the selected category, with their positions, into resultsRunners.
     * Every early exit clears resultsRunnersLoading but leaves the previous resultsRunners in
     * place.
     */
    private suspend fun onResultsClick() {
        setState { copy(resultsRunnersLoading = true) }

        // The results sheet can open before any event is loaded, so the id-based load is tried
        // once.
        if (state.event == null) {
            getEventById()
        }

        val currentEvent = state.event

        if (currentEvent == null) {
            setState { copy(resultsRunnersLoading = false) }
            return
        }

        // Only the first unique sub event is used, and both of its tds ids are required.
        val subEvent = currentEvent.uniqueSubEvents.firstOrNull()

        if (subEvent?.tdsRaceId == null || subEvent.tdsEventId == null) {
            setState { copy(resultsRunnersLoading = false) }
            return
        }

        // Null was ruled out just above; checkNotNull only turns these into non-null values for
        // the params.
        val raceId = checkNotNull(subEvent.tdsRaceId)
        val tdsEventId = checkNotNull(subEvent.tdsEventId)
        val eventId = currentEvent.id

        // Each category maps to its own params type built from the same three ids.
        val params = when (state.selectedResultCategory) {
            ResultsCategoryButtons.MEN_WORLD -> GetBestAthletesUseCase.MenWorld(
                edeeEventId = eventId,
                tdsRaceId = raceId,
                tdsEventId = tdsEventId
            )

            ResultsCategoryButtons.MEN_CZ -> GetBestAthletesUseCase.MenCz(
                edeeEventId = eventId,
                tdsRaceId = raceId,
                tdsEventId = tdsEventId
            )

            ResultsCategoryButtons.WOMEN_WORLD -> GetBestAthletesUseCase.WomenWorld(
                edeeEventId = eventId,
                tdsRaceId = raceId,
                tdsEventId = tdsEventId
            )

            ResultsCategoryButtons.WOMEN_CZ -> GetBestAthletesUseCase.WomenCz(
                edeeEventId = eventId,
                tdsRaceId = raceId,
                tdsEventId = tdsEventId
            )
        }
        val result = getBestAthletes(params = params)
        val athletes = when (result) {
            is Result.Error -> {
                setState { copy(resultsRunnersLoading = false) }
                return
            }

            is Result.Success -> result.data
        }

        // Looks up one position per athlete, awaiting each call in turn, so ten athletes mean ten
        // sequential calls. When a lookup gives no position, a default position is built from the
        // athlete and the event distance in meters.
        val mappedAthletesPositions = athletes.map { athlete ->
            val params = GetAthletePositionUseCase.Params(
                eventId = eventId,
                bibString = athlete.bibString,
                tdsRaceId = athlete.tdsRaceId,
                tdsEventId = athlete.tdsEventId
            )

            val position = getAthletePositionUseCase(params)
                .getOrNull() ?: AthletePosition.default(
                tdsAthlete = athlete,
                distance = currentEvent.eventDistanceType.toMeters()
            )

            position.toViewObject()
        }.toImmutableList()

        setState { copy(resultsRunners = mappedAthletesPositions, resultsRunnersLoading = false) }
    }

    /**
     * Opening sets the visible sheet. Closing hides it and clears selectedMarker but leaves
     * openedBottomSheet as it was, so openSheet has no effect on close; OnCloseSheets passing NONE
     * does not reset it.
     */
    private fun updateStateBottomSheetState(
        open: Boolean,
        openSheet: ActiveBottomSheet,
    ) {
        setState {
            if (open) {
                copy(sheetVisible = true, openedBottomSheet = openSheet)
            } else {
                copy(sheetVisible = false, selectedMarker = null)
            }
        }
    }

    /**
     * Runner markers go through the runner detail flow; every other marker type opens the generic
     * marker detail sheet.
     */
    private suspend fun onMarkerClick(markerData: MarkerData) {
        if (markerData.markerType != MarkerType.RUNNER) {
            setState {
                copy(
                    sheetVisible = true,
                    openedBottomSheet = ActiveBottomSheet.MARKER_DETAIL,
                    selectedMarker = markerData
                )
            }
        } else {
            handleRunnerMarkerClick(markerData)
        }
    }

    private suspend fun handleRunnerMarkerClick(markerData: MarkerData) {
        setState {
            copy(
                sheetVisible = true,
                openedBottomSheet = ActiveBottomSheet.RUNNER_DETAIL,
                selectedMarker = markerData
            )
        }

        // A runner marker's id is its bib string.
        val bibString = markerData.markerId
        mapRunnerToDetailSheet(bibString)
    }

    /**
     * Shows the sheet and switches runner markers on, then looks the runner up by bib among the
     * streamed positions. If the runner is found, the runner detail sheet is set and the map is
     * asked to centre on the runner. If not, the sheet stays visible with whichever sheet type was
     * set before.
     */
    private suspend fun mapRunnerToDetailSheet(bibString: String) {
        setState {
            copy(
                sheetVisible = true,
            )
        }
        enableRunnerFilter()
        val runner = state.mapObjects.trackedRunners.firstOrNull {
            it.tdsAthlete.bibString == bibString
        }

        runner?.let {
            setState {
                copy(
                    openedBottomSheet = ActiveBottomSheet.RUNNER_DETAIL,
                    selectedRunnerDetailBibNumber = it.tdsAthlete.bibNumber
                )
            }
            _events.emit(
                LiveTrackingEvents.MapCenterChanged(
                    LatLng(
                        it.lat,
                        it.lng
                    )
                )
            )
        }
    }

    /**
     * Applies one filter toggle, logs it and saves the enabled items, returning the save result.
     * Because coroutineScope waits for its children, this call does not return before the 500 ms
     * loading reset has also run.
     */
    private suspend fun markerTypeSelected(
        markerItem: MarkerItems,
        selected: Boolean,
    ): Result<Unit> = coroutineScope {
        // Launched and not awaited before the save, so loading is cleared about 500 ms later,
        // independent of the save below.
        launch {
            delay(SheetStateDelay)
            setState { copy(isLoading = false) }
        }
        when (markerItem.filterItemType) {
            FilterItemType.CATEGORY -> handleSelectedMarkerCategories(markerItem, selected)

            // Only an existing key is replaced; an item not already in the map is not added.
            FilterItemType.MAIN, FilterItemType.OTHER -> setState {
                copy(selectedMarkerTypes = selectedMarkerTypes.map { item ->
                    if (item.key == markerItem) markerItem to selected else item.key to item.value
                }.toMap().toImmutableMap())
            }
        }
        logAnalyticsEventUseCase(AnalyticsEvent.LiveTracking.FilterChanged)
        // Only the marker types that are switched on are persisted
        saveSelectedMarkerTypesUseCase(state.selectedMarkerTypes.filter { it.value }.keys.map { it.toModel() })
    }

    /**
     * Category rows toggle groups. MAP_POINTS switches itself and every MAIN item, OTHER switches
     * itself and every OTHER item, and RUNNERS switches only itself. Any other item changes
     * nothing.
     */
    private fun handleSelectedMarkerCategories(markerItem: MarkerItems, selected: Boolean) {
        when (markerItem) {
            MarkerItems.MAP_POINTS -> setState {
                copy(
                    selectedMarkerTypes = updateSelectedMarkerTypes(
                        markerItem,
                        filterItemType = FilterItemType.MAIN,
                        selected = selected
                    )
                )
            }

            MarkerItems.OTHER -> setState {
                copy(
                    selectedMarkerTypes = updateSelectedMarkerTypes(
                        markerItem,
                        filterItemType = FilterItemType.OTHER,
                        selected = selected
                    )
                )
            }

            MarkerItems.RUNNERS -> setState {
                copy(
                    selectedMarkerTypes = state.selectedMarkerTypes
                        .map { (type, value) ->
                            if (type == markerItem) markerItem to selected else type to value
                        }.toMap()
                        .toImmutableMap()
                )
            }

            else -> {}
        }
    }

    /**
     * Rebuilds the filter map over its existing keys only, in MarkerItems declaration order. The
     * given item and every item of the given filterItemType take the selected value, and the rest
     * keep theirs. With A=false and B=false, where only A has the given type, selected=true yields
     * A=true and B=false. A markerItem that is absent from the map stays absent.
     */
    private fun updateSelectedMarkerTypes(
        markerItem: MarkerItems,
        filterItemType: FilterItemType,
        selected: Boolean,
    ): ImmutableMap<MarkerItems, Boolean> = MarkerItems.values()
        .filter(state.selectedMarkerTypes::containsKey)
        .associateWith { type ->
            when {
                type == markerItem -> selected
                type.filterItemType == filterItemType -> selected
                else -> state.selectedMarkerTypes[type] == true
            }
        }
        .toImmutableMap()

    /**
     * Toggles tracking of a runner by bib. This method never writes selectedRunners; that list is
     * written only by the getTrackedRunners collector.
     */
    private suspend fun handleRunnerClick(runner: TdsAthlete) {
        // Check if runner is already selected
        val isAlreadySelected = state.selectedRunners.any { it.bibString == runner.bibString }

        if (isAlreadySelected) {
            // Remove runner if already selected
            deleteTrackedRunner(runner.bibString)
        } else {
            // Enable runner filter and add runner
            enableRunnerFilter()
            // The result of the add is not inspected here.
            withContext(Dispatchers.Default) {
                handleRunnerClickBlock(runner)
            }
        }
    }

    /**
     * Uses the loaded event's id, not the screen id.
     */
    private suspend fun handleRunnerClickBlock(runner: TdsAthlete): Result<Unit> = withUseCaseContext {
        val params = AddTrackedRunnerUseCase.Params(
            runner = runner,
            edeeEventId = state.event?.id ?: 0
        )
        addTrackedRunner(params)
    }

    /**
     * Removes the runner by bib for the loaded event; the result is not inspected.
     */
    private suspend fun deleteTrackedRunner(bibString: String) {
        withContext(Dispatchers.Default) {
            deleteTrackedRunnerBlock(bibString)
        }
    }

    private suspend fun deleteTrackedRunnerBlock(bibString: String): Result<Unit> = withUseCaseContext {
        val params = RemoveTrackedRunnerUseCase.Params(
            bibString = bibString,
            edeeEventId = state.event?.id ?: 0
        )
        removeTrackedRunner(params)
    }

    /**
     * The field text is stored at once, while the search itself waits for the distinct and
     * debounce steps of searchTerm.
     */
    private suspend fun onSearchRunner(searchTerm: String) {
        setState {
            copy(searchRunnerTerm = searchTerm)
        }
        _searchTerm.emit(searchTerm)
    }

    /**
     * Selects the runner's marker first, then reuses the runner detail flow that marker clicks
     * use.
     */
    private suspend fun onFilterButtonClick(athlete: TdsAthlete) {
        setState { copy(selectedMarker = state.getMarkerForRunner(athlete.bibString)) }
        mapRunnerToDetailSheet(athlete.bibString)
    }

    /**
     * Seeds the filter map once a track event exists. A specific enableMarker turns everything off
     * except that item and ignores saved choices. NONE restores the saved items, or turns every
     * available item on when none are saved. A null enableMarker leaves the map as it is.
     */
    private suspend fun addAvailableMarkerTypes(enableMarker: MarkerItems?) {
        val currentEvent = state.mapObjects.trackEvent
        // A loaded track event with START requested takes this branch; a loaded track event with
        // NONE goes to the saved types.
        if (currentEvent == null || enableMarker != MarkerItems.NONE) {
            if (enableMarker == null || currentEvent == null) {
                return
            }
            putMarkers(
                enable = false,
                event = currentEvent,
                enableMarkers = listOf(enableMarker)
            )
        } else {
            val selectedMarkers = getSavedMarkerTypesUseCase().getOrNull()
            if (selectedMarkers.isNullOrEmpty()) {
                putMarkers(
                    enable = true,
                    event = currentEvent,
                    enableMarkers = listOf(enableMarker)
                )
            } else {
                putMarkers(
                    enable = false,
                    event = currentEvent,
                    enableMarkers = selectedMarkers.map { it.toUIModel() }
                )
            }
        }
    }

    /**
     * Builds the whole filter map from scratch. Three items are always present, and the others
     * only when the track event has data for them, all set to enable. The requested items are then
     * added even if the event lacks them. A track event with a start and toilets but no finish
     * yields RUNNERS, TRANSPORT, STORAGE, START and TOILETS, plus the requested items.
     */
    private fun putMarkers(enable: Boolean, event: TrackEvent, enableMarkers: List<MarkerItems>) {
        setState {
            copy(
                selectedMarkerTypes = buildMap {
                    put(MarkerItems.RUNNERS, enable)
                    put(MarkerItems.TRANSPORT, enable)
                    put(MarkerItems.STORAGE, enable)
                    if (event.expo != null) put(MarkerItems.EXPO, enable)
                    if (event.start != null) put(MarkerItems.START, enable)
                    if (event.finish != null) put(MarkerItems.FINISH, enable)
                    if (event.splitPoints.isNotEmpty()) put(MarkerItems.SPLIT_POINTS, enable)
                    if (event.medals.isNotEmpty()) put(MarkerItems.MEDALS, enable)
                    if (event.sponge.isNotEmpty()) put(MarkerItems.SPONGE, enable)
                    if (event.toilets.isNotEmpty()) put(MarkerItems.TOILETS, enable)
                    if (event.technical != null) put(MarkerItems.TECHNICAL, enable)
                    if (event.refreshments.isNotEmpty()) put(MarkerItems.REFRESHMENT, enable)
                    if (event.music.isNotEmpty()) put(MarkerItems.MUSIC, enable)
                    if (event.parking.isNotEmpty()) put(MarkerItems.PARKING, enable)
                    if (event.showers.isNotEmpty()) put(MarkerItems.SHOWER, enable)
                    if (event.medics.isNotEmpty()) put(MarkerItems.MEDICS, enable)
                    // Requested markers are always enabled
                    enableMarkers.forEach {
                        put(it, true)
                    }
                }.toImmutableMap()
            )
        }
    }

    /**
     * The order of steps matters. The track event loads first and seeds the filters. The event
     * loads next: the positions collector reads its id, and it may set the screen id that the
     * tracked-runner collector needs. Only then do the three collectors start. The analytics call
     * runs concurrently, and coroutineScope waits for it before returning.
     */
    private suspend fun onViewAppeared(id: Long?, enableMarker: MarkerItems?) = coroutineScope {
        launch { logAnalyticsEventUseCase(AnalyticsEvent.LiveTracking.ScreenOpened) }
        setState {
            copy(id = id, enableMarker = enableMarker)
        }
        getActualTrackEvent()
        // With no id, the event with active live tracking supplies one.
        if (id == null) {
            getActualEvent()
        } else {
            getEventById()
        }
        observeSearchTerm()
        observeAthletePositions()
        observeTrackedAthletes()
    }

    /**
     * Needs a screen id, which after getActualEvent can be the active event's id. The collector
     * runs in viewModelScope and replaces selectedRunners with each emission.
     */
    private fun observeTrackedAthletes() {
        if (state.id == null) return
        checkMapError(additionalCondition = trackedAthletesJob != null)
        // A repeated appearance replaces the previous collector.
        trackedAthletesJob?.cancel()
        trackedAthletesJob = viewModelScope.launch {
            getTrackedRunners(
                state.id ?: 0L
            ).collectLatest { result ->
                setState { copy(selectedRunners = result.toImmutableList()) }
            }
        }
    }

    /**
     * The event id is read once, when the coroutine starts. If no event is loaded, the coroutine
     * ends and no positions are streamed until the next appearance.
     */
    private fun observeAthletePositions() {
        checkMapError(additionalCondition = athletePositionsJob != null)
        athletePositionsJob?.cancel()
        athletePositionsJob = viewModelScope.launch {
            val eventId = state.event?.id ?: return@launch
            getTrackedAthletesPosition(eventId).collectLatest { list ->
                // Runner markers on the map come only from this stream, and the detail sheet looks
                // runners up here by bib. The whole list replaces the runners, keeping the track
                // event.
                setState { copy(mapObjects = mapObjects.copy(trackedRunners = list.toImmutableList())) }
            }
        }
    }

    /**
     * collectLatest cancels a search that is still waiting or running when a newer debounced term
     * arrives, so only the latest term's results reach state.
     */
    private fun observeSearchTerm() {
        checkMapError(additionalCondition = searchTermJob != null)
        searchTermJob?.cancel()
        searchTermJob = viewModelScope.launch {
            searchTerm.collectLatest { searchTerm ->
                searchRunner(searchTerm)
            }
        }
    }

    private fun checkMapError(additionalCondition: Boolean) {
        if (!additionalCondition) {
            state.mapError
        }
    }

    /**
     * An empty term clears the results without a request. Any other term shows loading, waits
     * SearchDelay, then queries with the loaded event's id.
     */
    private suspend fun searchRunner(searchTerm: String) {// Only allow search if we have event
        val eventId = state.event?.id ?: return

        if (searchTerm.isEmpty()) {
            setState {
                copy(
                    searchLoading = false,
                    foundRunners = null
                )
            }

            return
        }

        setState { copy(searchLoading = true) }
        // Debounce request
        delay(timeMillis = SearchDelay)

        val result = searchRunners(
            params = SearchRunnersUseCase.Params(
                query = searchTerm,
                edeeEventId = eventId
            )
        )
        // On error the previous found runners stay and the error is set.
        setState {
            when (result) {
                is Result.Success -> copy(foundRunners = result.data.toImmutableList())
                is Result.Error -> copy(error = result.error)
            }
        }

        // Reached after both outcomes. If collectLatest cancels this run earlier, the next run
        // sets searchLoading.
        setState { copy(searchLoading = false) }
    }

    /**
     * Switches runners on only when a RUNNERS entry exists and is off. Because it goes through
     * updateSelectedMarkerTypes with MAIN, it also sets every MAIN item to true, not only RUNNERS.
     */
    private fun enableRunnerFilter() {
        val runnerItem = state.selectedMarkerTypes.filterKeys {
            it == MarkerItems.RUNNERS
        }

        if (runnerItem.containsValue(false)) {
            setState {
                copy(
                    selectedMarkerTypes = updateSelectedMarkerTypes(
                        MarkerItems.RUNNERS,
                        filterItemType = FilterItemType.MAIN,
                        selected = true
                    ),
                )
            }
        }
    }
}
