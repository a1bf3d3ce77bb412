/*
 * Base class for ViewModels whose UI reads a single state object backed by Compose mutable state,
 * so assigning state recomposes its readers. Subclasses handle intents in applyIntent. onIntent
 * launches each intent in its own viewModelScope coroutine, which is cancelled when the ViewModel
 * is cleared.
 */
package cz.callevex.valdarel.android.shared.presentation.vm

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Implementation of viewmodel that allows to control internal state mainly based on [VmIntent]
 */
abstract class BaseIntentViewModel<S : VmState, I : VmIntent>(
    initialState: S
) : ViewModel() {

    var state: S by mutableStateOf(initialState)

    @JvmName("currentState")
    fun getState(): S = state

    @JvmName("replaceState")
    fun setState(state: S) {
        this.state = state
    }

    /** Replaces the state with what block makes from it, e.g. setState { copy(loading = true) }. */
    fun setState(block: S.() -> S) {
        state = state.block()
    }

    /** As setState(block); the block may also name the state as it: updateState { it.copy(..) }. */
    fun updateState(block: S.(S) -> S) {
        state = state.block(state)
    }

    fun onIntent(intent: I) {
        viewModelScope.launch {
            applyIntent(intent)
        }
    }

    protected abstract suspend fun applyIntent(intent: I)

    fun S.batch(block: S.() -> S): S {
        return block()
    }
}
