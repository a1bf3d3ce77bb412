/*
 * Supplies the cross-fade tween of 600 ms with FastOutSlowInEasing, building a new TweenSpec on
 * each call.
 */
package cz.callevex.valdarel.android.shared.ui.style

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween

object ValdaRelAnimation {
    private const val animTime = 600

    fun crossFadeAnimDuration(): TweenSpec<Float> = tween(animTime, easing = FastOutSlowInEasing)
}
