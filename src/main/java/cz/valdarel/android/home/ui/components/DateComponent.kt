/*
 * Renders a date badge: a rounded, surface-coloured card with the month label above a bold day
 * number tinted in the caller's colour. Both composables share the same Box-then-Column layout.
 * They differ only in corner radius, inner padding and text sizes, with MainEventDate the larger
 * variant. Callers pass the already formatted strings and size the badge through modifier. That
 * modifier comes before the clip, so size and offset modifiers shape the clipped area.
 */
package cz.valdarel.android.home.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import cz.callevex.valdarel.android.shared.ui.style.Font
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXXXSmall

/**
 * Fixed inner padding for the compact badge; MainEventDate uses the sum of two theme spacings
 * instead.
 */
private val ColumnPadding = 3.dp

@Composable
fun MainEventDate(
    color: Color,
    dateNum: String,
    dateMonth: String,
    modifier: Modifier = Modifier,
) {
    // Clip comes before background so the surface fill follows the rounded corners; in the reverse
    // order the fill would paint square corners.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(radiusXLarge))
            .background(MaterialTheme.colorScheme.surface),
        contentAlignment = Alignment.TopStart
    ) {
        // fillMaxWidth makes the column as wide as the badge, so CenterHorizontally centres both
        // texts across the whole card rather than only within the wider text.
        Column(
            modifier = Modifier.padding(spaceXXSmall + spaceXXXSmall)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = dateMonth,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,

            )
            // Only the day number takes the caller's colour; the month label always stays
            // onSurface.
            Text(
                text = dateNum,
                color = color,
                style = MaterialTheme.typography.headlineLarge.copy(
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }
}

@Composable
fun NextEventDate(
    color: Color,
    dateNum: String,
    dateMonth: String,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(spaceMediumSmall))
            .background(MaterialTheme.colorScheme.surface),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.padding(ColumnPadding)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = dateMonth,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodySmall
            )
            // Keeps bodyMedium's other attributes but replaces its size with the shared body2 font
            // size.
            Text(
                text = dateNum,
                color = color,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = Font.Size.body2,
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }
}
