/*
 * Lists the two actions ConverterViewModel handles: screen shown and migration requested.
 */
package cz.valdarel.android.converter.viewmodel

import cz.callevex.valdarel.android.shared.presentation.vm.VmIntent

sealed interface EventsScreenIntent : VmIntent {
    object OnViewDidAppear : EventsScreenIntent
    object OnMigrationStart : EventsScreenIntent
}
