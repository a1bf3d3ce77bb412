/*
 * Renders a promotional card in which only the bottom button reacts to taps, by forwarding them to
 * onClick. A rounded, full-width Card holds a Box. The Box first draws a cropped background image
 * across the whole card, then a centered column with a logo, a caption and a sponsor image, then a
 * translucent button pinned to the bottom edge. A Box paints its children in order, so the
 * background sits beneath everything and the button sits above the column.
 */
package cz.valdarel.android.home.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall
import cz.valdarel.android.feature.home.R

/**
 * This alpha is applied to the scrim colour behind the button, so 0.3 keeps 30% opacity and the
 * background image stays visible through the button.
 */
private const val ButtonAlpha = 0.3f

@Composable
fun BattleOfTeamsComponent(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The button below reuses this corner radius, so the card outline and the button corners
    // match. The shape also clips the card content, which keeps the cropped background inside the
    // rounded corners.
    val shape = RoundedCornerShape(radiusXLarge)
    Card(
        shape = shape,
        modifier = modifier
            .fillMaxWidth()
            .padding(spaceMedium),
        border = null,
    ) {
        // TopStart is the alignment for children that set none of their own. The button overrides
        // it with align(BottomCenter), which is only available inside this BoxScope.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Crop scales the image until it covers the whole box and cuts off any overflow, so no
            // empty bands appear around it.
            Image(
                painter = painterResource(R.drawable.bg_battle_of_teams),
                contentDescription = "Battle of teams background image",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // The column and the button share the Box without reserving space for each other, so
            // tall column content and the button overlap near the bottom.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(spaceMedium),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(R.drawable.battle_of_teams_logo),
                    contentDescription = "Main logo of component",
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Fit,
                )
                Text(
                    text = stringResource(R.string.battle_of_teams),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(spaceSmall),
                    color = MaterialTheme.colorScheme.onPrimary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )
                Image(
                    painter = painterResource(R.drawable.battle_of_teams_logo_2),
                    contentDescription = "Battle of teams sponsors",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = spaceSmall),
                    contentScale = ContentScale.Fit,
                )
            }

			// Drawn last, the button lies over the column and spans the card's bottom edge, inset
			// only by small padding.
			Button(
                onClick = onClick,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(horizontal = spaceSmall, vertical = spaceXXSmall),
                enabled = true,
                shape = RoundedCornerShape(radiusXLarge),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.scrim.copy(alpha = ButtonAlpha),
                ),
            ) {
				// The material3 Text is fully qualified here because the plain Text import refers
				// to the material version. This keeps the label consistent with the material3
				// Button.
				androidx.compose.material3.Text(
					text = stringResource(R.string.find_out_more_text),
					modifier = Modifier.padding(horizontal = spaceSmall),
					color = MaterialTheme.colorScheme.onPrimary,
					style = MaterialTheme.typography.bodyLarge,
                )
			}
		}
	}
}
