/*
 * A full-size box that centres an indeterminate circular progress indicator. The caller chooses
 * only the colour.
 */
package cz.valdarel.android.livetracking.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * A spinner in the given colour, centred in the space it gets.
 */
@Composable
fun LoadingView(loadingViewColor: Color, modifier: Modifier = Modifier) {
    // fillMaxSize is added after the caller's modifier, so the box fills whatever bounds the
    // caller leaves.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = loadingViewColor)
    }
}
