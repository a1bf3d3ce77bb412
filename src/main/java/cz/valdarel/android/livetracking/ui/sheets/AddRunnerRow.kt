/*
 * Draws one runner row: a right-aligned "#bib" label, the name in the remaining width, and a round
 * icon button at the end. The row has a faint primary-tinted rounded background, and isLoading is
 * passed to defaultPlaceholder. The icon shows a check drawable when isAdded is true and an add
 * drawable otherwise. Tapping the icon calls onLoading.
 */
package cz.valdarel.android.livetracking.ui.sheets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXLarge
import cz.callevex.valdarel.android.shared.util.defaultPlaceholder
import cz.callevex.valdarel.android.shared.util.measureTextWidth
import cz.valdarel.android.feature.livetracking.R

/**
 * Alpha for the row background, so the row is a faint wash of the same primary colour that fills
 * the icon circle.
 */
private const val BackgroundAlpha = 0.1f

/**
 * Every row gets this fixed height, so a long name cannot make one row taller than the others.
 */
private val FoundRunnerRowHeight = 48.dp

/**
 * isAdded only picks the icon drawable, and isLoading only feeds the placeholder modifier.
 * onLoading is the icon's click handler and does nothing by default.
 */
@Composable
public fun AddRunnerRow(
    bib: String,
    name: String,
    isAdded: Boolean,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    onLoading: () -> Unit = {}
) {
    // Modifier order matters here: the background and defaultPlaceholder come before padding, so
    // both cover the full row and the padding only insets the content.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .height(FoundRunnerRowHeight)
            .background(
                color = MaterialTheme.colorScheme.primary.copy(alpha = BackgroundAlpha),
                shape = RoundedCornerShape(spaceMedium)
            )
            .defaultPlaceholder(isLoading)
            .padding(spaceSmall)
    ) {
        // The bib column has a fixed width, measured from seven bold "X" characters in the same
        // style, and its text is right-aligned. Short and long bibs such as "#12" and "#12345"
        // therefore end at the same edge, and every name starts at the same offset.
        Text(
            text = "#$bib",
            color = MaterialTheme.colorScheme.onBackground,
            modifier = Modifier.width(
                measureTextWidth(
                    text = "X".repeat(7),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontWeight = FontWeight.W700
                    )
                )
            ),
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontWeight = FontWeight.W700
            )
        )

        // Name takes the remaining width, which pushes the icon to the end of the row and keeps a
        // long name from squeezing it out.
        Text(
            text = name,
            color = MaterialTheme.colorScheme.onBackground,
            modifier = Modifier
                .weight(1F)
                .padding(start = spaceSmall),
            style = MaterialTheme.typography.headlineSmall,
        )

        // Keeps a small gap between the name and the icon even when the name fills its weighted
        // width.
        Spacer(modifier = Modifier.width(spaceSmall))

        // The circular primary background is drawn before clip and clickable, so the touch ripple
        // stays inside the circle. Padding comes last, so it shrinks only the drawn drawable, not
        // the tappable area. The surface tint contrasts with the primary fill.
        Icon(
            painter = if (isAdded) painterResource(id = R.drawable.ic_check) else painterResource(
                id = R.drawable.ic_add_runner
            ),
            contentDescription = "Found athletes icon that says if it's selected or not",
            tint = MaterialTheme.colorScheme.surface,
            modifier = Modifier
                .size(spaceXLarge)
                .background(
                    color = MaterialTheme.colorScheme.primary,
                    shape = CircleShape
                )
                .clip(CircleShape)
                .align(Alignment.CenterVertically)
                .clickable(onClick = onLoading)
                .padding(spaceSmall),
        )
    }
}
