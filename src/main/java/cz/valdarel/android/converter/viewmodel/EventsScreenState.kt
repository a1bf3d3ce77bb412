/*
 * Immutable screen state that ConverterViewModel copies to set loading, error, or data text.
 */
package cz.valdarel.android.converter.viewmodel

import cz.callevex.valdarel.android.shared.presentation.vm.VmState
import cz.valdarel.shared.base.ErrorResult

data class EventsScreenState(
    val loading: Boolean = false,
    val error: ErrorResult = ErrorResult(),
    val data: String = ""
) : VmState
