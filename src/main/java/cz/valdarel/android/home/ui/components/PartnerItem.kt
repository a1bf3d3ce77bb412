/*
 * Shows one partner logo inside a square card with rounded corners and a light elevation, scaled
 * to fit. The image arrives as a ready Painter, so the caller decides how it is loaded. A flag
 * turns on the defaultPlaceholder modifier. Two previews feed it a painter loaded from a URL, one
 * inside Preview_Screen and one bare.
 */
package cz.valdarel.android.home.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.util.defaultPlaceholder
import cz.callevex.valdarel.android.shared.util.Preview_Screen

/**
 * Shadow elevation passed to the Card.
 */
private val PartnerElevation = 2.dp
/**
 * Fixed edge length for both sides of the card.
 */
private val CardSize = 120.dp

@Composable
fun PartnersItem(image: Painter, modifier: Modifier = Modifier, defaultPlaceholder: Boolean = false) {
    // ContentScale.Fit keeps the logo's aspect ratio, so nothing is cropped inside the card.
    Card(modifier = modifier
        .size(CardSize)
        .defaultPlaceholder(defaultPlaceholder),
        shape = RoundedCornerShape(radiusXLarge),
        elevation = PartnerElevation
    ){
        // The padding comes before fillMaxSize, so the logo fills the card minus a spaceSmall
        // inset on each side.
        Image(modifier = Modifier
            .padding(spaceSmall)
            .fillMaxSize(),
            painter = image,
            contentScale = ContentScale.Fit,
            contentDescription = "Partner Item Image"
        )
    }
}

/**
 * Renders the item inside the shared Preview_Screen wrapper.
 */
@Preview
@Composable
private fun PartnersItem_Preview() {
    Preview_Screen {
        PartnersItem(rememberAsyncImagePainter(model = " https://cdn.example/file/edee/universal/partners/bez-nazvu-1.png"))
    }
}

/**
 * Renders the same item with no wrapper.
 */
@Preview
@Composable
private fun PartnerItemPreview() {
    PartnersItem(rememberAsyncImagePainter(model = " https://cdn.example/file/edee/universal/partners/bez-nazvu-1.png"))
}
