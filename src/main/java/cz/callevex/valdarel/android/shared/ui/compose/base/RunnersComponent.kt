/*
 * Draws a fixed-height rounded card that shows three labelled figures (age, runners, events) on
 * top of a background image. RunnersComponent builds the card, lays the image and a row on top of
 * each other in a Box, and calls RunnersItem once per figure. Each item puts a localized bold
 * label above the caller's value string. Values are shown exactly as passed in, with no formatting
 * or parsing.
 */
package cz.callevex.valdarel.android.shared.ui.compose.base

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import cz.callevex.valdarel.android.shared.ui.style.Font
import cz.callevex.valdarel.android.shared.ui.style.bottomNavigationHeight
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall
import cz.valdarel.android.shared.R

/**
 * The caller's modifier comes first in the chain, so its constraints sit outside the height and
 * full width set here.
 */
@Composable
fun RunnersComponent(
    age: String,
    runners: String,
    events: String,
    modifier: Modifier = Modifier,
) {
    // The painter is resolved from the drawable resource and handed to the Image below.
    val backgroundImage = painterResource(id = R.drawable.bg_runners)
    Card(
        modifier = modifier
            .height(bottomNavigationHeight)
            .fillMaxWidth(),
        shape = RoundedCornerShape(radiusXLarge),
        elevation = spaceXXSmall,
    ) {
        // Box draws children in declaration order, so the image is painted first and the row of
        // figures on top; swapping them would hide the text behind the image.
        Box(modifier = Modifier.fillMaxSize()) {
            // FillHeight scales the image until its height matches the box, and the width follows
            // the aspect ratio, so it may be narrower or wider than the card.
            Image(
                painter = backgroundImage,
                contentDescription = "Background of runner's component",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillHeight,
            )
            // SpaceEvenly leaves equal gaps before, between and after the three items.
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        horizontal = spaceMediumSmall,
                        vertical = spaceLarge,
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceEvenly,
            ) {
                // The call order sets the left-to-right order of the figures.
                RunnersItem(value = age, labelRes = R.string.age)
                RunnersItem(value = runners, labelRes = R.string.runners)
                RunnersItem(value = events, labelRes = R.string.events)
            }
        }
    }
}

@Composable
private fun RunnersItem(
    value: String,
    @StringRes labelRes: Int,
    modifier: Modifier = Modifier,
) {
    // The column takes the full row height and centers its content, so label and value stay
    // vertically centered whatever their text size.
    Column(
        modifier = modifier.fillMaxHeight(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = stringResource(id = labelRes),
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
            color = MaterialTheme.colorScheme.surface,
        )
        // The label and spacer are always drawn, so an empty value still keeps the item's layout.
        Spacer(modifier = Modifier.height(spaceMediumLarge))
        // The value is drawn as given, in the primary color with the rift font from Font.
        Text(
            text = value,
            style = MaterialTheme.typography.headlineLarge.copy(
                fontWeight = FontWeight.Bold,
                fontFamily = Font.rift,
            ),
            color = MaterialTheme.colorScheme.primary,
        )
    }
}
