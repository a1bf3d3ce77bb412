/*
 * Shows a remotely loaded image, cropped and drawn over a scrim-coloured box, and shows a
 * placeholder on the box while the image loads. The painter's callbacks set a remembered flag, and
 * that flag drives the box's placeholder modifier. Success and error both clear the flag, so a
 * failed load leaves only the scrim background.
 */
package cz.callevex.valdarel.android.shared.ui.compose.image

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import cz.callevex.valdarel.android.shared.util.defaultPlaceholder

/**
 * The image is drawn at 80% opacity, so the scrim background shows slightly through it.
 */
private const val GraphicLayerAlpha = 0.8f

@Composable
fun ImageWithPlaceholder(
    model: String,
    modifier: Modifier = Modifier,
    imageModifier: Modifier = Modifier,
) {
    // Starts false, so the placeholder appears only once the painter reports that it is loading.
    val showPlaceholder = remember { mutableStateOf(false) }
    Box(
        modifier = modifier
            .defaultPlaceholder(visible = showPlaceholder.value)
            .background(color = MaterialTheme.colorScheme.scrim)
    ) {
        val painter: AsyncImagePainter = rememberAsyncImagePainter(
            model = model,
            onLoading = { showPlaceholder.value = true },
            onSuccess = { showPlaceholder.value = false },
            onError = { showPlaceholder.value = false },
        )
        Image(
            painter = painter,
            contentDescription = "Thumbnail of events",
            modifier = imageModifier
                .graphicsLayer {
                    this.alpha = GraphicLayerAlpha
                },
            contentScale = ContentScale.Crop,
        )
    }
}
