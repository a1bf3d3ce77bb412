/*
 * Draws a centered top app bar whose title is an uppercase pill, with an optional circular back
 * button and caller-supplied actions. The title pill's measured height is kept in state and reused
 * as the back button's size and passed to the actions lambda, so all controls share one height.
 * When a ScrollState is given, its scroll fraction drives the bar's background alpha and a faint
 * bottom line. Without one, the bar stays fully surface-colored. AppBarBackButton and
 * AppBarActionButton give the shared circular icon-button look.
 */
package cz.callevex.valdarel.android.shared.ui.compose.appbar

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cz.callevex.valdarel.android.shared.ui.compose.appbar.util.getAppBarColor
import cz.callevex.valdarel.android.shared.ui.style.Font
import cz.callevex.valdarel.android.shared.ui.style.spaceLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall
import cz.callevex.valdarel.android.shared.util.Preview_Screen
import cz.valdarel.android.shared.R

/**
 * Scales the scroll fraction so the effects saturate early: with 6, the factor reaches 1 once a
 * sixth of the scrollable range has been scrolled.
 */
private const val FadeEffectMultiplier = 6
/**
 * Used for the title pill and back-button shadows when elevated is true; internal visibility lets
 * it be read elsewhere in this module.
 */
internal val AppBarElevation = 4.dp
private val FontSize = 18.sp
/**
 * Starting value of titleSize before the title pill has been measured, and the value kept when the
 * title is empty and the pill never appears.
 */
private val DefaultBoxSizeValue = 34.dp

/**
 * A null onBackClick hides the back button, actions receive the current button size in dp, and a
 * null scrollState turns off the scroll-driven fade and bottom line.
 */
@Composable
fun ValdaRelAppBar(
    title: String,
    onBackClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    actions: (@Composable RowScope.(buttonSize: Dp) -> Unit)? = null,
    scrollState: ScrollState? = null,
    elevated: Boolean = false,
) {
    val normal = MaterialTheme.colorScheme.surface
    // Scroll fraction times 6, so a value of 150 out of a maxValue of 600 gives 1.5. It is null
    // without a scrollState, which selects the plain colors below.
    val scrollFactor = scrollState?.run { (FadeEffectMultiplier * value) / maxValue.toFloat() }


    val density = LocalDensity.current
    // Measured title height, shared with the back button and actions so they match it; remembered
    // so it survives recomposition.
    var titleSize by remember { mutableStateOf(DefaultBoxSizeValue) }

    CenterAlignedTopAppBar(
        colors = scrollFactor?.let { factor ->
            val getColorProvider = { factor }
            // Only the container alpha changes with scroll; the surface hue stays the same and the
            // alpha comes from getAppBarColor, given the factor and a provider returning it.
            TopAppBarDefaults.mediumTopAppBarColors(
                containerColor =
                    normal.copy(
                        alpha =
                            getAppBarColor(
                                factor,
                                getColorProvider,
                            ),
                    ),
            )
        }
            ?: TopAppBarDefaults.mediumTopAppBarColors(containerColor = normal),
        title = {
            if (title.isNotEmpty()) {
                // The pill is composed only for a non-empty title, so with an empty one titleSize
                // is never updated from its last value.
                Box(
                    Modifier
                        .animateContentSize()
                        .padding(
                            spaceMediumLarge,
                        )
                        .onSizeChanged {
                            // Because onSizeChanged comes after padding in the chain, this records
                            // the pill's own height without the outer spaceMediumLarge padding,
                            // converted from pixels to dp.
                            titleSize = with(density) {
                                it.height.toDp()
                            }
                        }
                        .let {
                            // The shadow is added before the background, so it is drawn around and
                            // beneath the circular fill.
                            if (elevated) {
                                it.shadow(
                                    elevation = AppBarElevation,
                                    shape = CircleShape,
                                )
                            } else {
                                it
                            }
                        }
                        .background(
                            MaterialTheme.colorScheme.surface,
                            CircleShape,
                        ),
                ) {
                    // One line with an ellipsis keeps the pill, and therefore titleSize, at a
                    // single line's height even for long titles.
                    Text(
                        title.uppercase(),
                        color = MaterialTheme.colorScheme.primary,
                        modifier =
                            Modifier
                                .animateContentSize()
                                .padding(horizontal = spaceMedium, vertical = spaceXXSmall),
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style =
                            MaterialTheme.typography.labelLarge.copy(
                                fontSize = FontSize,
                                fontFamily = Font.rift,
                            ),
                    )
                }
            }
        },
        windowInsets = TopAppBarDefaults.windowInsets.union(WindowInsets(right = spaceSmall, left = spaceSmall)),
        navigationIcon = {
            onBackClick?.let {
                // Sized to titleSize so the back button is as tall and wide as the title pill; its
                // shadow elevation drops to 0dp when not elevated.
                AppBarBackButton(
                    modifier = Modifier
                        .padding(start = spaceXXSmall)
                        .size(titleSize)
                        .shadow(
                            if (elevated) AppBarElevation else 0.dp,
                            shape = CircleShape,
                        ),
                    onClick = it,
                )
            }
        },
        actions = {
            actions?.invoke(this, titleSize)
        },
        modifier =
            modifier
                .animateContentSize()
                .fillMaxWidth()
                .drawWithContent {
                    drawContent()
                    // Thin bottom divider, visible once the content is scrolled far enough
                    if (scrollFactor != null) {
                        // The strip starts 1dp above the bottom edge and is 2dp tall, so half of
                        // it falls below the bar's bounds. Alpha 0 keeps it invisible until
                        // scrollFactor passes 1.
                        drawRect(
                            color =
                                Color.Black.copy(
                                    alpha = if (scrollFactor > 1) 0.05f else 0.00f,
                                ),
                            topLeft =
                                Offset(
                                    x = 0f,
                                    y = size.height - 1.dp.toPx(),
                                ),
                            size = Size(size.width, 2.dp.toPx()),
                        )
                    }
                },
    )
}

@Composable
fun AppBarBackButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Reuses the action button with the back icon, so it keeps that button's default primary tint.
    AppBarActionButton(
        icon = R.drawable.ic_back,
        modifier = modifier,
        onClick = onClick,
    )
}

@Composable
fun AppBarActionButton(
    @DrawableRes icon: Int,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primary,
    onClick: () -> Unit,
) {
    // The clip before clickable keeps the ripple inside the circle. Padding comes after clickable,
    // so the whole padded circle is the touch target.
    Box(
        modifier
            .background(MaterialTheme.colorScheme.surface, CircleShape)
            .clip(CircleShape)
            .clickable(onClick = onClick)
            .padding(spaceXXSmall),
    ) {
        // Without a size from the caller, the button is spaceLarge plus spaceXXSmall on each side;
        // the back button overrides this with titleSize.
        Icon(
            modifier =
                Modifier
                    .size(spaceLarge)
                    .align(Alignment.Center),
            painter = painterResource(icon),
            contentDescription = "Action button Icon",
            tint = color,
        )
    }
}

@Composable
private fun PreviewToolbar() {
    // Shows the bar with a fresh scroll state and a back button on a cyan backdrop, so the
    // surface-colored pill and bar edges stand out.
    Preview_Screen(
        Modifier.background(Color.Cyan),
    ) {
        ValdaRelAppBar(
            title = "Editace kalendáře",
            onBackClick = {},
            scrollState = rememberScrollState(),
        )
    }
}
