/*
 * Turns one-off profile events into UI side effects: plain navigation, web view navigation with a
 * localized title, or a short error snackbar. As a flow collector it handles events one at a time,
 * so a showing snackbar holds back the events after it.
 */
package cz.valdarel.android.profile.ui

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import cz.callevex.valdarel.android.shared.presentation.error.ErrorMessageProvider
import cz.callevex.valdarel.android.shared.presentation.error.getMessage
import cz.valdarel.android.profile.vm.ProfileEvent
import cz.valdarel.android.shared.R
import cz.valdarel.shared.model.feature.event.domain.EventType
import kotlinx.coroutines.flow.FlowCollector

internal class EventCollector(
    private val navigateToNextEvent: (EventType) -> Unit,
    private val navigateToWebViewScreen: (String, String) -> Unit,
    private val context: Context,
    private val snackbarHostState: SnackbarHostState,
    private val errorMessageProvider: ErrorMessageProvider
) : FlowCollector<ProfileEvent> {
    /**
     * Each web view branch passes the event's url with a title read through context, so the title
     * follows the current locale.
     */
    override suspend fun emit(value: ProfileEvent) {
        when (value) {
            is ProfileEvent.NavigateToNextEvent -> navigateToNextEvent(value.eventType)
            is ProfileEvent.NavigateToRaceRegistrationWebViewScreen -> {
                navigateToWebViewScreen(
                    value.url,
                    context.getString(R.string.register_to_race_title)
                )
            }

            is ProfileEvent.NavigateToEditProfileWebViewScreen -> {
                navigateToWebViewScreen(
                    value.url,
                    context.getString(R.string.profile_edit_profile_button_title)
                )
            }

            is ProfileEvent.NavigateToStartingEventWebViewScreen -> {
                navigateToWebViewScreen(
                    value.url,
                    context.getString(R.string.profile_view_starting_number)
                )
            }

            is ProfileEvent.ShowError -> {
                // Suspends until this snackbar is dismissed, and waits first if another one is
                // already showing.
                snackbarHostState.showSnackbar(
                    errorMessageProvider.getMessage(value.error),
                    duration = SnackbarDuration.Short
                )
            }
        }
    }
}
