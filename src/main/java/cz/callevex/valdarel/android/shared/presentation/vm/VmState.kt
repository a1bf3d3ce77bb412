/*
 * Marker interface with no members for view model state types.
 */
package cz.callevex.valdarel.android.shared.presentation.vm

interface VmState
