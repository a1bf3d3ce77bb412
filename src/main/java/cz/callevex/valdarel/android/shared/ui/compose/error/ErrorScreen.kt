/*
 * Shows a centered error state made of an optional icon, a message and an optional retry button.
 * The first overload turns an ErrorResult into a message string through the ErrorMessageProvider.
 * It then hands that string to the second overload, which does the layout. A themed preview
 * renders the second overload with all its defaults.
 */
package cz.callevex.valdarel.android.shared.ui.compose.error

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import cz.callevex.valdarel.android.shared.presentation.error.ErrorMessageProvider
import cz.callevex.valdarel.android.shared.presentation.error.getMessage
import cz.callevex.valdarel.android.shared.ui.compose.button.TextButton
import cz.callevex.valdarel.android.shared.ui.style.Font
import cz.callevex.valdarel.android.shared.ui.style.ValdaRelTheme
import cz.callevex.valdarel.android.shared.ui.style.spaceLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.valdarel.android.shared.R
import cz.valdarel.shared.base.ErrorResult

import org.koin.compose.koinInject

/**
 * The provider defaults to koinInject(), so it is resolved from Koin unless the caller passes one.
 */
@Composable
fun ErrorScreen(
    error: ErrorResult,
    modifier: Modifier = Modifier,
    painter: Painter? = painterResource(R.drawable.ic_error),
    iconSize: Dp = ErrorScreenDefaults.iconSize,
    provider: ErrorMessageProvider = koinInject(),
    text: String? = null,
    onRetry: (() -> Unit)? = null,
) {
    // Both the error and the optional text go to getMessage, which decides the string that is
    // displayed.
    ErrorScreen(
        modifier = modifier,
        text = provider.getMessage(error, text),
        painter = painter,
        iconSize = iconSize,
        onRetry = onRetry,
    )
}

/**
 * Passing null for painter hides the icon, and passing null for onRetry hides the button; by
 * default the generic loading-failed message is shown.
 */
@Composable
fun ErrorScreen(
    modifier: Modifier = Modifier,
    text: String = stringResource(R.string.error_loading_failed),
    painter: Painter? = painterResource(R.drawable.ic_error),
    iconSize: Dp = ErrorScreenDefaults.iconSize,
    onRetry: (() -> Unit)? = null,
) {
    // The caller's modifier gets spaceMedium padding, and the children are centered both
    // vertically and horizontally.
    Column(
        modifier = modifier.padding(spaceMedium),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (painter != null) {
            // The tint comes from LocalContentColor.current, so the icon follows the surrounding
            // content color.
            Icon(
                painter = painter,
                contentDescription = "Error screen Icon",
                modifier = Modifier.size(iconSize),
                tint = LocalContentColor.current,
            )
        }

        // Vertical spaceLarge padding keeps the message apart from the icon above and the button
        // below.
        Text(
            text = text,
            modifier = Modifier.padding(vertical = spaceLarge),
            textAlign = TextAlign.Center,
            style = Font.Size.h2,
        )

        // The retry button appears only when a callback is supplied.
        if (onRetry != null) {
            TextButton(
                text = stringResource(R.string.try_again),
                onClick = onRetry,
            )
        }
    }
}

@Preview
@Composable
private fun NetworkNotConnectedScreenPreview() =
    ValdaRelTheme {
        ErrorScreen()
    }
