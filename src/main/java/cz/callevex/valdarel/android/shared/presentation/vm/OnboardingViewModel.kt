/*
 * Decides once, at creation, whether onboarding is shown: init runs the use case in viewModelScope
 * and stores the answer in state, while every intent is ignored.
 */
package cz.callevex.valdarel.android.shared.presentation.vm

import androidx.lifecycle.viewModelScope
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.onboarding.domain.usecase.ShouldBeOnboardingVisibleUseCase
import kotlinx.coroutines.launch

class OnboardingViewModel(
    private val isOnboardingEnabledUseCase: ShouldBeOnboardingVisibleUseCase
) : BaseIntentViewModel<OnBoardingState, VmIntent>(OnBoardingState()) {

    override suspend fun applyIntent(intent: VmIntent) {}

    init {
        viewModelScope.launch {
            setState(
                when (val result = isOnboardingEnabledUseCase()) {
                    is Result.Success -> getState().copy(result.data)
                    is Result.Error -> getState().copy(false)
                }
            )
        }
    }
}
