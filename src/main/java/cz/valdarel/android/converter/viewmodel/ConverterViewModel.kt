/*
 * Runs the database migration off the main thread and folds its Result into EventsScreenState,
 * raising loading before the call and clearing it once the outcome is stored.
 */
package cz.valdarel.android.converter.viewmodel

import cz.callevex.valdarel.android.shared.presentation.vm.BaseIntentViewModel
import cz.callevex.valdarel.android.shared.presentation.vm.isProductionBuild
import cz.valdarel.shared.base.ErrorResult
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.UnhandledExceptionError
import cz.valdarel.shared.feature.event.domain.usecase.MigrateDatabaseUseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConverterViewModel(
    private val migrateDatabaseUseCase: MigrateDatabaseUseCase
) : BaseIntentViewModel<EventsScreenState, EventsScreenIntent>(
    initialState = EventsScreenState()
) {
    /**
     * The when covers every sealed intent, so adding an intent needs a branch here.
     */
    override suspend fun applyIntent(intent: EventsScreenIntent) = when (intent) {
        EventsScreenIntent.OnViewDidAppear -> {
            onViewDidAppear()
        }

        EventsScreenIntent.OnMigrationStart -> {
            migrateData()
        }
    }

    private fun onViewDidAppear() {

    }

    private suspend fun migrateData() {
        setState(state = getState().copy(loading = true))

        // withContext suspends here until the use case finishes on Dispatchers.Default, returning
        // its Result.
        val migrationResult: Result<Unit> =
            withContext(Dispatchers.Default) {
                try {
                    migrateDatabaseUseCase()
                } catch (e: Exception) {
                    // Outside production builds and on cancellation the exception propagates
                    if (!isProductionBuild()) throw e
                    if (e is CancellationException) throw e
                    // In production, any other exception is wrapped as an error result, so it
                    // takes the same path as a failed migration below.
                    Result.Error(UnhandledExceptionError(e))
                }
            }

        val nextState = when (migrationResult) {
            is Result.Error -> {
                getState().copy(error = migrationResult.error)
            }

            is Result.Success -> {
                // Success replaces data with the text and resets error to a fresh ErrorResult,
                // clearing any earlier failure; on error, data keeps its last value.
                getState().copy(data = "Success", error = ErrorResult())
            }
        }

        setState(state = nextState)
        setState(state = getState().copy(loading = false))
    }
}
