/*
 * Holds two composable lambdas as properties of a single object, so each lambda is created once
 * and reused instead of being rebuilt on every call.
 */
package cz.valdarel.android.converter.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Suppress("PrivatePropertyName")
internal object ComposableSingletonsConverterScreen {
  internal val `lambda$862004256`: @Composable RowScope.() -> Unit = {
      Text("Run command")
    }

  /**
   * Renders DebugScreen with a no-op callback, two fixed strings and true.
   */
  internal val `lambda$253091187`: @Composable () -> Unit = {
          DebugScreen(
              {},
              "Random error text",
              "Random text",
              true,
          )
        }

}
