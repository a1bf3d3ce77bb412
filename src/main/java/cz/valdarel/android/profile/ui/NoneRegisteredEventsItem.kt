/*
 * Renders a full-width card telling the user that no events are registered, with a button below
 * the message that hands clicks to the caller's onNextEventsClick. The card keeps no state: the
 * caller decides when to show it and passes the visible flag straight to defaultPlaceholder.
 */
package cz.valdarel.android.profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import cz.callevex.valdarel.android.shared.ui.compose.button.TextButton
import cz.callevex.valdarel.android.shared.ui.style.VerticalSpacer
import cz.callevex.valdarel.android.shared.ui.style.ValdaRelTheme
import cz.callevex.valdarel.android.shared.ui.style.spaceLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall
import cz.callevex.valdarel.android.shared.util.defaultPlaceholder
import cz.valdarel.android.feature.profile.R

@Composable
fun NoneRegisteredEventsItem(
    onNextEventsClick: () -> Unit,
    visible: Boolean,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here: the caller's modifier wraps everything, the spaceLarge side
    // margin is applied before defaultPlaceholder, and spaceXXSmall is applied after it. The
    // placeholder modifier therefore works on the area inside the side margins.
    ShadowCard(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = spaceLarge)
            .defaultPlaceholder(visible)
            .padding(spaceXXSmall)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.padding(spaceMedium)
        ) {
            Text(
                text = stringResource(R.string.profile_none_registered_events),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )

            VerticalSpacer(height = spaceSmall)

            // Clicks go straight to onNextEventsClick; this composable does nothing else on click.
            TextButton(text = stringResource(R.string.profile_next_events), onClick = onNextEventsClick)
        }
    }
}

@Preview
@Composable
private fun NoneEventsPreview() {
    // The preview wraps the item in ValdaRelTheme so the MaterialTheme colors and typography it
    // reads come from the app theme. It uses visible set to true and a click handler that does
    // nothing.
    ValdaRelTheme {
        NoneRegisteredEventsItem(
            onNextEventsClick = {  },
            visible = true
        )
    }
}
