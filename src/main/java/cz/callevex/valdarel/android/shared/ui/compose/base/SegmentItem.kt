/*
 * Draws a clickable pill-shaped segment that is compact and icon-only when unselected and wider
 * with a title when selected. The fill and icon colors trade places between primary and onPrimary,
 * and the inner row's size change is animated with the same duration, so both move together. The
 * caller owns the selection state and passes it in as selected, while onClick only reports the
 * tap.
 */
package cz.callevex.valdarel.android.shared.ui.compose.base

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

import cz.callevex.valdarel.android.shared.ui.style.HorizontalSpacer
import cz.callevex.valdarel.android.shared.ui.style.radiusXXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall

@Composable
fun SegmentItem(
    icon: Painter,
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false
) {
    // The two colors mirror each other: a selected segment gets a primary fill with an onPrimary
    // icon, and an unselected one gets an onPrimary fill with a primary icon.
    val containerColor by animateColorAsState(
        targetValue = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onPrimary,
        animationSpec = tween(AnimationDuration)
    )
    val contentColor by animateColorAsState(
        targetValue = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.primary,
        animationSpec = tween(AnimationDuration)
    )

    Surface(
        onClick = onClick,
        modifier = modifier.height(SegmentSize),
        shape = RoundedCornerShape(radiusXXLarge),
        color = containerColor
    ) {
        // animateContentSize comes before the padding, so the width change from the wider padding
        // and the title appearing is eased over the animation time instead of jumping.
        val paddingModifier = Modifier.animateContentSize(animationSpec = tween(AnimationDuration, easing = EaseInOut))
            .then(
                if (selected) Modifier.padding(horizontal = spaceMedium, vertical = spaceSmall) else Modifier.padding(spaceSmall)
            )
            .fillMaxHeight()

        Row(
            modifier = paddingModifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = icon,
                contentDescription = "Segment icon",
                modifier = Modifier.size(IconSize),
                tint = contentColor,
            )
            // The title is shown only for the selected segment
            if (selected) {
                HorizontalSpacer(width = spaceSmall)
                // The text uses a fixed onPrimary color instead of the animated contentColor; this
                // only matches the fill because the title shows just while the segment is
                // selected.
                Text(
                    text = title,
                    color = MaterialTheme.colorScheme.onPrimary,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}

/**
 * This fixes the segment's height, and fillMaxHeight on the row fills this height minus the
 * padding.
 */
private val SegmentSize = 40.dp
private val IconSize = 24.dp
/**
 * This time is in milliseconds and is shared by both color animations and the size animation so
 * they stay in step.
 */
private const val AnimationDuration = 500
