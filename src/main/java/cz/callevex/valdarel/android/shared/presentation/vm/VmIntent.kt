/*
 * Marker interface with no members for intents passed to view models.
 */
package cz.callevex.valdarel.android.shared.presentation.vm

interface VmIntent
