/*
 * Builds the profile screen body for a signed-in user from one ProfileState. It stacks the avatar,
 * name, runner ID, edit button, statistics, registered events, a race-registration prompt and a
 * logout button top to bottom in a single Column. It keeps no state of its own: each user action
 * goes back to the caller through a callback parameter. The general isLoading flag drives the
 * skeleton placeholders, while separate flags drive spinners on single buttons. The private
 * RegisterToRaceComponent pairs the registration prompt text with its button.
 */
package cz.valdarel.android.profile.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import cz.callevex.valdarel.android.shared.ui.compose.base.ValdaRelDivider
import cz.callevex.valdarel.android.shared.ui.compose.button.LoadingButton
import cz.callevex.valdarel.android.shared.ui.compose.button.ValdaRelButtonStyle
import cz.callevex.valdarel.android.shared.ui.compose.event.RegisteredEventComponent
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall
import cz.callevex.valdarel.android.shared.util.defaultPlaceholder
import cz.valdarel.android.feature.profile.R
import cz.valdarel.android.profile.vm.ProfileState

/**
 * Minimum width for the profile texts. It stops them from collapsing to zero width when the user
 * is null and their strings fall back to empty.
 */
private val TextsMinWidth = 100.dp
/**
 * Side of the square avatar. With ContentScale.Crop the image fills the square and is then clipped
 * to rounded corners.
 */
private val AvatarSize = 92.dp

/**
 * Only the outer Column receives the caller's modifier, and every child builds its own Modifier.
 * The event callbacks take the id of the event the user tapped.
 */
@Composable
fun LoggedUserProfileItem(
    state: ProfileState,
    onNextEventsClick: () -> Unit,
    onLogoutClick: () -> Unit,
    onRegisterClick: () -> Unit,
    onEditProfileClick: () -> Unit,
    openEventDetail: (id: Long) -> Unit,
    onStartingNumberClick: (eventId: Long) -> Unit,
    modifier: Modifier = Modifier
) {

    Column(
        modifier = modifier.padding(vertical = spaceLarge),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null user or a blank image gives isNullOrBlank() == true, so the bundled avatar icon
        // is used and Coil makes no request. Otherwise Coil loads the image and shows the same
        // icon while it loads and if loading fails.
        Image(
            painter = if (state.user?.image.isNullOrBlank().not()) {
                rememberAsyncImagePainter(
                    model = state.user?.image,
                    placeholder = painterResource(R.drawable.ic_avatar_icon),
                    error = painterResource(R.drawable.ic_avatar_icon),
                )
            } else {
                painterResource(R.drawable.ic_avatar_icon)
            },
            contentDescription = "Empty profile picture Image",
            modifier = Modifier
                .padding(horizontal = spaceLarge)
                .size(AvatarSize)
                .clip(RoundedCornerShape(radiusXLarge))
                .defaultPlaceholder(state.isLoading),
            contentScale = ContentScale.Crop,
        )
        // Puts the first and last name on separate lines, with each null part replaced by an empty
        // string. For example, a null lastName with firstName "Jan" gives "Jan \n", and a null
        // user gives just " \n".
        Text(
            text = ((state.user?.firstName ?: "") + " \n" + (state.user?.lastName ?: "")),
            modifier = Modifier
                .padding(start = spaceLarge, top = spaceMedium)
                .defaultMinSize(minWidth = TextsMinWidth)
                .defaultPlaceholder(state.isLoading),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.labelLarge,
        )
        // Places the runner ID label and its value side by side.
        Row(
            modifier = Modifier.padding(start = spaceLarge, top = spaceMedium),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = stringResource(R.string.profile_runners_id),
                modifier = Modifier
                    .defaultMinSize(minWidth = TextsMinWidth)
                    .defaultPlaceholder(state.isLoading),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.headlineSmall,
            )
            // defaultMinSize comes before padding here, so the start padding is added outside the
            // 100.dp minimum width rather than inside it.
            Text(
                text = (state.user?.runnersId ?: ""),
                modifier = Modifier
                    .defaultMinSize(minWidth = TextsMinWidth)
                    .padding(start = spaceSmall)
                    .defaultPlaceholder(state.isLoading),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.headlineSmall.copy(
                    fontWeight = FontWeight.W700
                ),
            )
        }
        // The spinner follows isEditProfileLinkLoading, which is separate from the skeleton flag.
        // The placeholder uses CircleShape to match the button outline.
        LoadingButton(
            text = stringResource(R.string.profile_edit_profile_button_title),
            onClick = onEditProfileClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = spaceLarge, top = spaceMedium, end = spaceLarge)
                .defaultPlaceholder(state.isLoading, CircleShape),
            isLoading = state.isEditProfileLinkLoading,
            style = ValdaRelButtonStyle.Secondary,
        )
        // Receives the user even when it is null, together with the loading flag, so the
        // statistics box can draw its own placeholder state.
        StatisticsBox(
            state.user,
            state.isLoading,
            Modifier.padding(top = spaceMedium),
        )
        // Header row for the registered events section. Only the title text turns into a
        // placeholder while loading.
        Row(
            modifier = Modifier
                .padding(start = spaceLarge, top = spaceXXLarge, bottom = spaceMedium, end = 0.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = stringResource(R.string.profile_registered_events),
                modifier = Modifier.defaultPlaceholder(state.isLoading),
                style = MaterialTheme.typography.headlineLarge.copy(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Medium,
                ),
            )
        }
        // isNullOrEmpty() treats a null list and an empty list the same way, so both cases show
        // NoneRegisteredEventsItem instead of the event column.
        if (state.registeredEvents.isNullOrEmpty().not()) {
            Column(
                modifier = Modifier.padding(horizontal = spaceLarge),
                verticalArrangement = Arrangement.spacedBy(spaceMedium),
                horizontalAlignment = Alignment.Start
            ) {
                // Only one event row spins at a time. It must match
                // startingNumberLoadingForEventId while isLoadingStartingNumberUrl is true. For
                // example, with events 5 and 7 and a load running for 7, only event 7 shows
                // loading. Each lambda captures its own event.id, so the callbacks report the row
                // that was tapped.
                state.registeredEvents?.forEach { event ->
                    val isStartingNumberLoading =
                        state.isLoadingStartingNumberUrl &&
                                state.startingNumberLoadingForEventId == event.id
                    RegisteredEventComponent(
                        event = event,
                        isLoading = isStartingNumberLoading,
                        onItemClick = { openEventDetail(event.id) },
                        onStartingNumberClick = { onStartingNumberClick(event.id) },
                        modifier = Modifier.fillMaxWidth()
                    )
                }

            }
        } else {
            // Receives state.isLoading through its visible parameter, and its next-events action
            // goes straight to the caller.
            NoneRegisteredEventsItem(
                onNextEventsClick = onNextEventsClick,
                visible = state.isLoading,
            )
        }
        // Separator between the events section and the registration prompt. It becomes a
        // placeholder while the profile loads.
        ValdaRelDivider(
            modifier = Modifier
                .padding(
                    top = spaceMediumSmall,
                    start = spaceLarge,
                    end = spaceLarge,
                    bottom = spaceSmall
                )
                .defaultPlaceholder(state.isLoading)
        )
        // The button spinner follows isRaceRegistrationLinkLoading, while the whole block becomes
        // a placeholder under the general isLoading flag.
        RegisterToRaceComponent(
            isRaceRegistrationLinkLoading = state.isRaceRegistrationLinkLoading,
            onRegisterClick = onRegisterClick,
            modifier = Modifier
                .padding(horizontal = spaceLarge)
                .defaultPlaceholder(state.isLoading),
        )
        Spacer(Modifier.height(spaceXXLarge))
        // Uses the default button style. Its spinner follows the same isLoading flag as the screen
        // placeholders, so it spins whenever the profile is loading.
        LoadingButton(
            text = stringResource(R.string.profile_view_logout_button),
            onClick = onLogoutClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = spaceLarge)
                .defaultPlaceholder(state.isLoading, CircleShape),
            isLoading = state.isLoading,
        )
        Spacer(Modifier.height(spaceMediumSmall))
    }
}

/**
 * Centres the prompt text above a full-width outline button, with spaceXXSmall between them. The
 * caller's modifier, including any padding or placeholder, applies to the surrounding Column.
 */
@Composable
private fun RegisterToRaceComponent(
    isRaceRegistrationLinkLoading: Boolean,
    onRegisterClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(spaceXXSmall),
    ) {
        Text(
            text = stringResource(R.string.profile_asking_user_to_register_for_event),
            style = MaterialTheme.typography.headlineSmall,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
        )
        LoadingButton(
            text = stringResource(R.string.profile_register_button),
            onClick = onRegisterClick,
            modifier = Modifier.fillMaxWidth(),
            isLoading = isRaceRegistrationLinkLoading,
            style = ValdaRelButtonStyle.Outline,
        )
    }
}
