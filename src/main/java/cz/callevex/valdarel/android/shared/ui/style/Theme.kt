/*
 * Resolves the Material 3 color scheme and wraps content in MaterialTheme with the shared shapes
 * and Typography. A non-null primary color always wins and yields a light scheme derived from it.
 * System dark mode picks between the two fixed palettes only when no color is given.
 */
package cz.callevex.valdarel.android.shared.ui.style

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Applies the ValdaRel theme. A given [primaryColor] builds a light [ColorScheme] from it;
 * otherwise the palette follows the system dark mode setting.
 */
@Composable
fun ValdaRelTheme(primaryColor: Long? = null, content: @Composable () -> Unit) {
    // The elvis fallback runs only when primaryColor is null; for example, 0xFF336699 becomes an
    // opaque Color and gives a light scheme even in dark mode.
    val colors = primaryColor.getComposeColor()
        ?.let { createLightColorScheme(it) } ?: if (isSystemInDarkTheme()) {
        DarkColorPalette
    } else {
        LightColorPalette
    }

    MaterialTheme(
        colorScheme = colors,
        shapes = getShapes(),
        typography = Typography,
        content = content
    )
}

/**
 * Compose reads the Long as packed ARGB, so the alpha byte must be set: 0x336699 without a leading
 * 0xFF would give a fully transparent primary.
 */
private fun Long?.getComposeColor() = this?.let { Color(it) }

private val LightColorPalette = createLightColorScheme(ValdaRelColors.Light.primary)

private val DarkColorPalette = lightColorScheme(
    primary = ValdaRelColors.Dark.primary,
    onPrimary = ValdaRelColors.Dark.onPrimary,
    secondary = ValdaRelColors.Dark.secondary,
    onSecondary = ValdaRelColors.Dark.onSecondary,
    tertiary = ValdaRelColors.Dark.tertiary,
    onTertiary = ValdaRelColors.Dark.onTertiary,
    background = ValdaRelColors.Dark.background,
    onBackground = ValdaRelColors.Dark.onBackground,
    surface = ValdaRelColors.Dark.surface,
    onSurface = ValdaRelColors.Dark.onSurface,
    error = ValdaRelColors.Dark.error,
    onError = ValdaRelColors.Dark.onError,
)

/**
 * Secondary, secondaryContainer and tertiary are translucent copies of primary at alpha 0.1, 0.18
 * and 0.2, so they tint whatever lies beneath; roles not listed keep the lightColorScheme
 * defaults.
 */
private fun createLightColorScheme(primary: Color): ColorScheme {
    return lightColorScheme(
        primary = primary,
        onPrimary = ValdaRelColors.Light.onPrimary,
        secondary = primary.copy(alpha = 0.1f),
        onSecondary = primary,
        secondaryContainer = primary.copy(alpha = 0.18f),
        onSecondaryContainer = ValdaRelColors.Light.onBackground,
        tertiary = primary.copy(alpha = 0.2f),
        onTertiary = primary,
        background = ValdaRelColors.Light.background,
        onBackground = ValdaRelColors.Light.onBackground,
        surface = ValdaRelColors.Light.surface,
        onSurface = ValdaRelColors.Light.onSurface,
        onSurfaceVariant = ValdaRelColors.Light.onSurface,
        error = ValdaRelColors.Light.error,
        onError = ValdaRelColors.Light.onError,
    )
}
