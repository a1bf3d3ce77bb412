/*
 * Shows one tappable card for a sub-event: a bold title, then a row with a description of up to
 * two lines and a trailing icon. The isRegistered flag drives the whole card. When it is true, the
 * card is drawn at half opacity, taps are ignored and a check icon replaces the add-person icon.
 * The caller holds that state and gets taps through onRegisterClick, since the card keeps no state
 * of its own.
 */
package cz.valdarel.android.eventdetail.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import cz.callevex.valdarel.android.shared.ui.compose.base.RoundedIcon
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall
import cz.callevex.valdarel.android.shared.util.Preview_Screen
import cz.valdarel.android.feature.eventdetail.R

/**
 * Used by the clip, so the background and the click ripple share these rounded corners.
 */
private val ItemRadius = 12.dp

@Composable
fun RegistrationSubEventItem(
    title: String,
    description: String,
    isRegistered: Boolean,
    onRegisterClick: () -> Unit,
    modifier : Modifier = Modifier,
) {
    // Applied to the whole Column, so the background, both texts and the icon all dim together.
    val alpha = if (isRegistered) 0.5f else 1f
    val iconPainter = if (isRegistered) painterResource(R.drawable.ic_check_rounded)
    else
        painterResource(R.drawable.ic_add_person)
    // Order matters: clip comes before background and clickable so both are cut to the rounded
    // shape, and padding comes last so the touch area includes the padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .alpha(alpha)
            .clip(RoundedCornerShape(ItemRadius))
            .background(MaterialTheme.colorScheme.secondary.copy(alpha = 0.1f))
            .clickable(enabled = !isRegistered, onClick = onRegisterClick)
            .padding(spaceSmall),
        verticalArrangement = Arrangement.spacedBy(spaceSmall),
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold),
            color = MaterialTheme.colorScheme.onBackground,
        )

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(spaceXXSmall),
            modifier = Modifier.fillMaxWidth(),
        ) {
            // With weight 1f the icon is measured first and the description gets the width that is
            // left. A long description is then cut with an ellipsis after two lines instead of
            // pushing the icon off the row.
            Text(
                text = description,
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 2,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                color = MaterialTheme.colorScheme.onBackground,
            )
            RoundedIcon(iconPainter, null)
        }
    }
}

@Composable
@Preview
private fun RegistrationSubEventItemPreview() = Preview_Screen {
    // Previews only the unregistered state, so the card is fully opaque and clickable.
    RegistrationSubEventItem(
        title = "18.1.2026 - 13:00 - 15:00",
        description = "55 pÅ™ihlÃ¡Å¡en",
        isRegistered = false,
        onRegisterClick = { },
    )
}
