/*
 * Renders one virtual partner as a clickable row, with a square elevated logo loaded from a URL on
 * the left and, on the right, a title bar above up to three lines of body text.
 * VirtualPartnersComponent passes the partner's name and content to VirtualPartnerTitleWithText,
 * which stacks VirtualPartnerTitleBar over the body text. The same onItemClick callback is wired
 * to the whole row's click handler and to the eye button in the title bar, so either one fires it.
 */
package cz.valdarel.android.eventdetail.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter

import cz.callevex.valdarel.android.shared.ui.compose.button.IconRoundedButton
import cz.callevex.valdarel.android.shared.ui.compose.button.ValdaRelButtonStyle
import cz.callevex.valdarel.android.shared.ui.style.Font
import cz.callevex.valdarel.android.shared.ui.style.HorizontalSpacer
import cz.callevex.valdarel.android.shared.ui.style.radiusMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.util.getFormatedHtmlText
import cz.valdarel.android.feature.eventdetail.R
import cz.valdarel.shared.model.feature.event.domain.VirtualPartner

/**
 * Fraction of the title bar's width given to the title; the button is measured after it in the
 * remaining space, so a long title ellipsizes instead of pushing the button out.
 */
private const val TextWidth = 0.8f
private val LogoSize = 92.dp
private val PartnerElevation = 2.dp

@Composable
fun VirtualPartnersComponent(
    virtualPartner: VirtualPartner,
    modifier: Modifier = Modifier,
    onItemClick: () -> Unit
) {
    // clip comes before clickable so the click ripple is drawn inside the rounded corners rather
    // than as a sharp rectangle.
    Row(
        modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(spaceSmall))
            .clickable { onItemClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Fixes the logo to a 92dp square with a small shadow, whatever the source image's size.
        Surface(
            modifier = Modifier.size(LogoSize),
            shape = RoundedCornerShape(radiusMedium),
            shadowElevation = PartnerElevation
        ) {
            // The padding keeps the logo off the rounded edge, and Fit scales the whole image into
            // the padded square, leaving empty bands for non-square logos.
            Image(
                painter = rememberAsyncImagePainter(virtualPartner.logoUrl),
                contentDescription = "Virutal's partner logo",
                modifier = Modifier.fillMaxSize().padding(spaceMediumSmall),
                contentScale = ContentScale.Fit,
            )
        }
        HorizontalSpacer(width = spaceSmall)
        // Placed after the logo and spacer, so its fillMaxWidth only takes the width the row has
        // left.
        VirtualPartnerTitleWithText(
            title = virtualPartner.name,
            content = virtualPartner.content,
            modifier = Modifier
                .fillMaxWidth(),
            onClick = { onItemClick() }
        )
    }
}

@Composable
private fun VirtualPartnerTitleBar(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    Row(
        modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // With an empty title the bar draws nothing, eye button included; the body text still
        // shows below, and the whole row stays clickable.
        if (title.isNotEmpty()) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(TextWidth),
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = Font.Size.title,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Font.rift,
                ),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                color = MaterialTheme.colorScheme.onBackground
            )
            // Given no enabled value by its only caller here, so the button stays enabled and
            // calls the same callback as the row.
            IconRoundedButton(
                icon = painterResource(R.drawable.ic_eye),
                contentDescription = null,
                onClick = { onClick() },
                enabled = enabled,
                style = ValdaRelButtonStyle.Secondary
            )
        }
    }
}

@Composable
private fun VirtualPartnerTitleWithText(
    title: String,
    content: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        VirtualPartnerTitleBar(
            title = title,
            onClick = { onClick() }
        )
        // The raw content goes through getFormatedHtmlText before display, then wraps to at most
        // three lines and ends in an ellipsis if longer.
        Text(
            text = getFormatedHtmlText(content),
            modifier = Modifier.padding(top = spaceSmall),
            style = MaterialTheme.typography.bodyMedium.copy(
                fontWeight = FontWeight.Normal,
            ),
            overflow = TextOverflow.Ellipsis,
            softWrap = true,
            maxLines = 3,
            color = MaterialTheme.colorScheme.onSurface
        )
    }
}
