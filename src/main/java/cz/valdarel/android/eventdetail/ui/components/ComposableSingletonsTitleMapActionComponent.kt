/*
 * Holds one fixed composable that draws the title-map-action component with a null list, a default
 * MapZoom and an empty icon callback.
 */
package cz.valdarel.android.eventdetail.ui.components

import androidx.compose.runtime.Composable
import cz.valdarel.android.map.ui.MapZoom

internal object ComposableSingletonsTitleMapActionComponent {
  internal val lambda: @Composable () -> Unit = { 
      TitleMapActionComponent(
          title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut",
          list = null,
          mapZoom = MapZoom(),
          onIconClick = {
          }
      )
  }
}
