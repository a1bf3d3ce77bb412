/*
 * Drives a screen listing free-run tracks: intents passed to applyIntent update an immutable
 * FreeRunState through updateState, and one-off navigation goes out on a separate events flow. On
 * first appearance it loads tracks through the use case and keeps those with a non-empty
 * municipality as both the full and the visible list. It then derives the tag and municipality
 * choices from the visible list. Tag toggles and municipality picks only change the selection. The
 * visible list is recomputed when OnFilterChanged arrives, which also rebuilds the choices. The
 * allPlacesText value acts as the municipality meaning no municipality filter.
 */
package cz.valdarel.android.feature.freerun.vm

import androidx.lifecycle.viewModelScope
import cz.callevex.valdarel.android.shared.presentation.vm.BaseIntentViewModel
import cz.callevex.valdarel.android.shared.presentation.vm.VmIntent
import cz.callevex.valdarel.android.shared.presentation.vm.VmState
import cz.callevex.valdarel.android.shared.presentation.vm.isProductionBuild
import cz.valdarel.shared.base.ErrorResult
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.UnhandledExceptionError
import cz.valdarel.shared.feature.freerun.domain.model.FreeRunTrack
import cz.valdarel.shared.feature.freerun.domain.usecase.GetAllFreeRunTracksUseCase
import java.util.concurrent.CancellationException
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class FreeRunScreenViewModel(
    private val getAllFreeRunTracksUseCase: GetAllFreeRunTracksUseCase,
) : BaseIntentViewModel<FreeRunScreenViewModel.FreeRunState, FreeRunScreenViewModel.FreeRunIntent>(FreeRunState()) {

    /**
     * With no replay or buffer, an event emitted while nothing collects is lost, and emit suspends
     * until every active collector has received it.
     */
    private val _events: MutableSharedFlow<FreeRunEvent> = MutableSharedFlow()
    val events: SharedFlow<FreeRunEvent> = _events.asSharedFlow()

    override suspend fun applyIntent(intent: FreeRunIntent) {
        when (intent) {
            is FreeRunIntent.OnViewDidAppear -> {
                // Prevents a reload when the screen appears again; if the last fetch produced no
                // tracks, the load runs again on each appearance.
                if (state.freeRunTracks.isNotEmpty()) return
                // Starting with municipality equal to allPlacesText makes both the fetch and
                // filterTracks treat the location as unrestricted.
                updateState { it.copy(allPlacesText = intent.allPlacesText, municipality = intent.allPlacesText) }
                // The fetch is awaited, so getAvailableFilters sees the loaded tracks.
                fetchFreeRunTracks()
                getAvailableFilters()
            }
            is FreeRunIntent.OnNavigateToDetail -> onNavigateToDetail(intent.id)
            is FreeRunIntent.OnModalSheetStateChange -> updateModalSheetState(intent.visible)
            is FreeRunIntent.OnTagSelected -> onSelectTag(intent.tag)
            is FreeRunIntent.OnSelectMunicipality -> {
                onSelectMunicipality(intent.municipality)
                // The choices list always holds the all-places entry at index 0, so a size of 1
                // means no real municipality is available, and the pick is then replaced by
                // allPlacesText.
                if (state.availableMunicipality.size == 1) {
                    updateState { it.copy(municipality = state.allPlacesText ?: "") }
                }
            }
            is FreeRunIntent.OnFilterChanged -> {
                // Filtering runs synchronously first; getAvailableFilters then launches and
                // derives the choices from the new visible list.
                filterTracks()
                getAvailableFilters()
            }
        }
    }

    private suspend fun onNavigateToDetail(id: Long) {
        _events.emit(FreeRunEvent.NavigateToDetail(id))
    }

    private fun updateModalSheetState(visible: Boolean) {
        updateState { it.copy(isModalOpened = visible) }
    }

    // freeRunTracks holds every fetched track; the filtered result is stored in availableFreeRunTracks
    private fun filterTracks() {
        // A track passes only if it carries every selected tag type, and with no tags selected
        // all() is true, so every track passes. Example: selecting X and Y keeps a track tagged X,
        // Y, Z but drops one tagged only X.
        val tagFilteredTracks = state.freeRunTracks.filter { freeRunTrack ->
            state.selectedTags.all { tag ->
                freeRunTrack.tags.any { it.type == tag }
            }
        }
        val municipalityFilteredTracks = tagFilteredTracks.filter {
            // A municipality equal to allPlacesText disables this filter; otherwise only exact
            // matches remain.
            state.municipality == state.allPlacesText || it.municipality == state.municipality
        }
        val filteredTracks = municipalityFilteredTracks.filter { it.municipality != "" }.toImmutableList()
        updateState { it.copy(availableFreeRunTracks = filteredTracks) }
    }

    private fun onSelectTag(selectedTag: FreeRunTrack.Tag.Type) {
        // Toggles the tag: a selected tag is removed and an unselected one is appended, but the
        // visible list is not refiltered here.
        val newTags = state.selectedTags.let {
            if (it.contains(selectedTag)) {
                it.minus(selectedTag)
            } else {
                it.plus(selectedTag)
            }
        }
        updateState { it.copy(selectedTags = newTags) }
    }

    private fun onSelectMunicipality(municipality: String) {
        updateState {
            it.copy(municipality = municipality)
        }
    }

    private fun getAvailableFilters() {
        // Runs in the view-model scope, so callers do not wait for it and the state update lands
        // later; the work is cancelled along with the view model.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val availableTags = state.availableFreeRunTracks
                    .flatMap { track -> track.tags.asSequence() }
                    .map { it.type }
                    .distinct()
                    .toImmutableList()
                // Example: visible tracks in A, B, A and "" give A, B, and then allPlacesText is
                // put first, giving [all, A, B]; a null allPlacesText puts "" in that first slot.
                val availableMunicipality = state.availableFreeRunTracks
                    .map { it.municipality }
                    .distinct()
                    .minus("")
                    .toMutableList()
                    .apply { add(0, state.allPlacesText ?: "") }
                    .toImmutableList()
                updateState { it.copy(availableMunicipality = availableMunicipality, availableTags = availableTags) }
                // When the visible tracks carry no tags, the municipality choice falls back to
                // allPlacesText.
                if (state.availableTags.isEmpty()) {
                    updateState { it.copy(municipality = state.allPlacesText ?: "") }
                }
            }
        }
    }

    private suspend fun fetchFreeRunTracks() {
        updateState { it.copy(loading = true) }
        when (
            val result = withContext(Dispatchers.Default) {
                try {
                    // The use case receives "" as the municipality when the all-places entry is
                    // selected.
                    val params = GetAllFreeRunTracksUseCase.Params(
                        requiredTrackTags = state.selectedTags,
                        onlyTrackWithCoach = state.isTrackWithCoachEnabled,
                        municipality = if (state.municipality == state.allPlacesText) "" else state.municipality,
                    )
                    getAllFreeRunTracksUseCase(params)
                } catch (e: Exception) {
                    // outside production builds failures surface directly
                    if (!isProductionBuild()) throw e
                    // Cancellation is rethrown, so the coroutine still stops instead of recording
                    // an error.
                    if (e is CancellationException) throw e
                    // In production, any other failure becomes a Result.Error and is stored in
                    // state.error.
                    Result.Error(UnhandledExceptionError(e))
                }
            }
        ) {
            is Result.Success -> result.data.filter { it.municipality != "" }.toImmutableList().let { filtered ->
                updateState { it.copy(freeRunTracks = filtered, availableFreeRunTracks = filtered) }
            }

            is Result.Error -> updateState { it.copy(error = result.error) }
        }
        updateState { it.copy(loading = false) }
    }

    sealed interface FreeRunIntent : VmIntent {
        data class OnViewDidAppear(
            val allPlacesText: String,
        ) : FreeRunIntent

        data class OnNavigateToDetail(
            val id: Long,
        ) : FreeRunIntent

        class OnModalSheetStateChange(
            val visible: Boolean,
        ) : FreeRunIntent

        data class OnTagSelected(
            val tag: FreeRunTrack.Tag.Type,
        ) : FreeRunIntent

        object OnFilterChanged : FreeRunIntent

        data class OnSelectMunicipality(
            val municipality: String,
        ) : FreeRunIntent
    }

    /**
     * Holds the full fetched list, the visible subset and the choices derived from that subset;
     * allPlacesText stays null until the first OnViewDidAppear.
     */
    data class FreeRunState(
        val allPlacesText: String? = null,
        val isModalOpened: Boolean = false,
        val isTrackWithCoachEnabled: Boolean = false,
        val municipality: String = "",
        val loading: Boolean = false,
        val error: ErrorResult? = null,
        val selectedTags: List<FreeRunTrack.Tag.Type> = persistentListOf(),
        val availableFreeRunTracks: ImmutableList<FreeRunTrack> = persistentListOf(),
        val freeRunTracks: ImmutableList<FreeRunTrack> = persistentListOf(),
        val availableMunicipality: ImmutableList<String> = persistentListOf(),
        val availableTags: ImmutableList<FreeRunTrack.Tag.Type> = persistentListOf(),
    ) : VmState

    /**
     * Navigation requests travel as events rather than state fields, so they are not delivered
     * again from the stored state.
     */
    interface FreeRunEvent {
        class NavigateToDetail(
            val id: Long,
        ) : FreeRunEvent
    }
}
