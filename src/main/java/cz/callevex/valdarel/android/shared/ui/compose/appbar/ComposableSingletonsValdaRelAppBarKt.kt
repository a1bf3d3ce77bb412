/*
 * Builds two sample app bars and stacks them in a column, each inside its own theme. The column
 * lambda uses the two bar lambdas as theme content, and the second bar passes the action button
 * lambda as its actions slot.
 */
package cz.callevex.valdarel.android.shared.ui.compose.appbar

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.unit.Dp

import cz.callevex.valdarel.android.shared.ui.style.ValdaRelTheme
import cz.valdarel.android.shared.R

internal object ComposableSingletonsValdaRelAppBarKt {
  val appBarWithButtonLambda: @Composable () -> Unit =
    @Composable {
        // This bar pairs a very long title with no actions, while the second bar pairs a short
        // title with an action button.
        ValdaRelAppBar(
          title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut",
          onBackClick = { },
          scrollState = ScrollState(0),
        )
    }


  /**
   * The Dp argument is ignored, so the button's shadow always uses AppBarElevation, drawn on a
   * CircleShape outline.
   */
  val actionButtonLambda: @Composable RowScope.(Dp) -> Unit =
    @Composable { _: Dp ->
        AppBarActionButton(
          icon = R.drawable.ic_filter_icon,
          modifier = Modifier.shadow(AppBarElevation, CircleShape),
          onClick = { },
        )
    }

  val appBarWithScrollLambda: @Composable () -> Unit =
    @Composable {
        // Actions run in a RowScope, which is why the action button lambda is declared with a
        // RowScope receiver.
        ValdaRelAppBar(
          title = "Lorem ipsum dolor sit amet",
          onBackClick = { },
          actions = actionButtonLambda,
          scrollState = ScrollState(0),
        )
    }

  /**
   * Each bar gets its own ValdaRelTheme, and ScrollState(0) keeps both scrolled to the top.
   */
  val columnLambda: @Composable () -> Unit = @Composable { Column {
    ValdaRelTheme(
      content = appBarWithButtonLambda,
    )
    ValdaRelTheme(
            content = appBarWithScrollLambda,
          )
  }
  }
}
