/*
 * Draws a modal sheet surface with rounded top corners and places the caller's content in a column
 * under an optional header. A Box stacks two children: first the content column, then the header
 * element, so the header draws on top of the content. The header type decides two things: the
 * column's top padding and which element is overlaid (a close icon, a handle bar, or nothing).
 * Both `when` blocks must therefore stay in step.
 */
package cz.callevex.valdarel.android.shared.ui.modalsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import cz.callevex.valdarel.android.shared.ui.modalsheet.ModalSheetHeaderType.CLOSE_BUTTON
import cz.callevex.valdarel.android.shared.ui.modalsheet.ModalSheetHeaderType.HANDLE
import cz.callevex.valdarel.android.shared.ui.modalsheet.ModalSheetHeaderType.NONE
import cz.callevex.valdarel.android.shared.ui.style.borderXLarge
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXXLarge

/**
 * Width of the bar drawn for HANDLE headers; its height comes from borderXLarge.
 */
private val DividerWidth = 80.dp
/**
 * Outer size of the close icon's circular touch target, before the inner spaceSmall padding
 * shrinks the drawn glyph.
 */
private val CloseButtonSize = 40.dp

/**
 * ModalSheetContainer is a composable function that represents a container for modal sheets.
 * It provides a customizable header and content area for the sheet.
 *
 * @param headerType Specifies the type of header to be displayed in the sheet.
 * @param modifier Optional modifier to customize the container's appearance.
 * @param onCloseClick Callback function invoked when the close button is clicked (if applicable).
 * @param content The composable content to be displayed within the sheet.
 */
@Composable
fun ModalSheetContainer(
    headerType: ModalSheetHeaderType,
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) {
    // Modifier order matters here: the top padding comes before clip and background, so that gap
    // stays transparent and the rounded surface starts below it.
    Box(
        modifier = modifier
            .padding(top = spaceMediumSmall)
            .clip(RoundedCornerShape(topStart = radiusXLarge, topEnd = radiusXLarge))
            .background(color = MaterialTheme.colorScheme.onPrimary),
        contentAlignment = Alignment.TopStart,
    ) {
        // Top padding reserves room for the header overlaid later in this Box, so content does not
        // sit underneath it.
        Column(
            modifier = Modifier.padding(
                top = when (headerType) {
                    // Clearance for the close icon overlaid at the top end.
                    CLOSE_BUTTON -> spaceXXLarge
                    // The corner radius is reused as clearance for the thin handle bar.
                    HANDLE -> radiusXLarge
                    // Without a header, content starts at the top edge of the rounded surface.
                    NONE -> 0.dp
                },
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = content,
        )
        // Both `when` expressions are exhaustive, so a new header type must be handled here and in
        // the padding above.
        when (headerType) {
            CLOSE_BUTTON -> {
                // Clip comes before clickable so the touch indication is circular. The padding
                // after clickable shrinks only the drawn icon, and the whole 40dp circle stays
                // tappable.
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Close button Icon for modal sheet",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = spaceSmall, end = spaceMedium)
                        .size(CloseButtonSize)
                        .clip(CircleShape)
                        .clickable(
                            onClick = onCloseClick,
                        )
                        .padding(spaceSmall),
                    tint = MaterialTheme.colorScheme.onSurface,
                )
            }

            HANDLE -> {
                // This bar is purely visual and has no click or drag handling of its own.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = spaceSmall)
                        .width(DividerWidth)
                        .height(borderXLarge)
                        .clip(CircleShape)
                        .background(
                            color = MaterialTheme.colorScheme.background,
                        ),
                )
            }

            NONE -> Unit
        }
    }
}
