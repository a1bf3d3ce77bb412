/*
 * Holds shared error-screen sizing, here a 64 dp icon size.
 */
package cz.callevex.valdarel.android.shared.ui.compose.error

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object ErrorScreenDefaults {

    val iconSize: Dp = 64.dp
}
