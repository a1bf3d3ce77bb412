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

    fun onIntent(intent: I) {
        viewModelScope.launch {
            applyIntent(intent)
        }
    }

    protected abstract suspend fun applyIntent(intent: I)

    fun S.batch(block: S.() -> S): S {
        block()
        return this
    }
}
