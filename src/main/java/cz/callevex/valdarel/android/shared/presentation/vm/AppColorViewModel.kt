/*
 * Keeps the app's theme color in view state by collecting the use case's flow from construction
 * onward. Each emitted value, including null, replaces themeColor. Intents are accepted but
 * ignored.
 */
package cz.callevex.valdarel.android.shared.presentation.vm

import androidx.lifecycle.viewModelScope
import cz.valdarel.shared.feature.event.domain.usecase.GetAppThemeColorUseCase
import kotlinx.coroutines.launch

class AppColorViewModel(
    private val getAppThemeColorUseCase: GetAppThemeColorUseCase
) : BaseIntentViewModel<AppColorState, VmIntent>(AppColorState()) {

    init {
        viewModelScope.launch {
            getAppThemeColorUseCase().collect { color ->
                state = state.copy(
                    themeColor = color
                )
            }
        }
    }

    override suspend fun applyIntent(intent: VmIntent) {
        // nothing to do
    }
}
