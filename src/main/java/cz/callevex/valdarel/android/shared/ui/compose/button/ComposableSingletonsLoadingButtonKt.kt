/*
 * Keeps two composable lambdas in one object. Each stacks a LoadingButton in a Column once per
 * style (Primary, Secondary, Outline and NoBg) with empty click handlers. The two lambdas differ
 * only in isLoading.
 */
package cz.callevex.valdarel.android.shared.ui.compose.button

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

object `ComposableSingletons$LoadingButtonKt` {
   // Every button style in its idle state
   internal val `lambda$_446154378`: @Composable () -> Unit = {
      Column {
         // Each label repeats its style name, so every rendered button shows which style it uses,
         // and tapping it does nothing.
         LoadingButton(text = "Primary", onClick = {}, isLoading = false, style = ValdaRelButtonStyle.Primary)
         LoadingButton(text = "Secondary", onClick = {}, isLoading = false, style = ValdaRelButtonStyle.Secondary)
         LoadingButton(text = "Outline", onClick = {}, isLoading = false, style = ValdaRelButtonStyle.Outline)
         LoadingButton(text = "NoBg", onClick = {}, isLoading = false, style = ValdaRelButtonStyle.NoBg)
      }
   }

   // Every button style while loading
   internal val `lambda$_2144772560`: @Composable () -> Unit = {
      Column {
         // Same order and labels as the idle set, so the rows match one to one.
         LoadingButton(text = "Primary", onClick = {}, isLoading = true, style = ValdaRelButtonStyle.Primary)
         LoadingButton(text = "Secondary", onClick = {}, isLoading = true, style = ValdaRelButtonStyle.Secondary)
         LoadingButton(text = "Outline", onClick = {}, isLoading = true, style = ValdaRelButtonStyle.Outline)
         LoadingButton(text = "NoBg", onClick = {}, isLoading = true, style = ValdaRelButtonStyle.NoBg)
      }
   }
}
