/*
 * Holds one immutable snapshot of what the home screen shows, and implements VmState. The defaults
 * describe the first, loading frame: no error, no overview, and empty event lists. A floating
 * action is derived from the featured event's fast actions.
 */
package cz.valdarel.android.home.viewmodel

import cz.callevex.valdarel.android.shared.presentation.vm.VmState
import cz.valdarel.shared.base.ErrorResult
import cz.valdarel.shared.model.feature.event.domain.AllEventHolder
import cz.valdarel.shared.model.feature.event.domain.EventV2
import cz.valdarel.shared.model.feature.event.eventFastAction.domain.EventFastAction
import cz.valdarel.shared.model.feature.home.valdarelOverview.domain.ValdaRelOverview
import cz.valdarel.shared.model.feature.partner.domain.Partners
import cz.valdarel.shared.model.feature.pulse.domain.PulseStream
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * The past and upcoming lists may be null as well as empty, so readers must handle both cases.
 */
data class HomeScreenState(
    val loading: Boolean = true,
    val isBattleOfTeamsVisible: Boolean = false,

    val error: ErrorResult? = null,

    val featuredEventFastActions: ImmutableList<EventFastAction> = persistentListOf(),
    val overview: ValdaRelOverview? = null,

    val allEvents: List<AllEventHolder> = emptyList(),

    val featuredEvent: EventV2? = null,
    val pastEvents: List<EventV2>? = emptyList(),
    val upcomingEvents: List<EventV2>? = emptyList(),

    val partners: Partners = Partners,

    val hasNewNotification: Boolean = false,

    val featuredEventStream: PulseStream? = null,
) : VmState {
    /**
     * This is set when the object is built, and copy rebuilds it from the new list. It is
     * LIVE_TRACKING when the list contains that action and null otherwise, so the empty default
     * gives null. Because it is declared in the body, equals and copy ignore it.
     */
    val fastActionForFab : EventFastAction? =
        featuredEventFastActions.find { it == EventFastAction.LIVE_TRACKING }
}
