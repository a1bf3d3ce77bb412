package cz.callevex.valdarel.android.shared.util

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.slideInHorizontally as slideIn
import androidx.compose.animation.slideOutHorizontally as slideOut

/**
 * Screen transitions of the routes: a horizontal slide when the route asks for it, else none.
 */
object Transition {
    fun slideInHorizontally(slide: Boolean): EnterTransition = if (slide) slideIn { it } else EnterTransition.None

    fun slideOutHorizontally(slide: Boolean): ExitTransition = if (slide) slideOut { -it } else ExitTransition.None
}

/**
 * True while the entry is the resumed screen, so a tap during a transition navigates once.
 */
val NavBackStackEntry.isResumed: Boolean
    get() = lifecycle.currentState == Lifecycle.State.RESUMED

@JvmName("isResumedNow")
fun NavBackStackEntry.isResumed(): Boolean = isResumed
