/*
 * Lists the inputs a profile view model accepts as VmIntent values.
 */
package cz.valdarel.android.profile.vm

import cz.callevex.valdarel.android.shared.presentation.vm.VmIntent
import cz.valdarel.shared.model.feature.event.domain.EventType

/**
 * Actions without data are singleton objects, compared by identity; clicks carry an event id or
 * type.
 */
sealed interface ProfileIntent : VmIntent {
    object Register : ProfileIntent
    object OnRetry : ProfileIntent
    object OnViewDidAppear : ProfileIntent
    object OnOpenRaceRegistrationLink : ProfileIntent
    object OnEditProfileClick : ProfileIntent

    /**
     * Being a data class, two instances with the same flag are equal.
     */
    data class ShowBottomSheet(val show: Boolean) : ProfileIntent

    class OnStartingNumberClick(val eventId: Long) : ProfileIntent

    class OnNextEventClick(val eventType: EventType) : ProfileIntent

    object LogoutUser : ProfileIntent
}
