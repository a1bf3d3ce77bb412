/*
 * Generic events-screen UI state holding the latest error, a loading flag and the loaded data, all
 * empty at first.
 */
package cz.valdarel.android.home.viewmodel

import cz.callevex.valdarel.android.shared.presentation.vm.VmState
import cz.valdarel.shared.base.ErrorResult

data class EventsScreenState<out T>(
    val error: ErrorResult? = null,
    val loading: Boolean = false,
    val data: T? = null,
) : VmState
