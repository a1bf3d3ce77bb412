/*
 * View state holding the app theme color as a Long, null by default.
 */
package cz.callevex.valdarel.android.shared.presentation.vm

data class AppColorState(
    val themeColor: Long? = null
) : VmState
