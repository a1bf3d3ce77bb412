package cz.callevex.valdarel.android.shared.ui.compose.base

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

private val DividerHeight = 1.dp

@Composable
fun ValdaRelDivider(
    modifier: Modifier = Modifier,
) {
    // fillMaxWidth follows the caller's modifier, so the line spans whatever width the caller's
    // modifiers leave available.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(DividerHeight)
            .background(dividerColor),
    )
}

/**
 * A composable getter, because the colour scheme can only be read during composition; each read
 * follows the current theme.
 */
private val dividerColor: Color
    @Composable get() = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)
