/*
 * Holds one fixed composable that draws the item-with-action-button component in its WITH_BUTTON
 * style. It passes a short title, a sentence-long button label and a paragraph-long description.
 * The click callback is empty, so tapping the button has no effect.
 */
package cz.valdarel.android.eventdetail.ui.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsItemWithActionButtonComponent {
  /**
   * Each run builds the component anew from these literals. If ItemWithActionButtonComponent gains
   * a required parameter, or one of these parameters is renamed, it must be changed here too or
   * this object stops compiling.
   */
  internal val lambda: @Composable () -> Unit = { 
      ItemWithActionButtonComponent(
          title = "Lorem ipsum dolor ",
          buttonText = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut",
          description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ultrices eros in cursus turpis massa tincidunt dui ut ornare. Ut etiam sit amet nisl purus in mollis nunc sed. Magna etiam tempor orci eu. Ut aliquam purus sit amet. Volutpat lacus laoreet non curabitur gravida arcu ac. Tortor posuere ac ut consequat semper viverra. Eu lobortis elementum nibh tellus molestie nunc non blandit massa. Quis hendrerit dolor magna eget est lorem ipsum dolor. Volutpat diam ut venenatis tellus in. Magna etiam tempor orci eu lobortis elementum nibh tellus molestie. Ipsum suspendisse ultrices gravida dictum fusce ut placerat orci. Lacus vel facilisis volutpat est velit egestas dui id. Interdum consectetur libero id faucibus nisl tincidunt eget nullam. Habitant morbi tristique senectus et netus et malesuada. Amet massa vitae tortor condimentum lacinia quis. Tristique senectus et netus et malesuada fames ac. Quis eleifend quam adipiscing vitae proin sagittis nisl rhoncus. Lectus urna duis convallis convallis tellus id interdum velit. Vel quam elementum pulvinar etiam non quam lacus suspendisse.",
          style = ItemWithActionButtonComponentStyle.WITH_BUTTON,
          onButtonClick = { }
      )
  }
}
