package cz.valdarel.android.feature.freerun.di

import cz.valdarel.android.feature.freerun.vm.FreeRunDetailScreenViewModel
import cz.valdarel.android.feature.freerun.vm.FreeRunScreenViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Built once, so every call to getFreerunModule returns this same module instance. A field, not a
 * getter, so that it stands beside getFreerunModule on the JVM.
 */
@JvmField val freerunModule = module {
    // Each get() resolves the constructor argument from the Koin graph when the view model is
    // created.
    viewModel { FreeRunScreenViewModel(get()) }
    viewModel { FreeRunDetailScreenViewModel(get()) }
}

fun getFreerunModule(): Module = freerunModule
