/*
 * Declares the Koin module that supplies ConverterViewModel instances.
 */
package cz.valdarel.android.converter.di

import cz.valdarel.android.converter.viewmodel.ConverterViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val converterModule = module {
    viewModel {
        // get() resolves the constructor argument from the Koin container by its type.
        ConverterViewModel(get())
    }
}
