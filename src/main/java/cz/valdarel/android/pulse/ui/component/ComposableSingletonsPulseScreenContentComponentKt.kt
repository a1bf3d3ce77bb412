/*
 * Holds two composable lambdas for lazy grid items: a section heading built from a string
 * resource, and a loading placeholder. The heading uses the bodyLarge style with the shared body2
 * font size and medium weight. Because both are vals of one object, every caller gets the same
 * lambda instance and no new one is built on each recomposition. The placeholder takes the Int
 * item index that grid item factories pass, but it does not use it.
 */
package cz.valdarel.android.pulse.ui.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import cz.callevex.valdarel.android.shared.ui.style.Font
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.valdarel.android.feature.pulse.R
import cz.valdarel.android.pulse.ui.PulseStreamSkeletonComponent

/**
 * In the heading, fillMaxWidth comes after both paddings, so the text fills only the width left
 * inside them.
 */
internal object ComposableSingletonsPulseScreenContentComponentKt {
  // Section title shown above the stream grid
  internal val streamsTitleItem: @Composable LazyGridItemScope.() -> Unit = {
    val title = stringResource(R.string.pulse_streams_view_title)
    val style =
        MaterialTheme.typography.bodyLarge.copy(fontSize = Font.Size.body2, fontWeight = FontWeight.Medium)
    Text(
      text = title,
      modifier = Modifier.padding(horizontal = spaceMediumSmall)
          .padding(top = spaceMedium, bottom = spaceSmall)
          .fillMaxWidth(),
      style = style,
    )
  }

  // Placeholder item shown while streams are loading
  internal val streamSkeletonItem: @Composable LazyGridItemScope.(Int) -> Unit = {
    PulseStreamSkeletonComponent()
  }
}
