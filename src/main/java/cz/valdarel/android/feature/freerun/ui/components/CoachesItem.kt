/*
 * Renders one coach as a full-width clickable row with a circular avatar, the full name filling
 * the remaining width, and an envelope button that appears only when the user has an email.
 * Tapping the row calls onCoachClick and tapping the envelope calls onIconClick. Neither callback
 * receives the user, so the caller must bind each one to the right coach. A null user still
 * renders, showing the runner drawable and a blank name.
 */
package cz.valdarel.android.feature.freerun.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import cz.callevex.valdarel.android.shared.ui.compose.button.IconRoundedButton
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.valdarel.android.feature.freerun.R
import cz.valdarel.shared.feature.user.domain.model.User

/**
 * These sizes are used only by CoachesItem: the name text, the avatar circle and the envelope
 * button.
 */
private val FontSize = 24.sp
private val ImageSize = 60.dp
private val IconButtonSize = 32.dp

@Composable
public fun CoachesItem(user: User?, onCoachClick: () -> Unit, modifier: Modifier = Modifier, onIconClick: () -> Unit) {
    // The clip comes before clickable so the ripple follows the rounded corners. The padding comes
    // after it, so the inset area is still tappable.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(radiusXLarge))
            .clickable { onCoachClick() }
            .fillMaxWidth()
            .padding(spaceSmall),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The circular Surface clips the image and paints the secondary colour behind it, which
        // shows around the padded placeholder.
        Surface(
            modifier = Modifier.size(ImageSize),
            shape = CircleShape,
            color = MaterialTheme.colorScheme.secondary,
        ) {
            Image(
                painter = if (user != null && user.image.isNullOrEmpty().not()) {
                    rememberAsyncImagePainter(model = user.image)
                } else {
                    painterResource(id = R.drawable.ic_runner)
                },
                // Only an empty (non-null) image gets the padded, tinted placeholder look
                modifier = if (user?.image?.isEmpty() == true) Modifier.padding(spaceMedium) else Modifier,
                contentDescription = "Coach's profile picture",
                colorFilter = if (user?.image?.isEmpty() != true) {
                    null
                } else {
                    ColorFilter.tint(MaterialTheme.colorScheme.primary)
                },
            )
        }
        // Missing parts become empty, so firstName "Ana" with a null lastName gives "Ana ", and a
        // null user gives a single space. The weight of 1f pushes the button to the row's end.
        Text(
            text = "${user?.firstName.orEmpty()} ${user?.lastName.orEmpty()}",
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = spaceMedium),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = FontSize,
                fontWeight = FontWeight.Medium,
            ),
        )
        // A null user makes user?.email null, so the button stays hidden; it also hides when the
        // email is an empty string.
        if (!user?.email.isNullOrEmpty()) {
            IconRoundedButton(
                icon = painterResource(R.drawable.ic_envelope),
                contentDescription = stringResource(R.string.coach_email_button),
                onClick = onIconClick,
                modifier = Modifier.size(IconButtonSize),
            )
        }
    }
}
