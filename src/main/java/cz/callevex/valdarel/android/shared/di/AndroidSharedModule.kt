package cz.callevex.valdarel.android.shared.di

import cz.callevex.valdarel.android.shared.presentation.error.ErrorMessageProvider
import cz.callevex.valdarel.android.shared.presentation.error.ErrorMessageProviderImpl
import cz.callevex.valdarel.android.shared.presentation.vm.AppColorViewModel
import cz.callevex.valdarel.android.shared.presentation.vm.OnboardingViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The shared UI kit's bindings: error texts, the app theme colour and the onboarding gate.
 */
val androidSharedModule = module {
    single<ErrorMessageProvider> { ErrorMessageProviderImpl(androidContext()) }
    viewModel { AppColorViewModel(get()) }
    viewModel { OnboardingViewModel(get()) }
}
