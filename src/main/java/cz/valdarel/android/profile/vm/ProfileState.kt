/*
 * Holds the profile screen's state as one immutable VmState whose defaults mean logged out, idle,
 * no user and no registered events; data-class copy() produces updated states.
 */
package cz.valdarel.android.profile.vm

import cz.callevex.valdarel.android.shared.presentation.vm.VmState
import cz.valdarel.shared.feature.user.domain.model.User
import cz.valdarel.shared.model.feature.event.domain.EventV2

data class ProfileState(
    val isLoggedIn: Boolean = false,
    val isError: Boolean = false,
    val isLoading: Boolean = false,
    val isLoadingStartingNumberUrl: Boolean = false,
    val startingNumberLoadingForEventId: Long = -1,
    val user: User? = null,
    val registeredEvents: List<EventV2> = emptyList(),
    val sheetVisible: Boolean = false,
    val isRaceRegistrationLinkLoading: Boolean = false,
    val isEditProfileLinkLoading: Boolean = false,
    val appVersion: String = "",
) : VmState
