/*
 * Holds one shared material3 Shapes instance with 4, 8 and 16 dp rounded corners, exposed only
 * through getShapes.
 */
package cz.callevex.valdarel.android.shared.ui.style

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

private val shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(8.dp),
    large = RoundedCornerShape(16.dp)
)

fun getShapes() = shapes
