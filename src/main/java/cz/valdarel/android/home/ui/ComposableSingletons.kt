package cz.valdarel.android.home.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState

// Pull-to-refresh indicator of the home screen, tinted with the theme's primary colour
internal val homeRefreshIndicator: @Composable (SwipeRefreshState, Dp) -> Unit = { s, dp ->
    SwipeRefreshIndicator(
        state = s,
        refreshTriggerDistance = dp,
        contentColor = MaterialTheme.colorScheme.primary
    )
}
