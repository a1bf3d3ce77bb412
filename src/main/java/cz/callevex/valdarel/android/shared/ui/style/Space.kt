package cz.callevex.valdarel.android.shared.ui.style

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Width only; the height comes from the row or the passed modifier.
 */
@Composable
fun HorizontalSpacer(
    modifier: Modifier = Modifier,
    space: Dp = spaceMedium
) {
    // Width is applied after the caller's modifier, so it overrides an earlier width set there.
    Spacer(modifier = modifier.width(space))
}

@Composable
fun VerticalSpacer(
    modifier: Modifier = Modifier,
    space: Dp = spaceMedium
) {
    Spacer(modifier = modifier.height(space))
}
