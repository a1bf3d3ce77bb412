package cz.callevex.valdarel.android.shared.ui.compose.base

import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter

/**
 * Carries the wrapped painter, alpha and color filter that a forwarding draw callback receives on
 * each draw.
 */
data class ForwardingDrawInfo(
    val painter: Painter,
    val alpha: Float,
    val colorFilter: ColorFilter?,
)
