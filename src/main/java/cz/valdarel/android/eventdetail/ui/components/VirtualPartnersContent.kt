/*
 * Shows one virtual partner as a scrollable, horizontally centred column of its logo, name,
 * formatted body text and content image, with large spacers between them. Every value comes from
 * the VirtualPartner argument. Coil loads both images from their URLs: the logo through a painter
 * handed to PartnersItem, and the content image through AsyncImage.
 */
package cz.valdarel.android.eventdetail.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter

import cz.callevex.valdarel.android.shared.ui.style.Font
import cz.callevex.valdarel.android.shared.ui.style.VerticalSpacer
import cz.callevex.valdarel.android.shared.ui.style.radiusMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceLarge
import cz.callevex.valdarel.android.shared.util.getFormatedHtmlText
import cz.valdarel.android.home.ui.components.PartnersItem
import cz.valdarel.shared.model.feature.event.domain.VirtualPartner

@Composable
fun VirtualPartnersContent(virtualPartner : VirtualPartner, modifier: Modifier = Modifier) {
    // Scrolling is chained after the caller's modifier, so any size the caller sets bounds the
    // visible viewport, while rememberScrollState keeps the offset across recompositions.
    Column (
        modifier = modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // rememberAsyncImagePainter remembers a painter for the logo URL and loads it
        // asynchronously, so PartnersItem gets a painter rather than a raw URL.
        PartnersItem(
            image = rememberAsyncImagePainter(virtualPartner.logoUrl)
        )

        VerticalSpacer(height = spaceLarge)
        
        // The name and the body text share the same spaceLarge horizontal padding, which keeps
        // their centred text aligned with the content image.
        Text(
            text = virtualPartner.name,
            modifier = Modifier.fillMaxWidth().padding(horizontal = spaceLarge),
            style = MaterialTheme.typography.titleMedium.copy(
                fontSize = Font.Size.title,
                fontWeight = FontWeight.Bold,
                fontFamily = Font.rift
            ),
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center
        )

        VerticalSpacer(height = spaceLarge)

        // The raw content goes through getFormatedHtmlText first, and whatever that helper returns
        // is what this Text displays.
        Text(
            text = getFormatedHtmlText(virtualPartner.content),
            modifier = Modifier.fillMaxWidth().padding(horizontal = spaceLarge),
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Normal),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis
        )

        VerticalSpacer(height = spaceLarge)

        // Clip comes after padding, so the rounded corners are applied to the image's inset
        // bounds, and FillWidth scales the image to that width while keeping its aspect ratio.
        AsyncImage(
            model = virtualPartner.contentImageUrl,
            contentDescription = "Virtual's partner content image",
            modifier = Modifier.fillMaxWidth().padding(horizontal = spaceLarge).clip(
                RoundedCornerShape(radiusMedium)
            ),
            contentScale = ContentScale.FillWidth
        )

        // This trailing spacer leaves a gap at the bottom of the scrolled content after the image.
        VerticalSpacer(height = spaceLarge)
    }
}
