/*
 * Declares a Koin module that provides these two view models for injection.
 */
package cz.valdarel.android.pulse.di

import cz.valdarel.android.pulse.vm.PulseStreamsScreenViewModel
import cz.valdarel.android.pulse.vm.VideoPlayerViewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

val pulseModule = module {

    // viewModelOf builds the view model through its constructor, resolving every constructor
    // parameter from Koin, so those types need their own definitions.
    viewModelOf(::VideoPlayerViewModel)

    viewModelOf(::PulseStreamsScreenViewModel)
}
