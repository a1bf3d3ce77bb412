/*
 * Wraps caller-supplied composables in a sheet-like surface with rounded top corners and square
 * bottom corners, stacking them in a full-size column with vertical padding.
 */
package cz.valdarel.android.home.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium

/**
 * The caller's modifier goes only to the outer Surface, while the inner Column always builds its
 * own modifier, so size or padding passed in shapes the sheet rather than the item layout.
 */
@Composable
fun EventScreenContent(
    modifier: Modifier = Modifier,
    items: @Composable ColumnScope.() -> Unit,
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(
            topStart = radiusXLarge,
            topEnd = radiusXLarge,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        ),
        contentColor = MaterialTheme.colorScheme.onSurface,
    ) {
        // The column fills the Surface and stacks items from the top-start corner, with
        // spaceMedium above and spaceLarge below; it adds no horizontal padding, so side insets
        // are left to the items.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    top = spaceMedium,
                    bottom = spaceLarge,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = items,
        )
    }
}
