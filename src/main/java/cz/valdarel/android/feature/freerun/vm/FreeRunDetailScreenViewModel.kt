/*
 * Drives a free-run detail screen. Intents from the view pass through applyIntent, and each
 * handler replaces the immutable state with an edited copy. Opening the screen fetches a track by
 * id off the calling thread. It sets loading around that call and folds either success or failure
 * into state. Selecting a coach and showing or hiding the sheet are plain state edits with no
 * required order.
 */
package cz.valdarel.android.feature.freerun.vm

import cz.callevex.valdarel.android.shared.presentation.vm.BaseIntentViewModel
import cz.callevex.valdarel.android.shared.presentation.vm.VmIntent
import cz.callevex.valdarel.android.shared.presentation.vm.VmState
import cz.callevex.valdarel.android.shared.presentation.vm.isProductionBuild
import cz.valdarel.shared.base.ErrorResult
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.UnhandledExceptionError
import cz.valdarel.shared.feature.freerun.domain.model.FreeRunTrack
import cz.valdarel.shared.feature.freerun.domain.usecase.GetFreeRunTrackUseCase
import cz.valdarel.shared.feature.user.domain.model.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class FreeRunDetailScreenViewModel(
    private val getFreeRunTrackUseCase: GetFreeRunTrackUseCase
) : BaseIntentViewModel<FreeRunDetailScreenViewModel.FreeRunDetailState, FreeRunDetailScreenViewModel.FreeRunDetailIntent>(
    FreeRunDetailState()
) {
    /**
     * Dispatch is exhaustive over the sealed intent type, so adding an intent subclass needs a new
     * branch here.
     */
    override suspend fun applyIntent(intent: FreeRunDetailIntent) {
        when (intent) {
            is FreeRunDetailIntent.OnViewDidAppear -> fetchData(intent.id)
            is FreeRunDetailIntent.OnSelectCoach -> onSelectCoach(intent.coach)
            is FreeRunDetailIntent.OnModalSheetStateUpdate -> updateModalSheetState(intent.visible)
        }
    }

    private suspend fun fetchData(id: Long) {
        state = state.copy(loading = true)
        // The use case runs on Dispatchers.Default. Any exception that is not rethrown becomes
        // Result.Error, so in production the outcome is always a Result.
        val result: Result<FreeRunTrack> = withContext(Dispatchers.Default) {
            try {
                getFreeRunTrackUseCase(GetFreeRunTrackUseCase.Params(id))
            } catch (e: Exception) {
                // Outside production builds failures surface; cancellation always propagates
                if (!isProductionBuild()) throw e
                if (e is CancellationException) throw e
                Result.Error(UnhandledExceptionError(e))
            }
        }
        // Each outcome sets only its own field: a success leaves any earlier error in state, and
        // an error leaves any earlier track.
        state = when (result) {
            is Result.Error -> state.copy(loading = false, error = result.error)
            is Result.Success -> state.copy(loading = false, track = result.data)
        }
        state = state.copy(loading = false)
    }

    private fun onSelectCoach(coach: User) {
        state = state.copy(selectedCoach = coach)
    }

    private fun updateModalSheetState(visible: Boolean) {
        state = state.copy(openSheet = visible)
    }

    /**
     * Defaults describe the screen before the first fetch: not loading, with no track, error,
     * coach or open sheet.
     */
    data class FreeRunDetailState(
        val loading: Boolean = false,
        val error: ErrorResult? = null,
        val track: FreeRunTrack? = null,
        val selectedCoach: User? = null,
        val openSheet: Boolean = false
    ) : VmState

    sealed interface FreeRunDetailIntent : VmIntent {
        class OnViewDidAppear(val id: Long) : FreeRunDetailIntent
        class OnSelectCoach(val coach: User) : FreeRunDetailIntent
        class OnModalSheetStateUpdate(val visible: Boolean) : FreeRunDetailIntent
    }
}
