/*
 * Draws a pill-shaped button with a text label and a trailing icon, taking both from resource ids.
 * The selected flag swaps two theme colours between the background and the label, so the selected
 * and unselected looks are inverses of each other. While loading is true, a placeholder is shown
 * over the surface. Clicks are handled by the inner row, not by the Surface. Two private previews
 * show the unselected loading state and the selected loaded state.
 */
package cz.callevex.valdarel.android.shared.ui.compose.runner

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cz.callevex.valdarel.android.shared.ui.style.ValdaRelTheme
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall
import cz.callevex.valdarel.android.shared.util.defaultPlaceholder
import cz.valdarel.android.shared.R

/**
 * The row has a fixed height, and the row and surface are clipped to CircleShape, so the ends are
 * fully rounded half-circles of radius 21 dp.
 */
private val ContentRowHeight = 42.dp
private val ShadowElevation = 4.dp

@Composable
fun RunnersIconButton(
    onClick: () -> Unit,
    @StringRes textRes: Int,
    @DrawableRes iconRes: Int,
    selected: Boolean,
    loading: Boolean,
    modifier: Modifier = Modifier,
) {

    // The caller's modifier comes first, then the clip, then the small outer padding. The
    // placeholder is last, so it applies inside that padding.
    Surface(
        modifier = modifier
            .clip(CircleShape)
            .padding(spaceXXSmall)
            .defaultPlaceholder(
                visible = loading
            ),
        shape = CircleShape,
        color = if (selected) {
            // When selected, the background is primary and the label uses surface, as the branch
            // further down picks.
            MaterialTheme.colorScheme.primary
        } else {
            // When not selected, the background is surface and the label uses primary, which keeps
            // the two states inverted.
            MaterialTheme.colorScheme.surface
        },
        shadowElevation = ShadowElevation
    ) {
        // The click handler is placed after clip(CircleShape), so the ripple stays inside the
        // rounded shape. The horizontal padding comes after clickable, so the padded edges still
        // respond to touches.
        Row(
            modifier = Modifier
                .height(ContentRowHeight)
                .clip(CircleShape)
                .clickable(onClick = onClick)
                .padding(horizontal = spaceMedium),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            // The end padding leaves a gap between the label and the icon that follows it.
            Text(
                text = stringResource(textRes),
                modifier = Modifier.padding(end = spaceXXSmall),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = if (!selected) {
                        // This condition is the reverse of the background one, so the label always
                        // contrasts with the fill: primary on surface, or surface on primary.
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.surface
                    },
                    fontWeight = FontWeight.W400
                )
            )
            // Every iconRes gets the same fixed content description, and the icon is sized to
            // spaceMediumLarge.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = "Result sheet tab Icon",
                modifier = Modifier.size(
                    spaceMediumLarge
                )
            )
        }
    }
}

/**
 * The preview shows the unselected button with loading = true, so the placeholder appears over the
 * pill.
 */
@Composable
private fun PreviewRunnerButton() {
    ValdaRelTheme {
        RunnersIconButton(
            onClick = { },
            textRes = R.string.ranking,
            iconRes = R.drawable.result_results,
            selected = false,
            loading = true
        )
    }
}

/**
 * The preview shows the selected button with loading = false, with the primary fill and
 * surface-coloured label.
 */
@Composable
private fun PreviewRunnerButton2() {
    ValdaRelTheme {
        RunnersIconButton(
            onClick = { },
            textRes = R.string.ranking,
            iconRes = R.drawable.result_results,
            selected = true,
            loading = false
        )
    }
}
