/*
 * Draws a clickable card for a registered event: an optional image, then the event type, title,
 * start date and place tinted with the event's colour, a full-width line, and a button for the
 * starting number. The event may be null; the date then falls back to a fixed default and the
 * whole text column is skipped, because the name is derived from the event. A tap on the card
 * calls onItemClick, while the button calls onStartingNumberClick and shows its loading state from
 * isLoading. The preview renders the card with a sample event.
 */
package cz.callevex.valdarel.android.shared.ui.compose.event

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import cz.callevex.valdarel.android.shared.ui.compose.button.LoadingButton
import cz.callevex.valdarel.android.shared.ui.compose.colors.getComposeColor
import cz.callevex.valdarel.android.shared.ui.compose.image.ImageWithPlaceholder
import cz.callevex.valdarel.android.shared.ui.style.Font
import cz.callevex.valdarel.android.shared.ui.style.VerticalSpacer
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXXXSmall
import cz.callevex.valdarel.android.shared.util.PreviewExt
import cz.callevex.valdarel.android.shared.util.getLocalizedTitle
import cz.valdarel.android.shared.R
import cz.valdarel.shared.model.feature.event.domain.EventV2
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Square size for the event image, applied through the size modifier.
 */
private val ImageSize = 64.dp
private val SurfaceElevation = 5.dp

/**
 * Stateless, so the caller owns the loading flag and both click handlers and must recompose with
 * new values.
 */
@Composable
fun RegisteredEventComponent(
    event: EventV2?,
    isLoading: Boolean,
    onItemClick: () -> Unit,
    onStartingNumberClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The pattern has no zero padding, so 2024-03-05 is shown as "5.3.2024".
    val formatter = DateTimeFormatter.ofPattern("d.M.yyyy")
    // LocalDate.parse needs ISO text such as "2024-03-05" and throws DateTimeParseException
    // otherwise; without an event or date, "2000-01-01" is used and shown as "1.1.2000".
    val fromDateString = event?.fromDate?.date?.toString() ?: "2000-01-01"
    val formattedDate = LocalDate.parse(fromDateString).format(formatter)
    // The default locale's language code, such as "en", picks the localized name and place.
    val language = Locale.getDefault().language
    // This is null whenever event is null, and it serves only as the gate for the text column
    // below.
    val name = event?.getName(language)
    val shape = RoundedCornerShape(spaceMediumSmall)
    Surface(
        onClick = { onItemClick() },
        modifier = modifier,
        shape = shape,
        border = null,
        elevation = SurfaceElevation,
    ) {
        // With no URL, neither an image nor a placeholder is drawn and the row holds only the text
        // column.
        val imageUrl = event?.imageUrl
        Column(
            horizontalAlignment = Alignment.End,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(spaceSmall),
                verticalAlignment = Alignment.CenterVertically
            ) {
                imageUrl?.let {
                    ImageWithPlaceholder(
                        it,
                        Modifier.clip(RoundedCornerShape(spaceMediumSmall)),
                        Modifier.size(ImageSize)
                    )
                }
                // A non-null name implies a non-null event
                name?.let {
                    // This spacer is added even when no image precedes it, so the text is always
                    // indented by this gap.
                    Spacer(Modifier.width(spaceMediumSmall))
                    Column(
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // If getName returns null for an existing event, the whole column is
                            // hidden. After event!! the compiler smart-casts event to non-null, so
                            // later reads like colorDecimalValue need no further assertion.
                            // Color(Int) reads the value as ARGB, so an opaque red needs
                            // 0xFFFF0000; a value without alpha bits renders transparent.
                            Text(
                                text = event!!.eventTypeDescription,
                                style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Medium),
                                color = Color(event.colorDecimalValue),
                                maxLines = 1
                            )
                        }
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // With maxLines set to 1, a long title is cut to a single line.
                            Text(
                                text = event!!.getLocalizedTitle(),
                                color = MaterialTheme.colorScheme.onBackground,
                                style = MaterialTheme.typography.bodyLarge.copy(
                                    fontWeight = FontWeight.Bold, fontFamily = Font.rift
                                ),
                                maxLines = 1
                            )
                        }
                        // The minimum intrinsic height fixes the row at its tallest child, so the
                        // Divider's fillMaxHeight matches the text height instead of growing
                        // without bound.
                        Row(
                            modifier = Modifier.height(IntrinsicSize.Min),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // FillHeight scales the icon to the intrinsic row height, and the tint
                            // repeats the event colour used for the type text.
                            Image(
                                painter = painterResource(R.drawable.navigation_icon),
                                contentDescription = "Navigation Icon",
                                contentScale = ContentScale.FillHeight,
                                colorFilter = ColorFilter.tint(Color(event!!.colorDecimalValue))
                            )
                            Text(
                                text = formattedDate,
                                modifier = Modifier.padding(start = spaceSmall),
                                style = MaterialTheme.typography.bodyMedium,
                                color = MaterialTheme.colorScheme.onSurface,
                                fontWeight = FontWeight.Normal
                            )
                            // This acts as a thin vertical bar between date and place, with both
                            // width and thickness set to spaceXXXSmall.
                            Divider(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .padding(start = spaceSmall)
                                    .width(spaceXXXSmall)
                                    .clip(RoundedCornerShape(1.dp)),
                                color = event.getComposeColor(),
                                thickness = spaceXXXSmall
                            )
                            // The place is localized with the same language code as the name.
                            Text(
                                text = event.place.valueFor(language),
                                modifier = Modifier.padding(start = spaceSmall),
                                style = MaterialTheme.typography.bodyMedium,
                                color = MaterialTheme.colorScheme.onSurface,
                                fontWeight = FontWeight.Normal
                            )
                        }
                    }
                }
            }
            VerticalSpacer(height = 8.dp)
            // A 1 dp full-width line separates the event details from the button.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(MaterialTheme.colorScheme.onSurface)
            )
            // The outer Column aligns to End, so the button sits at the card's right edge.
            LoadingButton(
                onClick = onStartingNumberClick,
                text = stringResource(R.string.profile_view_starting_number),
                isLoading = isLoading,
                modifier = Modifier.padding(8.dp)
            )
        }
    }

}

/**
 * Renders the card in the IDE with a sample event, no loading state and no-op callbacks.
 */
@Composable
@Preview
private fun RegisteredEventComponentPreview() {
    RegisteredEventComponent(
        event = PreviewExt.EventV2.basic,
        isLoading = false,
        onItemClick = {},
        onStartingNumberClick = {}
    )
}
