/*
 * Drives a screen that shows one athlete's live result, found by bib string. An OnViewAppeared
 * intent first loads the event, either by id or, when id is null, the event with active live
 * tracking. It then looks up the athlete's position and computes their stats, storing everything
 * in AthleteResultState through setState. If the athlete's progress is below 100 or no position
 * was found, it then keeps collecting tracked-athlete updates for the event and recomputes the
 * stats whenever the bib appears. Every lookup reads the event id from state, so the event must be
 * loaded before any position call.
 */
package cz.valdarel.android.livetracking.vm

import cz.callevex.valdarel.android.shared.presentation.vm.BaseIntentViewModel
import cz.callevex.valdarel.android.shared.presentation.vm.VmIntent
import cz.callevex.valdarel.android.shared.presentation.vm.VmState
import cz.callevex.valdarel.android.shared.presentation.vm.isProductionBuild
import cz.callevex.valdarel.android.shared.ui.compose.runner.AthletePositionViewObject
import cz.callevex.valdarel.android.shared.ui.compose.runner.toViewObject
import cz.valdarel.shared.base.ErrorResult
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.UnhandledExceptionError
import cz.valdarel.shared.common.error.LiveTrackingError
import cz.valdarel.shared.feature.event.domain.usecase.GetEventByIdUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetEventWithActiveLiveTrackingUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.CalculateAthletesStatsUseCase
import cz.valdarel.shared.feature.livetracking.domain.usecase.GetTrackedAthletesPositionUseCase
import cz.valdarel.shared.feature.results.domain.usecase.GetAthletePositionUseCase
import cz.valdarel.shared.model.feature.event.domain.EventV2
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.AthletePosition
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.AthletesStats
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AthleteResultScreenViewModel(
    private val getTrackedAthletePosition: GetTrackedAthletesPositionUseCase,
    private val getEventWithActiveLiveTracking: GetEventWithActiveLiveTrackingUseCase,
    internal val calculateAthletesStats: CalculateAthletesStatsUseCase,
    internal val getAthletePositionUseCase: GetAthletePositionUseCase,
    private val getEventByIdUseCase: GetEventByIdUseCase,
) : BaseIntentViewModel<AthleteResultScreenViewModel.AthleteResultState, AthleteResultScreenViewModel.AthleteResultStateIntent>(
    AthleteResultState()
) {

    /**
     * OnViewAppeared is the only intent, and it is handled inline. Because observation may keep
     * collecting, this call can stay suspended for as long as updates keep arriving.
     */
    override suspend fun applyIntent(intent: AthleteResultStateIntent) {
        when (intent) {
            is AthleteResultStateIntent.OnViewAppeared -> onViewDidAppear(
                intent.bibString,
                intent.id
            )
        }
    }

    private suspend fun observeTrackedAthletes(bibString: String) {
       // Falls back to event id 0 when no event is in state. Emissions that do not contain the bib
       // are ignored. Emissions that do contain it re-run the stats calculation and replace the
       // shown detail.
       getTrackedAthletePosition(state.event?.id ?: 0L).collect {
           it.firstOrNull { position ->
               position.tdsAthlete.bibString == bibString
           }?.let { athletePosition ->
               getSelectedRunnerDetail(athletePosition)
           }
        }
    }

    private suspend fun getEvent(bibString: String) {
        // Unlike getEventById, an error here does not stop the flow. The position lookup still
        // runs with whatever event state holds, which may be null and so id 0.
        when (val result = getEventWithActiveLiveTracking()) {
            is Result.Error -> {
                setState(state.copy(error = result.error))
            }

            is Result.Success -> {
                setState(state.copy(event = result.data))
            }
        }

        val athletePosition = getPosition(bibString)
        athletePosition?.let { getSelectedRunnerDetail(it) }
    }

    private suspend fun getEventById(id: Long, bibString: String) {
        when (val result = getEventByIdUseCase(id)) {
            is Result.Error -> {
                setState(state.copy(error = result.error))
                // Returning here skips the position lookup, so the state keeps this error and no
                // runner detail is set.
                return
            }

            is Result.Success -> {
                setState(state.copy(event = result.data))
            }
        }

        val athletePosition = getPosition(bibString)
        athletePosition?.let { getSelectedRunnerDetail(it) }
    }

    private suspend fun getPosition(bibString: String): AthletePosition? {
        // Runs the lookup on the Default dispatcher and converts its outcome into a Result before
        // branching on it.
        when (val result = withContext(Dispatchers.Default) {
            try {
                getAthletePositionUseCase(
                    GetAthletePositionUseCase.Params(
                        state.event?.id ?: 0L,
                        bibString
                    )
                )
            } catch (e: Exception) {
                // In production builds unexpected failures become an error result
                if (!isProductionBuild()) throw e
                // Cancellation is rethrown so that coroutine cancellation is not turned into an
                // error shown on screen.
                if (e is CancellationException) throw e
                Result.Error(UnhandledExceptionError(e))
            }
        }) {
            is Result.Error -> {
                // A missing finish split is not reported as an error. The method just returns
                // null, so no detail is set and onViewDidAppear sees progress 0 and starts
                // observing.
                if (result.error !is LiveTrackingError.AthleteHasNoFinishSplit) {
                    setState(state.copy(error = result.error))
                }
                return null
            }

            is Result.Success -> {
                return result.data
            }
        }
    }

    /**
     * Both branches clear isLoading. A success also clears any earlier error, for example one left
     * by the event load.
     */
    internal suspend fun getSelectedRunnerDetail(subgroupAthletePace: AthletePosition) {
        when (val result = withContext(Dispatchers.Default) {
            try {
                calculateAthletesStats(
                    subgroupAthletePace
                )
            } catch (e: Exception) {
                if (!isProductionBuild()) throw e
                if (e is CancellationException) throw e
                Result.Error(UnhandledExceptionError(e))
            }
        }) {
            is Result.Error -> {
                setState(
                    state.copy(
                        isLoading = false,
                        error = result.error
                    )
                )
            }

            is Result.Success -> {
                setState(
                    state.copy(
                        isLoading = false,
                        error = null,
                        selectedRunnerDetail = subgroupAthletePace.toViewObject(),
                        athleteStats = result.data
                    )
                )
            }
        }
    }

    private suspend fun onViewDidAppear(bibString: String, id: Long?) {
        if (id == null) {
            getEvent(bibString)
        } else {
            getEventById(id, bibString)
        }
        // With no detail, progress counts as 0f, which is below 100f, so observation starts. A
        // detail at 100f only stops loading and skips observation.
        if ((state.selectedRunnerDetail?.percentageProgress ?: 0f) < 100f) {
            observeTrackedAthletes(bibString)
        } else {
            setState(state.copy(isLoading = false))
        }
    }


    /**
     * isLoading starts true and stays so until a stats calculation finishes or observation is
     * skipped.
     */
    data class AthleteResultState(
        val isLoading: Boolean = true,
        val error: ErrorResult? = null,
        val event: EventV2? = null,
        val selectedRunnerDetail: AthletePositionViewObject? = null,
        val athleteStats: AthletesStats? = null,
    ) : VmState

    sealed interface AthleteResultStateIntent : VmIntent {

        /**
         * A null id selects the event with active live tracking instead of a lookup by id.
         */
        class OnViewAppeared(val bibString: String, val id: Long?) :
            AthleteResultStateIntent
    }

}
