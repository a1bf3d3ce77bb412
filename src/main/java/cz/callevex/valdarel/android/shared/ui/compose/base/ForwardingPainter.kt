/*
 * Wraps an existing painter so a callback can replace or decorate its drawing while the layout
 * still uses its intrinsic size. The factory builds the private wrapper. On each draw, the wrapper
 * bundles the painter, alpha and filter into a ForwardingDrawInfo and runs the callback in the
 * current DrawScope.
 */
package cz.callevex.valdarel.android.shared.ui.compose.base

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

/**
 * Draws the wrapped painter across the DrawScope's full size with the bundled alpha and filter.
 */
private val DefaultOnDraw: DrawScope.(ForwardingDrawInfo) -> Unit = { info ->
    info.painter.run {
        draw(
            size,
            info.alpha,
            info.colorFilter
        )
    }
}

fun forwardingPainter(
    painter: Painter,
    alpha: Float = 1f,
    colorFilter: ColorFilter? = null,
    onDraw: DrawScope.(ForwardingDrawInfo) -> Unit = DefaultOnDraw,
): Painter = ForwardingPainter(painter, alpha, colorFilter, onDraw)

private class ForwardingPainter(
    private val painter: Painter,
    private val alpha: Float,
    private val colorFilter: ColorFilter?,
    private val onDrawCallback: DrawScope.(ForwardingDrawInfo) -> Unit,
) : Painter() {
    // Read once at construction, so later intrinsic-size changes of the wrapped painter are not
    // seen.
    override val intrinsicSize: Size = painter.intrinsicSize

    override fun DrawScope.onDraw() {
        onDrawCallback(
            this, ForwardingDrawInfo(
                painter = painter,
                alpha = alpha,
                colorFilter = colorFilter
            )
        )
    }
}
