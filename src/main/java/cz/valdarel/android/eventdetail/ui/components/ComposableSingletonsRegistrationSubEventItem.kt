/*
 * Holds one fixed composable that stacks three registration sub-event rows in a column aligned to
 * the top and start. The rows share the same title and description. They differ only in
 * isRegistered, which goes true, false, true, so both states appear one after another.
 */
package cz.valdarel.android.eventdetail.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

internal object ComposableSingletonsRegistrationSubEventItem {
  /**
   * Rows go top to bottom, and no spacing between them is set here.
   */
  internal val lambda: @Composable () -> Unit = {
      Column(
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
      ) {
          // First row is registered, and its register callback does nothing.
          RegistrationSubEventItem(
              title = "Mattoni 1/2Maraton Ústí nad Labem 2023 - 12km",
              description = "Kratší trať neznamená menší výzvu! Žulový lom se nachází v první části závodu, takže o něj rozhodně",
              isRegistered = true,
              onRegisterClick = {},
          )
          // Middle row is the only one with isRegistered false.
          RegistrationSubEventItem(
              title = "Mattoni 1/2Maraton Ústí nad Labem 2023 - 12km",
              description = "Kratší trať neznamená menší výzvu! Žulový lom se nachází v první části závodu, takže o něj rozhodně",
              isRegistered = false,
              onRegisterClick = {},
          )
          RegistrationSubEventItem(
              title = "Mattoni 1/2Maraton Ústí nad Labem 2023 - 12km",
              description = "Kratší trať neznamená menší výzvu! Žulový lom se nachází v první části závodu, takže o něj rozhodně",
              isRegistered = true,
              onRegisterClick = {},
          )
      }
  }
}
