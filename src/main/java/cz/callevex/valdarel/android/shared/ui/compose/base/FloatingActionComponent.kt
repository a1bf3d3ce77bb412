/*
 * Shows a Material 3 extended floating action button with a tinted icon and optional label, whose
 * label is shown or hidden by scroll position. The expanded flag lives in remembered state and,
 * when a scroll state is passed, is recomputed from it on every recomposition. With no scroll
 * state it keeps its initial value.
 */
package cz.callevex.valdarel.android.shared.ui.compose.base

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Fixed height added after the caller's modifier.
 */
private val FabHeight: Dp = 56.dp

@Composable
fun FloatingActionComponent(painter: Painter, modifier: Modifier = Modifier, text: String? = null, scrollState: ScrollState? = null, onFabClick: () -> Unit) {
    // Starts false, so without a scroll state the button stays collapsed and shows only the icon.
    val expanded = remember { mutableStateOf(false) }
    // Expanded while scrolled within the top third of the content
    if (scrollState != null) {
        // Integer division: with maxValue 900 the threshold is 300, so value 299 expands and 300
        // collapses; unscrollable content (maxValue 0) gives 0 < 0, so collapsed.
        expanded.value = scrollState.value < scrollState.maxValue / 3
    }
    ExtendedFloatingActionButton(
        text = { Text(text = text ?: "", color = MaterialTheme.colorScheme.onPrimary) },
        icon = {
            Image(
                painter = painter,
                contentDescription = "Floating button Image",
                modifier = Modifier.fillMaxHeight(),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
            )
        },
        onClick = onFabClick,
        modifier = modifier.height(FabHeight),
        expanded = expanded.value,
        containerColor = MaterialTheme.colorScheme.primary
    )
}
