/*
 * Draws a clickable rounded card for an upcoming event, layering an optional image, a date badge
 * and a description inside one Box. The event is nullable throughout: with no event the card is an
 * empty surface that still calls onItemClick when tapped. The same language and event color feed
 * both the title check and the child components.
 */
package cz.valdarel.android.home.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import cz.callevex.valdarel.android.shared.ui.compose.colors.getComposeColor
import cz.callevex.valdarel.android.shared.ui.compose.image.ImageWithPlaceholder
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall
import cz.callevex.valdarel.android.shared.util.localizedMonthAbbreviation
import cz.valdarel.shared.model.feature.event.domain.EventV2

import java.util.Locale

@Composable
fun NextEventComponent(
    event: EventV2?,
    onItemClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: Modifier = Modifier,
) {
    // The language code comes from the device's default locale on every recomposition and chooses
    // which localized name getName returns.
    val language = Locale.getDefault().language
    // This is null either when there is no event or when getName returns null, and it decides
    // below whether the description is shown.
    val title = event?.getName(language)
    Surface(
        modifier = modifier,
        onClick = { onItemClick() },
        shape = RoundedCornerShape(radiusXLarge),
        shadowElevation = spaceXXSmall,
    ) {

        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // Plain let runs even for a null URL, so the early return is what stops any image from
            // being laid out. The fixed height comes before fillMaxSize, so the image fills the
            // width but stays at ImageHeight.
            event?.imageUrl.let { imageUrl ->
                if (imageUrl == null) {
                    return@let
                }
                ImageWithPlaceholder(
                    model = imageUrl,
                    modifier = Modifier
                        .height(ImageHeight)
                        .fillMaxSize()
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
            }
            // The Box draws later children on top, so this bottom-aligned Column sits over the
            // image.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                // A missing fromDate, day or month becomes an empty string, so the badge still
                // renders without a date.
                event?.let { event ->
                    NextEventDate(
                        event.getComposeColor(),
                        event.fromDate?.dayOfMonth?.toString().orEmpty(),
                        event.fromDate?.date?.localizedMonthAbbreviation().orEmpty(),
                        modifier = Modifier
                            .padding(spaceSmall)
                            .width(DateComponentWidth)
                    )
                }

                // The title is only checked here, not passed, and the description needs both a
                // title and an event.
                title?.let {
                    event?.let { event ->
                        NextEventDescription(
                            event,
                            event.getComposeColor()
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun NextEventComponentPreview() {
    // With a null event, the preview shows only the empty surface.
    NextEventComponent(event = null, onItemClick = {})
}

private val EventDescriptionHeight = 88.dp
private val DateComponentWidth = 44.dp
private val ImageHeight = 210.dp
