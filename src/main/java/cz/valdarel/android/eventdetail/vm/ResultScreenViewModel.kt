/*
 * Drives a result screen that loads one event when the view appears and searches runners by the
 * query the user typed. `OnQuerySet` only stores the query in state, and `OnSearchRunner` later
 * reads it, so the query must be set before a search. Both fetches run on `Dispatchers.Default`
 * and come back as a `Result`. In production builds, non-cancellation exceptions become
 * `Result.Error`. Search hits are mapped into display-ready `AthletePositionViewObject` rows, and
 * `loading` is set before each fetch and cleared after it.
 */
package cz.valdarel.android.eventdetail.vm

import cz.callevex.valdarel.android.shared.presentation.vm.BaseIntentViewModel
import cz.callevex.valdarel.android.shared.presentation.vm.VmIntent
import cz.callevex.valdarel.android.shared.presentation.vm.VmState
import cz.callevex.valdarel.android.shared.presentation.vm.isProductionBuild
import cz.callevex.valdarel.android.shared.ui.compose.runner.AthletePositionViewObject
import cz.callevex.valdarel.android.shared.util.asHhMmSs
import cz.valdarel.shared.base.ErrorResult
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.UnhandledExceptionError
import cz.valdarel.shared.base.util.extension.metersToKilometers
import cz.valdarel.shared.feature.event.domain.usecase.GetEventByIdUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.SearchRunnersUseCase
import cz.valdarel.shared.model.feature.event.domain.EventV2
import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import kotlin.math.roundToInt

class ResultScreenViewModel(
    private val searchRunners: SearchRunnersUseCase,
    private val getEventByIdUseCase: GetEventByIdUseCase
) : BaseIntentViewModel<ResultScreenViewModel.ResultScreenState, ResultScreenViewModel.ResultScreenIntent>(
    ResultScreenViewModel.ResultScreenState()
) {

    override suspend fun applyIntent(intent: ResultScreenIntent) {
        when (intent) {
            is ResultScreenIntent.OnSearchRunner -> searchRunner(intent.id)
            is ResultScreenIntent.OnQuerySet -> setQuery(intent.query)
            is ResultScreenIntent.OnViewDidAppear -> onViewDidAppear(intent.id)
        }
    }

    private fun setQuery(query: String) {
        state = state.copy(searchQuery = query)
    }

    /**
     * An empty query clears results, loading and error without calling the use case; the id is
     * passed to the use case together with the stored query.
     */
    private suspend fun searchRunner(id: Long) {
        if (state.searchQuery.isEmpty()) {
            state = state.copy(loading = false, foundRunners = null, error = null)
            return
        }
        // Clearing the error before the call means a stale error is not shown during a new search.
        state = state.copy(loading = true, error = null)
        val result: Result<List<TdsAthlete>> = withContext(Dispatchers.Default) {
            try {
                searchRunners(
                    SearchRunnersUseCase.Params(
                        state.searchQuery,
                        id
                    )
                )
            } catch (e: Exception) {
                // Outside production builds failures are rethrown; cancellation always propagates
                if (!isProductionBuild()) throw e
                if (e is CancellationException) throw e
                Result.Error(UnhandledExceptionError(e))
            }
        }
        when (result) {
            is Result.Success -> {
                state = state.copy(foundRunners = result.data.map { runner ->
                    val split = runner.lastSplit
                    // When a runner has no last split, every field of the row falls back to "?".
                    val rank = split?.rank ?: "?"
                    // Uses integer division of the Long meter distance, so 12500 becomes "12 Km",
                    // while the split name below rounds instead.
                    val progress = split?.let { "${it.distance / 1000} Km" } ?: "?"
                    val splitInfo = split?.let {
                        // A split distance of zero is labelled "Finish" rather than a kilometer
                        // split.
                        if (it.distance == 0L) {
                            "Finish"
                        } else {
                            "Split ${it.distance.metersToKilometers.roundToInt()} Km"
                        }
                    } ?: "?"
                    val time = split?.splitResult1?.asHhMmSs ?: "?"
                    val result = split?.result1?.asHhMmSs ?: "?"
                    AthletePositionViewObject(
                        tdsAthlete = runner,
                        percentageProgress = 100f,
                        position = rank,
                        distance = progress,
                        splitName = splitInfo,
                        splitTime = time,
                        totalTime = result
                    )
                }.toImmutableList())
            }
            is Result.Error -> {
                // On error the previous foundRunners stay in state; the next search clears the error.
                state = state.copy(error = result.error)
            }
        }
        // Runs after both branches, so loading ends whether the search succeeded or failed.
        state = state.copy(loading = false)

    }

    /**
     * Handles exceptions the same way as the search; on error the previously loaded event stays in
     * state.
     */
    private suspend fun getEvent(id: Long) {
        val result: Result<EventV2> = withContext(Dispatchers.Default) {
            try {
                getEventByIdUseCase(id)
            } catch (e: Exception) {
                if (!isProductionBuild()) throw e
                if (e is CancellationException) throw e
                Result.Error(UnhandledExceptionError(e))
            }
        }
        when (result) {
            is Result.Error -> {
                state = state.copy(error = result.error)
            }
            is Result.Success -> {
                state = state.copy(event = result.data)
            }
        }
    }

    /**
     * The loading flag brackets the event fetch; any error from a failed load stays in state until
     * a search clears it.
     */
    private suspend fun onViewDidAppear(id: Long) {
        state = state.copy(loading = true)
        getEvent(id)
        state = state.copy(loading = false)
    }

    sealed interface ResultScreenIntent : VmIntent {
        class OnSearchRunner(val id: Long) : ResultScreenIntent
        class OnQuerySet(val query:String) :  ResultScreenIntent
        class OnViewDidAppear(val id: Long) : ResultScreenIntent
    }

    /**
     * A null `foundRunners` means no search result is held, which covers both no search yet and an
     * empty query, while an empty list means the search found nobody.
     */
    data class ResultScreenState(
        val loading: Boolean = false,
        val error: ErrorResult? = null,
        val searchQuery: String = "",
        val event: EventV2? = null,
        val foundRunners: ImmutableList<AthletePositionViewObject>? = null
    ) : VmState

}
