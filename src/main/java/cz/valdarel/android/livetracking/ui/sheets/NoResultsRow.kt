/*
 * Shows a localized "no results" message inside a rounded box with a faint error-coloured tint
 * that spans the available width. The outer Row fills all the space the caller allows and centres
 * the box vertically. The inner Row draws the tint, the corner shape and the padding.
 */
package cz.valdarel.android.livetracking.ui.sheets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import cz.callevex.valdarel.android.shared.ui.style.spaceLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.valdarel.android.shared.R

@Composable
fun NoResultsRow(modifier: Modifier = Modifier) = Row(
    modifier = modifier.fillMaxSize(),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
) {
    // The background is set before the padding, so the tint also covers the padded area. Swapping
    // the two would tint only the area around the text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = MaterialTheme.colorScheme.error.copy(BackgroundAlpha),
                shape = RoundedCornerShape(spaceMedium),
            )
            .padding(horizontal = spaceSmall, vertical = spaceLarge),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The Text has no width modifier, so it is only as wide as its content and sits at the
        // start edge. Center alignment only lines up wrapped lines against each other.
        Text(
            text = stringResource(R.string.livetracking_runners_no_results),
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.W500),
        )
    }
}

/**
 * Sets the error colour to 10% opacity.
 */
private const val BackgroundAlpha = 0.1f
