/*
 * Holds one fixed composable that draws the simple info-with-action component with the same
 * sentence as title and detail, and a button callback that does nothing.
 */
package cz.valdarel.android.eventdetail.ui.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsSimpleInfoWithActionComponent {
  internal val lambda: @Composable () -> Unit = { 
      SimpleInfoWithActionComponent(
            title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut", 
            detailedInfo = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut", 
            onButtonClick = { })
  }
}
