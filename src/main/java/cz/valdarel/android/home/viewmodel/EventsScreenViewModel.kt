/*
 * Drives a generic events screen whose data comes from an injected use case that takes no
 * parameters. Intents arrive through applyIntent. Appearing runs the use case on
 * Dispatchers.Default and stores its data or error in state. Clicks become one-off navigation
 * events on the events flow.
 */
package cz.valdarel.android.home.viewmodel

import cz.callevex.valdarel.android.shared.presentation.vm.BaseIntentViewModel
import cz.callevex.valdarel.android.shared.presentation.vm.isProductionBuild
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.UnhandledExceptionError
import cz.valdarel.shared.base.usecase.UseCaseResultNoParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class EventsScreenViewModel<T, U : UseCaseResultNoParams<T>>(
    private val getDataUseCase: U,
) : BaseIntentViewModel<EventsScreenState<T>, EventsScreenIntent>(
    EventsScreenState()
) {

    /**
     * With no replay or buffer, emit suspends until current collectors take the event, and an
     * event emitted with no collector is lost.
     */
    private val _events = MutableSharedFlow<EventsScreenEvent>()
    val events = _events.asSharedFlow()

    override suspend fun applyIntent(intent: EventsScreenIntent) {
        when (intent) {
            EventsScreenIntent.OnViewDidAppear -> onViewDidAppear()
            is EventsScreenIntent.OnEventClick -> onEventClick(id = intent.id)
        }
    }

    private suspend fun onViewDidAppear() {
        // Loading is true only while getData runs. A success replaces data but leaves any earlier
        // error, and an error leaves the previous data.
        state = state.copy(loading = true)
        getData()
        state = state.copy(loading = false)
    }

    private suspend fun getData() {
        when (val result = withContext(Dispatchers.Default) {
            try {
                getDataUseCase()
            } catch (e: Exception) {
                // Outside production builds unexpected failures propagate; in production they become an error result
                if (!isProductionBuild()) throw e
                // Rethrown so that coroutine cancellation is not turned into an error result.
                if (e is CancellationException) throw e
                Result.Error(UnhandledExceptionError(e))
            }
        }) {
            is Result.Error -> state = state.copy(
                error = result.error,
            )

            is Result.Success -> state = state.copy(data = result.data)
        }
    }

    /**
     * The event id is passed through unchanged as the detail target.
     */
    private suspend fun onEventClick(id: Long) {
        _events.emit(EventsScreenEvent.NavigateToDetail(id))
    }
}
