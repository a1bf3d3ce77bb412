/*
 * Declares the actions a profile screen can be asked to take: open a web view at a given URL, move
 * to the next event of a type, or show an error.
 */
package cz.valdarel.android.profile.vm

import cz.valdarel.shared.base.ErrorResult
import cz.valdarel.shared.model.feature.event.domain.EventType

/**
 * Being sealed, a when over ProfileEvent can be exhaustive.
 */
sealed interface ProfileEvent {
    class NavigateToRaceRegistrationWebViewScreen(val url: String) : ProfileEvent

    class NavigateToStartingEventWebViewScreen(val url: String) : ProfileEvent

    class NavigateToNextEvent(val eventType: EventType) : ProfileEvent

    class NavigateToEditProfileWebViewScreen(val url: String) : ProfileEvent

    class ShowError(val error: ErrorResult) : ProfileEvent
}
