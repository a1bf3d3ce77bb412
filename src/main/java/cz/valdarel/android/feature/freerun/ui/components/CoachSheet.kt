/*
 * Shows one coach's profile in a modal bottom sheet with a drag handle: a round photo (or a tinted
 * runner icon when there is no photo), the full name, the description, and an email button.
 * Everything sits in one centered Column, and whether coach.image is empty decides the painter,
 * padding and tint together. The sheet only hands coach.email to the caller's onClick and does
 * nothing else with it.
 */
package cz.valdarel.android.feature.freerun.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter

import cz.callevex.valdarel.android.shared.ui.compose.button.IconTextButton
import cz.callevex.valdarel.android.shared.ui.modalsheet.ModalSheetContainer
import cz.callevex.valdarel.android.shared.ui.modalsheet.ModalSheetHeaderType
import cz.callevex.valdarel.android.shared.ui.style.spaceLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.valdarel.android.feature.freerun.R
import cz.valdarel.shared.feature.user.domain.model.User

/**
 * The caller's modifier is applied to the inner Column, not to the sheet container.
 */
@Composable
fun CoachSheet(coach: User, modifier: Modifier = Modifier, onClick: (email: String) -> Unit) = ModalSheetContainer(headerType = ModalSheetHeaderType.HANDLE) {
    // navigationBarsPadding comes before the spaceLarge padding, so the content stays above the
    // system navigation bar and then gets its own inner margin.
    Column(
        modifier = modifier
            .navigationBarsPadding()
            .fillMaxWidth()
            .padding(spaceLarge),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The secondary color shows only around the padded placeholder icon, because a cropped
        // photo covers the whole circle.
        Surface(
            shape = CircleShape,
            color = MaterialTheme.colorScheme.secondary,
        ) {
            // Because the order is size, then clip, then padding, the padding shrinks the icon
            // inside an already clipped 125dp circle rather than shrinking the circle.
            var imageModifier: Modifier = Modifier
                .size(ImageSize)
                .clip(CircleShape)


            // Placeholder icon gets padding and a tint when the coach has no photo
            if (coach.image.isEmpty()) imageModifier = imageModifier.padding(spaceMedium)

            // A non-empty image string is loaded asynchronously by Coil, while an empty one uses
            // the local drawable tinted with the primary color; the null contentDescription makes
            // the image decorative to accessibility services.
            Image(
                modifier = imageModifier,
                painter = if (coach.image.isNotEmpty()) rememberAsyncImagePainter(coach.image) else painterResource(id = R.drawable.ic_runner),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                colorFilter = if (coach.image.isEmpty()) ColorFilter.tint(color = MaterialTheme.colorScheme.primary) else null
            )
        }

        // The names are joined with one space, so an empty first or last name leaves a leading or
        // trailing space.
        Text(
            modifier = Modifier.padding(spaceLarge),
            text = "${coach.firstName} ${coach.lastName}",
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.bodyLarge.copy(fontSize = FontSize, fontWeight = FontWeight.Bold),
        )

        // Only the description is centered; the name line uses the default alignment.
        Text(
            modifier = Modifier.padding(spaceLarge),
            text = coach.description,
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )

        // The button height is fixed at 40dp, and the lambda reads coach.email when the button is
        // tapped.
        IconTextButton(
            modifier = Modifier.height(IconButtonSize),
            text = stringResource(id = R.string.coach_email_button),
            icon = painterResource(id = R.drawable.ic_envelope),
            onClick = { onClick(coach.email) }
        )
    }
}

/**
 * These sizes are private to this file and are shared by the photo circle, the name text and the
 * button.
 */
private val ImageSize = 125.dp
private val FontSize = 24.sp
private val IconButtonSize = 40.dp
