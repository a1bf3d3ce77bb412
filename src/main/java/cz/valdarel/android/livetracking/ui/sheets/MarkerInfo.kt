/*
 * Shows a bottom sheet for one map marker, with its icon, its title and a navigate button. The
 * button hands the marker's coordinates to an external app through a geo URI, then always calls
 * onNavigateClick. A missing handler app is swallowed, so the callback runs whether or not
 * anything opened.
 */
package cz.valdarel.android.livetracking.ui.sheets

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.tooling.preview.Preview
import cz.callevex.valdarel.android.shared.ui.compose.button.IconTextButton
import cz.callevex.valdarel.android.shared.ui.modalsheet.ModalSheetContainer
import cz.callevex.valdarel.android.shared.ui.modalsheet.ModalSheetHeaderType
import cz.callevex.valdarel.android.shared.ui.style.ValdaRelTheme
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.valdarel.android.feature.livetracking.R
import cz.valdarel.android.map.model.MarkerData

@Composable
fun MarkerInfoSheet(
    markerData: MarkerData,
    modifier: Modifier = Modifier,
    onNavigateClick: () -> Unit,
) {
    // The context is read here during composition because CompositionLocal values cannot be read
    // inside the non-composable onClick lambda below.
    val context = LocalContext.current
    ModalSheetContainer(
        headerType = ModalSheetHeaderType.HANDLE,
        modifier = modifier,
    ) {
        // navigationBarsPadding keeps the row clear of the system navigation bar, since the sheet
        // sits at the bottom of the screen.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(spaceSmall),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                modifier = Modifier,
                painter = painterResource(markerData.iconRes),
                tint = MaterialTheme.colorScheme.primary,
                contentDescription = "Marker Icon",
            )
            // Weight 1f lets the title take all the width the icon and button leave, which pushes
            // the button to the row's end. Capitalize only upper-cases the first character using
            // the current locale, so a title of "start" shows as "Start".
            Text(
                modifier = Modifier
                    .weight(weight = 1f)
                    .padding(horizontal = spaceSmall),
                text = markerData.title.capitalize(
                    Locale.current,
                ),
                style = MaterialTheme.typography.headlineLarge,
                color = MaterialTheme.colorScheme.onBackground,
            )

            IconTextButton(
                icon = painterResource(id = R.drawable.navigation_icon),
                text = stringResource(id = R.string.live_tracking_navigate),
                onClick = {
                    // Opens the marker location in an external maps app
                    try {
                        // The query puts latitude then longitude after a comma, so a marker at
                        // 50.08, 14.42 produces "geo:?q=50.08,14.42". Which app opens is left to
                        // the system.
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("geo:?q=${markerData.location.latitude},${markerData.location.longitude}"),
                            ),
                        )
                    } catch (e: ActivityNotFoundException) {
                        // No maps app installed; nothing to open.
                    }
                    onNavigateClick()
                },
            )
        }
    }
}

@Preview
@Composable
private fun PreviewInfoSheet() {
    ValdaRelTheme {
    }
}
