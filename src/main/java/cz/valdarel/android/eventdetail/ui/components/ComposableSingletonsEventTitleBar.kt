/*
 * Holds one composable lambda whose body is empty, so it draws nothing.
 */
package cz.valdarel.android.eventdetail.ui.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsEventTitleBar {
  internal val lambda: @Composable () -> Unit = {  }
}
