/*
 * Clamps an app bar fade value: NaN gives 0, anything above 1 gives 1 (1.5 gives 1), otherwise
 * elseOperation decides.
 */
@file:JvmName("AppBarExtensionKt")

package cz.callevex.valdarel.android.shared.ui.compose.appbar.util

inline fun getAppBarColor(
    fadeEffect: Float,
    elseOperation: () -> Float
): Float {
    return when {
        fadeEffect.isNaN() -> 0f
        fadeEffect > 1f -> 1f
        else -> elseOperation()
    }
}
