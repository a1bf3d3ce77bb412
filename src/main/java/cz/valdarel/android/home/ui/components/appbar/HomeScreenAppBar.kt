/*
 * Builds the home screen's top bar as one row: a logo tinted with the theme's primary color sits
 * at the start, and a flexible spacer pushes the action buttons to the end. The notification
 * button crossfades between a filled icon and an outlined icon, depending on hasNotifications. A
 * profile button is added after it only when the caller supplies onProfileClick.
 */
package cz.valdarel.android.home.ui.components.appbar

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import cz.callevex.valdarel.android.shared.ui.compose.button.IconCircleButton
import cz.callevex.valdarel.android.shared.ui.compose.button.ValdaRelButtonStyle
import cz.callevex.valdarel.android.shared.ui.style.HorizontalSpacer
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.valdarel.android.feature.home.R

/**
 * Sets the logo's width. Its height comes from AppBarSpacerHeight, a private constant that happens
 * to equal the loading skeleton's internal constant of the same name.
 */
private val LogoSize = 115.dp
private val AppBarSpacerHeight = 48.dp

@Composable
internal fun HomeScreenAppBar(
    hasNotifications: Boolean,
    onNotificationButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    onProfileClick: (() -> Unit)? = null,
) {
    // The caller's modifier comes first, so a height it sets, such as the skeleton's 48dp, limits
    // the whole bar, background included.
    Row(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surface)
            .fillMaxWidth()
            .padding(horizontal = spaceMedium),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // FillWidth scales the logo to the 115dp width inside the fixed 48dp height. The tint
        // recolors every opaque pixel to the primary color.
        Image(
            painter = painterResource(R.drawable.ic_valdarel_logo),
            contentDescription = "ValdaRel Logo",
            modifier = Modifier
                .width(LogoSize)
                .height(AppBarSpacerHeight),
            contentScale = ContentScale.FillWidth,
            colorFilter = ColorFilter.tint(
                color = MaterialTheme.colorScheme.primary
            )
        )
        // Weight 1f takes all leftover width, which pushes the buttons to the end of the row.
        HorizontalSpacer(modifier = Modifier.weight(1f))
        // Crossfade passes in its target state, so the fading-out copy keeps the icon it had
        // before. Uses of the lambda parameter must stay on notificationsPresent, not on
        // hasNotifications.
        Crossfade(hasNotifications) { notificationsPresent ->
            IconCircleButton(
                painter = rememberVectorPainter(
                    if (notificationsPresent) Icons.Filled.Notifications else Icons.Outlined.Notifications
                ),
                contentDescription = stringResource(R.string.news),
                onClick = onNotificationButtonClick,
                style = ValdaRelButtonStyle.NoBg
            )
        }
        // With a null callback there is no profile button at all, not a disabled one.
        onProfileClick?.let {
            IconCircleButton(rememberVectorPainter(Icons.Outlined.Person), "Profile", it, style = ValdaRelButtonStyle.NoBg)
        }
    }
}
