/*
 * Holds one fixed composable that shows the small-map-info component twice in a column, first in
 * FULL style and then in HALF style, with a divider between them. Both calls pass the same title
 * and long description, a null list, a default MapZoom and empty callbacks, so the style is the
 * only input that differs. The column centres its children horizontally and stacks them from the
 * top.
 */
package cz.valdarel.android.eventdetail.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import cz.valdarel.android.map.ui.MapZoom

/**
 * Holds no state beyond the lambda, which builds new MapZoom instances each time its body runs.
 */
internal object ComposableSingletonsTitleSmallMapInfoComponent {
  /**
   * Unlike the start-aligned column used for the registration rows, this column centres its
   * children, so a child narrower than the column sits in the middle.
   */
  internal val lambda: @Composable () -> Unit = { 
      Column(
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.CenterHorizontally
      ) {
          // FULL style with list null, so the component gets no list items. The icon and button
          // callbacks do nothing.
          TitleSmallMapInfoComponent(
              title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut",
              description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ultrices eros in cursus turpis massa tincidunt dui ut ornare. Ut etiam sit amet nisl purus in mollis nunc sed. Magna etiam tempor orci eu. Ut aliquam purus sit amet. Volutpat lacus laoreet non curabitur gravida arcu ac. Tortor posuere ac ut consequat semper viverra. Eu lobortis elementum nibh tellus molestie nunc non blandit massa. Quis hendrerit dolor magna eget est lorem ipsum dolor. Volutpat diam ut venenatis tellus in. Magna etiam tempor orci eu lobortis elementum nibh tellus molestie. Ipsum suspendisse ultrices gravida dictum fusce ut placerat orci. Lacus vel facilisis volutpat est velit egestas dui id. Interdum consectetur libero id faucibus nisl tincidunt eget nullam. Habitant morbi tristique senectus et netus et malesuada. Amet massa vitae tortor condimentum lacinia quis. Tristique senectus et netus et malesuada fames ac. Quis eleifend quam adipiscing vitae proin sagittis nisl rhoncus. Lectus urna duis convallis convallis tellus id interdum velit. Vel quam elementum pulvinar etiam non quam lacus suspendisse.",
              list = null,
              mapZoom = MapZoom(),
              onIconClick = {},
              style = TitleSmallMapInfoComponentStyle.FULL,
              onButtonClick = {}
          )
          // Divider separates the two styles so that the edge of each is visible when they are
          // stacked.
          Divider()
          // HALF style. Every other argument matches the first call, so any visible difference
          // between the two comes from the style alone.
          TitleSmallMapInfoComponent(
              title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut",
              description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ultrices eros in cursus turpis massa tincidunt dui ut ornare. Ut etiam sit amet nisl purus in mollis nunc sed. Magna etiam tempor orci eu. Ut aliquam purus sit amet. Volutpat lacus laoreet non curabitur gravida arcu ac. Tortor posuere ac ut consequat semper viverra. Eu lobortis elementum nibh tellus molestie nunc non blandit massa. Quis hendrerit dolor magna eget est lorem ipsum dolor. Volutpat diam ut venenatis tellus in. Magna etiam tempor orci eu lobortis elementum nibh tellus molestie. Ipsum suspendisse ultrices gravida dictum fusce ut placerat orci. Lacus vel facilisis volutpat est velit egestas dui id. Interdum consectetur libero id faucibus nisl tincidunt eget nullam. Habitant morbi tristique senectus et netus et malesuada. Amet massa vitae tortor condimentum lacinia quis. Tristique senectus et netus et malesuada fames ac. Quis eleifend quam adipiscing vitae proin sagittis nisl rhoncus. Lectus urna duis convallis convallis tellus id interdum velit. Vel quam elementum pulvinar etiam non quam lacus suspendisse.",
              list = null,
              mapZoom = MapZoom(),
              onIconClick = {},
              style = TitleSmallMapInfoComponentStyle.HALF,
              onButtonClick = {}
          )
      }
  }
}
