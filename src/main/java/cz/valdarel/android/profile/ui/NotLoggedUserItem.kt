/*
 * Renders the profile screen's signed-out state as a centered column: large logo, bold heading,
 * centered login prompt and a full-width login button. The composable keeps no state of its own.
 * The caller decides both `enabled` and what `onLoginClick` does, and both are handed straight to
 * the button.
 */
package cz.valdarel.android.profile.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cz.callevex.valdarel.android.shared.ui.compose.button.LoadingButton
import cz.callevex.valdarel.android.shared.ui.style.Font
import cz.callevex.valdarel.android.shared.ui.style.spaceLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXXLarge
import cz.valdarel.android.feature.profile.R

@Composable
fun NotLoggedUserItem(
    enabled: Boolean,
    onLoginClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keeps the content above the software keyboard
    val imePadding: PaddingValues = WindowInsets.ime.asPaddingValues()
    // The caller's modifier sizes and places this Box. The inner Column fills the box's width.
    Box(modifier = modifier) {
        // Padding is applied in order: keyboard insets first, then spaceLarge on the left and
        // right. With no keyboard showing, the ime insets are zero and only the horizontal padding
        // remains.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(imePadding)
                .padding(horizontal = spaceLarge),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The arrangement is Top and nothing centers the content vertically, so TopPadding
            // alone sets how far the logo sits below the top edge.
            Image(
                painter = painterResource(R.drawable.ic_valdarel_logo_big),
                contentDescription = "Acme logo",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = TopPadding),
            )
            // The heading's top padding of spaceXXLarge spaces it from the logo above.
            Text(
                text = stringResource(R.string.profile_run_id),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = spaceXXLarge),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.headlineLarge.copy(fontWeight = FontWeight.Bold),
            )
            Text(
                text = stringResource(R.string.profile_login_prompt),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = spaceMediumSmall),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall.copy(fontSize = Font.Size.body2),
            )
            // The gap above the button is a Spacer rather than padding on the button's own
            // modifier.
            Spacer(modifier = Modifier.height(spaceXXLarge))
            // The click callback is forwarded unchanged, and the caller's `enabled` flag goes to
            // the button.
            LoadingButton(
                stringResource(R.string.login_view_login_button_title),
                onLoginClick,
                Modifier.fillMaxWidth(),
                enabled = enabled,
            )
            // Leaves spaceMediumSmall below the button at the end of the column.
            Spacer(modifier = Modifier.height(spaceMediumSmall))
        }
    }
}

/**
 * This value is private to the file and used only for the logo's top offset.
 */
private val TopPadding = 88.dp
