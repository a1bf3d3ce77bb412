/*
 * Registers Koin factories for the login sheet and profile view models, so screens can obtain them
 * by type. Each block resolves its use cases from the Koin graph by declared type and passes them
 * to the constructor. This resolution runs only when a view model is first requested, not when the
 * module loads, so a missing definition surfaces then.
 */
package cz.valdarel.android.di

import cz.valdarel.android.login.LoginSheetViewModel
import cz.valdarel.android.profile.vm.ProfileViewModel
import cz.valdarel.shared.feature.auth.domain.usecase.IsUserLoggedInUseCase
import cz.valdarel.shared.feature.auth.domain.usecase.LoginUseCase
import cz.valdarel.shared.feature.auth.domain.usecase.LogoutUseCase
import cz.valdarel.shared.feature.config.domain.usecase.GetAppVersionUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetUserRegisteredEventsUseCase
import cz.valdarel.shared.feature.user.domain.usecase.GetEditProfileUrlUseCase
import cz.valdarel.shared.feature.user.domain.usecase.GetForgotPasswordUrlUseCase
import cz.valdarel.shared.feature.user.domain.usecase.GetRegistrationUrlUseCase
import cz.valdarel.shared.feature.user.domain.usecase.GetStartingNumberUrlUseCase
import cz.valdarel.shared.feature.user.domain.usecase.GetUserProfileUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val profileModule = module {

    // The login sheet needs only the login and forgot-password use cases, so it stays independent
    // of the profile's larger dependency set.
    viewModel {
        val loginUseCase: LoginUseCase = get()
        val getForgotPasswordUrlUseCase: GetForgotPasswordUrlUseCase = get()
        LoginSheetViewModel(loginUseCase, getForgotPasswordUrlUseCase)
    }

    viewModel {
        // The explicit type on each local is what tells get() which definition to resolve; without
        // it the call has no type to infer.
        val isUserLoggedInUseCase: IsUserLoggedInUseCase = get()
        val logoutUseCase: LogoutUseCase = get()
        val getUserProfileUseCase: GetUserProfileUseCase = get()
        val getUserRegisteredEventsUseCase: GetUserRegisteredEventsUseCase = get()
        val getStartingNumberUrlUseCase: GetStartingNumberUrlUseCase = get()
        val getRegistrationUrlUseCase: GetRegistrationUrlUseCase = get()
        val getEditProfileUrlUseCase: GetEditProfileUrlUseCase = get()
        val getAppVersionUseCase: GetAppVersionUseCase = get()
        // Arguments go in the constructor's parameter order, and because every use case has a
        // distinct type, a swapped pair fails to compile instead of silently mixing dependencies.
        ProfileViewModel(
            isUserLoggedInUseCase,
            logoutUseCase,
            getUserProfileUseCase,
            getUserRegisteredEventsUseCase,
            getStartingNumberUrlUseCase,
            getRegistrationUrlUseCase,
            getEditProfileUrlUseCase,
            getAppVersionUseCase
        )
    }
}
