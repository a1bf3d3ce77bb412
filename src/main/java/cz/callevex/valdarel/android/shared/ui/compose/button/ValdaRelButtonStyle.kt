package cz.callevex.valdarel.android.shared.ui.compose.button

import androidx.compose.ui.unit.dp

/**
 * Every style has to be handled in both when blocks of ValdaRelButtonDefaults, because those
 * blocks list each style explicitly.
 */
enum class ValdaRelButtonStyle {
    Primary,
    Secondary,
    Outline,
    NoBg,
}

/**
 * Border width for the Outline style.
 */
internal val OutlinedButtonStrokeWidth = 1.dp
