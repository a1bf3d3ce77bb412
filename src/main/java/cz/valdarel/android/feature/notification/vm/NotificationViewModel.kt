/*
 * Drives a notifications screen. UI intents go through applyIntent, which loads notifications
 * through a use case and publishes the loading flag, the error and the list as one immutable
 * state. A successful load sends an internal intent that saves a read timestamp. Opening the
 * screen also logs an analytics event. The code shown changes state only through setState copies.
 */
package cz.valdarel.android.feature.notification.vm

import androidx.compose.runtime.Immutable
import cz.callevex.valdarel.android.shared.presentation.vm.BaseIntentViewModel
import cz.callevex.valdarel.android.shared.presentation.vm.VmIntent
import cz.callevex.valdarel.android.shared.presentation.vm.VmState
import cz.callevex.valdarel.android.shared.presentation.vm.withUseCaseContext
import cz.valdarel.shared.base.ErrorResult
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.analytics.domain.model.AnalyticsEvent
import cz.valdarel.shared.feature.analytics.domain.usecase.LogAnalyticsEventUseCase
import cz.valdarel.shared.feature.notification.domain.usecase.GetNotificationsUseCase
import cz.valdarel.shared.feature.notification.domain.usecase.SaveNotificationsReadTimestampUseCase
import cz.valdarel.shared.model.feature.notification.domain.UserNotification
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

class NotificationViewModel(
    private val getNotificationsUseCase: GetNotificationsUseCase,
    private val saveNotificationsReadTimestampUseCase: SaveNotificationsReadTimestampUseCase,
    private val logAnalyticsEventUseCase: LogAnalyticsEventUseCase,
) :
    BaseIntentViewModel<NotificationViewModel.NotificationScreenState, NotificationViewModel.NotificationScreenIntent>(
        NotificationViewModel.NotificationScreenState()
    ) {

    override suspend fun applyIntent(intent: NotificationScreenIntent) {
        when (intent) {
            NotificationScreenIntent.OnViewDidAppear -> {
                // The spinner is forced only when no notifications are held yet, so reopening the
                // screen refreshes an existing list without hiding it behind loading. The
                // analytics event is logged after the load returns, because updateNotifications
                // suspends.
                updateNotifications(state.notifications.isEmpty())
                logAnalyticsEventUseCase(AnalyticsEvent.Notifications.ScreenOpened)
            }

            // A retry always shows the loading state, whatever list is already held.
            NotificationScreenIntent.OnRetryClick -> updateNotifications(true)
            SaveNotificationsDisplayed -> saveNotificationsDisplayed()
        }
    }

    private suspend fun updateNotifications(forceShowLoading: Boolean) {
        // Clears any earlier error before loading, so a retry does not keep showing the old error
        // while the new request runs.
        setState { copy(loading = forceShowLoading, error = null) }
        withUseCaseContext { getNotificationsUseCase() }
            .also {
                when (it) {
                    is Result.Error -> setState { copy(error = it.error) }
                    is Result.Success -> {
                        // Only a successful load saves the read timestamp. A failed load leaves it
                        // unchanged.
                        onIntent(SaveNotificationsDisplayed)
                        setState { copy(notifications = it.data.toPersistentList()) }
                    }
                }
            }
        // Loading is cleared after both branches, once the error or the list has been set.
        setState { copy(loading = false) }
    }

    private suspend fun saveNotificationsDisplayed() {
        withUseCaseContext { saveNotificationsReadTimestampUseCase() }
    }

    @Immutable
    data class NotificationScreenState(
        val notifications: ImmutableList<UserNotification> = persistentListOf(),
        val loading: Boolean = false,
        val error: ErrorResult? = null,
        val themeColor: Long? = null
    ) : VmState

    @Immutable
    sealed interface NotificationScreenIntent : VmIntent {
        data object OnRetryClick : NotificationScreenIntent
        data object OnViewDidAppear : NotificationScreenIntent
    }

    // Internal intent sent after notifications were loaded successfully
    private data object SaveNotificationsDisplayed : NotificationScreenIntent
}
