/*
 * View state for whether onboarding is enabled; it defaults to disabled.
 */
package cz.callevex.valdarel.android.shared.presentation.vm

data class OnBoardingState(
    val isOnboardingEnabled: Boolean = false,
) : VmState
