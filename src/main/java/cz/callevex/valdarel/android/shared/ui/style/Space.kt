/*
 * Provides empty composables that take up a fixed width or height, both defaulting to spaceMedium.
 * The size is chained after the caller's modifier rather than before it.
 */
package cz.callevex.valdarel.android.shared.ui.style

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun HorizontalSpacer(
    width: Dp = spaceMedium,
    modifier: Modifier = Modifier,
) {
    Spacer(modifier = modifier.width(width))
}

@Composable
fun VerticalSpacer(
    height: Dp = spaceMedium,
    modifier: Modifier = Modifier,
) {
    Spacer(modifier = modifier.height(height))
}
