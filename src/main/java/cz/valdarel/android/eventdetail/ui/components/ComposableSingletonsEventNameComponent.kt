/*
 * Holds one fixed composable that renders the event name component with a single long title
 * string.
 */
package cz.valdarel.android.eventdetail.ui.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsEventNameComponent {
  internal val lambda: @Composable () -> Unit = { EventNameComponent(
          title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut",
      ) }
}
