/*
 * Maps each ValdaRelButtonStyle to the ButtonColors and optional BorderStroke used by an outlined
 * Material 3 button. Values are read from MaterialTheme.colorScheme during composition, so they
 * follow the active theme. Disabled variants use onSurface at 12% alpha for containers and borders
 * and at 38% alpha for content. The border helper takes enabled explicitly, because a BorderStroke
 * has a single color while ButtonColors carries both enabled and disabled variants.
 */
package cz.callevex.valdarel.android.shared.ui.compose.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

object ValdaRelButtonDefaults {

    @Composable
    fun buttonColorsForStyle(style: ValdaRelButtonStyle) = when (style) {
        // Outline and NoBg share identical colors over the outlined default container. They differ
        // only in the border returned below.
        ValdaRelButtonStyle.Outline, ValdaRelButtonStyle.NoBg -> ButtonDefaults.outlinedButtonColors(
            contentColor = MaterialTheme.colorScheme.primary,
            disabledContentColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f),
        )

        // Primary fills the container with primary and draws content in onPrimary.
        ValdaRelButtonStyle.Primary -> {
            ButtonDefaults.outlinedButtonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary,
                disabledContainerColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.12f),
                disabledContentColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f),
            )
        }

        // Same as Primary but with the secondary color pair.
        ValdaRelButtonStyle.Secondary -> {
            ButtonDefaults.outlinedButtonColors(
                containerColor = MaterialTheme.colorScheme.secondary,
                contentColor = MaterialTheme.colorScheme.onSecondary,
                disabledContainerColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.12f),
                disabledContentColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f),
            )
        }
    }

    @Composable
    fun buttonBorderStrokeForStyle(
        style: ValdaRelButtonStyle,
        enabled: Boolean,
    ): BorderStroke? {
        // Only Outline gets a stroke. Null means the OutlinedButton draws no border.
        return when (style) {
            ValdaRelButtonStyle.Outline -> {
                // The stroke is 1.dp wide, in primary when enabled and in faded onSurface when
                // disabled, for example while a LoadingButton is loading.
                BorderStroke(
                    OutlinedButtonStrokeWidth,
                    if (enabled) MaterialTheme.colorScheme.primary
                    else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.12f),
                )
            }

            ValdaRelButtonStyle.Primary,
            ValdaRelButtonStyle.Secondary,
            ValdaRelButtonStyle.NoBg,
            -> null
        }
    }
}
