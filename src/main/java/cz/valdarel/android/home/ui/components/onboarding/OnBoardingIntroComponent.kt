/*
 * Draws a full-screen onboarding intro: a horizontal gradient background, a large tinted logo in
 * the center, and a wide start button at the bottom that calls the caller's onClick. It keeps no
 * state of its own. Its one side effect is setting the status bar to transparent with light icons.
 * Most colors come from the fixed Light palette, while the logo tint follows MaterialTheme's
 * onPrimary.
 */
package cz.valdarel.android.home.ui.components.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import cz.callevex.valdarel.android.shared.ui.style.ValdaRelColors
import cz.callevex.valdarel.android.shared.ui.style.radiusXXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.valdarel.android.feature.home.R

private val StartButtonFontSize = 18.sp
@Composable
fun OnBoardingIntroComponent(
    onClick : () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This runs directly in composition, so it is applied again on every recomposition, not just
    // once.
    rememberSystemUiController().setStatusBarColor(Color.Transparent, darkIcons = false)
    // navigationBarsPadding comes before fillMaxSize and background, so the gradient and children
    // stop above the navigation bar. startX of 1f starts the gradient one pixel from the left, and
    // the default endX lets it span the full width.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .navigationBarsPadding()
            .fillMaxSize()
            .background(
                Brush.horizontalGradient(
                    colors = listOf(
                        ValdaRelColors.Light.introScreenGradient2,
                        ValdaRelColors.Light.introScreenGradient1
                    ),
                    startX = 1f,
                ),
            )
    ) {
        // With FillWidth, the logo scales to the box width minus spaceLarge on each side, and its
        // height follows its aspect ratio. The tint replaces the drawable's own colors with
        // onPrimary.
        Image(
            painter = painterResource(id = R.drawable.ic_valdarel_logo_big),
            contentDescription = "App logo",
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .padding(horizontal = spaceLarge),
            contentScale = ContentScale.FillWidth, colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary),
        )
        // Both padding calls sit outside the button's shape, giving a bottom gap and side margins.
        // A container at 10% alpha leaves a faint fill through which the gradient shows.
        Button(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(bottom = spaceSmall)
                .padding(horizontal = spaceMedium)
            ,
            shape = RoundedCornerShape(radiusXXLarge),
            colors = ButtonDefaults.buttonColors(
                containerColor = ValdaRelColors.Light.onBoardingColor.copy(alpha = .1f),
            )
        ) {
            // The label's color is set explicitly, and bodyLarge keeps all its other attributes
            // apart from the larger font size.
            Text(
                text = stringResource(id = R.string.onboarding_start),
                style = MaterialTheme.typography.bodyLarge.copy(fontSize = StartButtonFontSize),
                color = ValdaRelColors.Light.onBoardingColor,
                textAlign = TextAlign.Center
            )
        }
    }
}
