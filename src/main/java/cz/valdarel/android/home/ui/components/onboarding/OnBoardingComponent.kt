/*
 * Renders a single onboarding page as a scrollable column holding an illustration, a centered
 * title and a description, with two buttons drawn on top of it: one at the top end and one at the
 * bottom end. The bottom button's measured height is kept in remembered state and read by two
 * spacers in the column, so each size change recomposes the page with new spacing. On earlier
 * pages the bottom button calls onNext directly. On the last page it asks for the notification
 * permission instead, and the permission callback then advances.
 */
package cz.valdarel.android.home.ui.components.onboarding

import android.Manifest
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import cz.callevex.valdarel.android.shared.ui.style.ValdaRelColors
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.radiusXXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceXXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall
import cz.callevex.valdarel.android.shared.ui.style.VerticalSpacer
import cz.valdarel.android.feature.home.R

/**
 * Both sizes are in sp, so they scale with the user's font-size setting.
 */
private val TitleFontSize = 28.sp
private val ButtonFontSize = 18.sp

/**
 * Despite its name, this style is applied only to the bottom action button's label, not to the top
 * skip/done button.
 */
private val SkipButtonStyle
    /**
     * The getter builds a new TextStyle on every read.
     */
    @Composable
    get() = TextStyle(
        fontSize = ButtonFontSize,
        fontWeight = FontWeight.W400,
    )

/**
 * Bold 28sp style used only for the page title.
 */
private val TitleTextStyle
    @Composable
    get() = TextStyle(
        fontSize = TitleFontSize,
        fontWeight = FontWeight.W700,
    )

/**
 * The opt-in covers the Accompanist permission API. isLastSlide changes both the top button's
 * label and what the bottom button does.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
internal fun OnBoardingComponent(
    onSkip: () -> Unit,
    onNext: () -> Unit,
    painter: Painter,
    title: String,
    buttonTitle: String,
    description: String,
    modifier: Modifier = Modifier,
    isLastSlide: Boolean = false
) {
    // The result callback calls onNext, so a permission answer always advances the flow. If
    // the platform answers without showing a dialog, the flow still advances.
    val permissionState = rememberPermissionState(permission = Manifest.permission.POST_NOTIFICATIONS, onPermissionResult = { onNext() })
    // Nothing sets the bar colours back when this page leaves.
    val systemUiController = rememberSystemUiController()
    // This call sits directly in the composable body, not inside an effect, so it runs again on
    // every recomposition of this function.
    systemUiController.setSystemBarsColor(
        color = MaterialTheme.colorScheme.onPrimary,
        darkIcons = true
    )
    // The density is captured here because onSizeChanged reports pixels and the spacers need dp.
    val density = LocalDensity.current
    // The value starts at 0.dp, so the first frame has no spacer. The first layout writes the real
    // height, which triggers a recomposition.
    val skipBtnHeight = remember { mutableStateOf(0.dp) }
    // Children are drawn in order, so both buttons are painted over the scrolling column.
    Box(
        modifier = modifier
            .fillMaxSize()
            .systemBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // Only the column scrolls; the two buttons stay fixed in the Box.
        Column(
            modifier = Modifier
                .navigationBarsPadding()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The top spacer reuses the bottom button's height rather than measuring the top
            // button.
            VerticalSpacer(height = skipBtnHeight.value)
            Image(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spaceXLarge)
                    .padding(top = spaceMedium, bottom = spaceXXLarge),
                painter = painter,
                contentDescription = "Illustration image"
            )
            Text(
                modifier = Modifier.padding(spaceLarge),
                text = title,
                textAlign = TextAlign.Center,
                style = TitleTextStyle,
            )
            Text(
                modifier = Modifier.padding(horizontal = spaceLarge, vertical = spaceMedium),
                text = description,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.W500),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // This spacer lets the end of the description scroll above the bottom button instead
            // of stopping underneath it.
            VerticalSpacer(height = skipBtnHeight.value)
        }

        // The top button always calls onSkip; only its label changes to "done" on the last
        // page.
        Button(
            modifier = Modifier
                .padding(horizontal = spaceXXSmall, vertical = spaceSmall)
                .align(Alignment.TopEnd),
            onClick = onSkip,
            enabled = true,
            shape = RoundedCornerShape(radiusXLarge),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.onPrimary,
            ),
        ) {
            // The label picks the skip string on earlier pages and the done string on the last
            // one.
            Text(
                text = if (!isLastSlide) stringResource(id = R.string.skip) else stringResource(
                    id = R.string.done
                ),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onBackground,
            )
        }

        // The measured height of the bottom button sizes the spacers, so the scrolling content is not covered by it
        val buttonModifier =  Modifier
            .align(Alignment.BottomEnd)
            .padding(horizontal = spaceLarge, vertical = spaceSmall)
            .then(if (isLastSlide) Modifier.fillMaxWidth() else Modifier)
            .onSizeChanged {
                // The IntSize is in pixels. For example, a 96px-tall button at density 2.0 gives
                // 48.dp. Because onSizeChanged comes after padding in the chain, the reported size
                // leaves out the spaceSmall margins.
                skipBtnHeight.value = with(density) { it.height.toDp() }
            }

        // On the last slide the button stretches to full width; on other pages it wraps its label
        // at the bottom end.
        Button(
            modifier = buttonModifier,
            onClick = {
                if (isLastSlide) {
                    // Only the system dialog is shown here. Moving on is left to the permission
                    // callback, so this click does not call onNext itself.
                    permissionState.launchPermissionRequest()
                } else {
                    // Earlier pages skip the permission request entirely.
                    onNext()
                }
                      },
            shape = RoundedCornerShape(radiusXXLarge),
            colors = ButtonDefaults.buttonColors(
                containerColor = ValdaRelColors.Light.onBoardingColor,
            ),
        ) {
            // The label comes straight from the caller's buttonTitle and does not depend on
            // isLastSlide.
            Text(
                text = buttonTitle,
                textAlign = TextAlign.Center,
                style = SkipButtonStyle,
                color = MaterialTheme.colorScheme.onPrimary,
            )
        }
    }
}
