/*
 * Holds three composables for the title-with-text component. The first is empty, the second draws
 * a secondary-style rounded icon button with the navigation icon, and the third puts two
 * title-with-text items and a coloured bar in a start-aligned column. The icon button lambda is
 * passed as the first item's content slot, while the second item gets no content and a short
 * description.
 */
package cz.valdarel.android.eventdetail.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import cz.callevex.valdarel.android.shared.ui.compose.button.IconRoundedButton
import cz.callevex.valdarel.android.shared.ui.compose.button.ValdaRelButtonStyle
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.valdarel.android.feature.eventdetail.R

internal object ComposableSingletonsTitleWithTextComponent {
  internal val emptyLambda: @Composable () -> Unit = {  }
  /**
   * The icon is loaded through painterResource, so this lambda must run inside composition.
   * contentDescription is null, so accessibility services get no label for the button.
   */
  internal val iconButtonLambda: @Composable () -> Unit = { 
      IconRoundedButton(
          icon = painterResource(R.drawable.ic_navigation),
          contentDescription = null,
          onClick = {},
          style = ValdaRelButtonStyle.Secondary)
  }
  internal val titleWithTextLambda: @Composable () -> Unit = { 
      Column(
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
      ) {
          // Passes iconButtonLambda as content, so the button is drawn wherever
          // TitleWithTextComponent places its content slot.
          TitleWithTextComponent(
              title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut",
              description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ultrices eros in cursus turpis massa tincidunt dui ut ornare. Ut etiam sit amet nisl purus in mollis nunc sed. Magna etiam tempor orci eu. Ut aliquam purus sit amet. Volutpat lacus laoreet non curabitur gravida arcu ac. Tortor posuere ac ut consequat semper viverra. Eu lobortis elementum nibh tellus molestie nunc non blandit massa. Quis hendrerit dolor magna eget est lorem ipsum dolor. Volutpat diam ut venenatis tellus in. Magna etiam tempor orci eu lobortis elementum nibh tellus molestie. Ipsum suspendisse ultrices gravida dictum fusce ut placerat orci. Lacus vel facilisis volutpat est velit egestas dui id. Interdum consectetur libero id faucibus nisl tincidunt eget nullam. Habitant morbi tristique senectus et netus et malesuada. Amet massa vitae tortor condimentum lacinia quis. Tristique senectus et netus et malesuada fames ac. Quis eleifend quam adipiscing vitae proin sagittis nisl rhoncus. Lectus urna duis convallis convallis tellus id interdum velit. Vel quam elementum pulvinar etiam non quam lacus suspendisse.",
              content = iconButtonLambda,
          )
          // The divider sits between the item with the button and the plain one.
          Divider()
          // No content is given here, so this item uses whatever default the component declares
          // for that parameter, and its description is a short phrase.
          TitleWithTextComponent(
              title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut",
              description = "Lorem ipsum dolor sit amet",
          )
          // A full-width blue bar of height spaceMediumLarge with corners rounded by spaceSmall.
          // Clip comes before background, so the fill is cut to the rounded shape; in the other
          // order, the square fill would show at the corners.
          Spacer(
              modifier = Modifier
                  .height(spaceMediumLarge)
                  .fillMaxWidth()
                  .clip(RoundedCornerShape(spaceSmall))
                  .background(Color.Blue)
          )
      }
  }
}
