/*
 * Shared helpers for a Compose Android UI: window functions hide or show the system bars and set
 * nav bar icon appearance, each finding the hosting Activity by unwrapping the view's context
 * through ContextWrapper layers. Composables tie side effects to their time in composition:
 * keeping the screen on, relaying lifecycle events, and starting the Play in-app review once its
 * request succeeds. Other helpers measure text, load drawables by name, draw a placeholder over
 * content, and start calendar, map, browser and email intents.
 */
package cz.callevex.valdarel.android.shared.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.CalendarContract
import android.view.View
import androidx.annotation.RequiresApi
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import cz.callevex.valdarel.android.shared.ui.style.radiusMedium

/**
 * Lays content out behind the system bars and hides the status bar, plus the navigation bar unless
 * keepNavBars is true. Throws NullPointerException when the view's context chain holds no
 * Activity.
 */
@RequiresApi(Build.VERSION_CODES.R)
@Suppress("Deprecation")
fun requestFullScreen(
    view: View,
    keepNavBars: Boolean = false,
) {
    val window = view.context.getActivity()!!.window
    if (Build.VERSION.SDK_INT >= 30) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // keepNavBars true hides only statusBars; false combines both types with a bitwise or into
        // one mask.
        WindowCompat.getInsetsController(window, view).hide(
            if (keepNavBars) {
                WindowInsetsCompat.Type.statusBars()
            } else {
                WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
            },
        )

        // Bars swiped into view show only briefly and then hide again.
        WindowCompat.getInsetsController(window, view).systemBarsBehavior = BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    } else {
        // Legacy path: the LAYOUT flags keep the layout from shifting as bars hide, and
        // IMMERSIVE_STICKY re-hides bars after a swipe.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }
}

@Composable
private fun rememberReviewTask(manager: ReviewManager): ReviewInfo? {
    // Holds null until the review request succeeds; the listener's write triggers recomposition so
    // the caller sees the ReviewInfo.
    val infoState: MutableState<ReviewInfo?> = remember { mutableStateOf(null) }
    // One review-flow request is remembered per manager; the remembered listener is
    // reused across recompositions.
    val task = remember(manager) { manager.requestReviewFlow() }

    remember {
        OnSuccessListener<ReviewInfo> {
            infoState.value = it
        }
    }.let(task::addOnSuccessListener)

    // Null on the first composition and for as long as the request has not succeeded; a failed
    // request is never observed, so the value stays null.
    return infoState.value
}

/**
 * Draws nothing. Once ReviewInfo arrives it launches the Play review flow; LocalContext must
 * itself be an Activity, because the cast does not unwrap and throws ClassCastException otherwise.
 */
@Composable
fun InAppReviewComponent() {
    val context = LocalContext.current
    val manager: ReviewManager = remember { ReviewManagerFactory.create(context) }
    val reviewInfo = rememberReviewTask(manager)
    // Keyed on reviewInfo, so it reruns when the value changes from null to loaded; the run with
    // null does nothing.
    LaunchedEffect(reviewInfo) {
        if (reviewInfo != null) {
            // Start the review flow.
            manager.launchReviewFlow(context as Activity, reviewInfo)
        }
    }
}

/**
 * Sets the light-appearance flag of the navigation bar icons to darkTheme; with no Activity found
 * it does nothing instead of throwing.
 */
fun changeSystemNavColor(
    view: View,
    darkTheme: Boolean,
) {
    val window = view.context.getActivity()?.window
    if (window != null) {
        WindowCompat.getInsetsController(window, view).isAppearanceLightNavigationBars = darkTheme
    }
}

@SuppressLint("RequiresFeature")
@RequiresApi(Build.VERSION_CODES.R)
@Suppress("Deprecation")
fun exitFullScreen(view: View) {
    // Shows both bar types; throws NullPointerException when no Activity is found.
    val window = view.context.getActivity()!!.window
    WindowCompat.getInsetsController(window, view).show(
        WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars(),
    )
    WindowCompat.setDecorFitsSystemWindows(window, false)
}

/**
 * Recursive unwrap: an Activity returns itself, a ContextWrapper recurses into its baseContext,
 * and any other Context ends the search with null.
 */
private fun Context.getActivity(): Activity? {
    return when (this) {
        is Activity -> this

        is ContextWrapper -> baseContext.getActivity()

        else -> null
    }
}

@Composable
fun measureTextWidth(
    text: String,
    style: TextStyle,
): Dp {
    // The measurer is remembered, but measure runs on every composition; at density 2.0 a width of
    // 300 px becomes 150 dp.
    val measurer = rememberTextMeasurer()
    val widthInPixels = measurer.measure(text, style).size.width
    val density = LocalDensity.current
    return with(density) { widthInPixels.toDp() }
}

/**
 * Keeps the screen on while the calling composable is shown.
 */
@Composable
fun ScreenAwakeHandler() {
    val view = LocalView.current
    // Keyed on view: the flag is set on entering composition and cleared on dispose; if the view
    // changes, the old view is cleared before the new one is set.
    DisposableEffect(view) {
        view.keepScreenOn = true
        onDispose { view.keepScreenOn = false }
    }
}

/**
 * Passes the lifecycle events of the owner to onEvent while the calling composable is shown.
 */
@Composable
fun ComposableLifecycle(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit,
) {
    // Lets the observer call the latest onEvent without re-registering; only a new lifecycleOwner
    // re-registers.
    val currentOnEvent by rememberUpdatedState(onEvent)
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { owner, event -> currentOnEvent(owner, event) }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}

/**
 * The drawable of that name; a name with no drawable gives an empty painter.
 */
@Composable
@SuppressLint("DiscouragedApi")
fun painterResource(resourceName: String): Painter {
    val context = LocalContext.current
    // getIdentifier returns 0 for an unknown name; the lookup is cached per resourceName.
    val id = remember(resourceName) { context.resources.getIdentifier(resourceName, "drawable", context.packageName) }
    return if (id != 0) androidx.compose.ui.res.painterResource(id) else ColorPainter(Color.Transparent)
}

/**
 * While visible, a skeleton block in the given shape is drawn in place of the content.
 */
fun Modifier.defaultPlaceholder(visible: Boolean, shape: Shape? = null): Modifier = composed {
    // onSurface at 20% alpha, read inside composed so it follows the current theme.
    val color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f)
    if (visible) {
        val outlineShape = shape ?: RoundedCornerShape(radiusMedium)
        // drawContent is never called, so the content is hidden and the outline fills the whole
        // size; the default shape rounds corners by radiusMedium.
        drawWithContent { drawOutline(outlineShape.createOutline(size, layoutDirection, this), color) }
    } else {
        // Returns the receiver unchanged, so the content draws normally.
        this
    }
}

/**
 * Opens an insert screen prefilled with the title and description for the user to confirm; with no
 * handler, ActivityNotFoundException propagates.
 */
fun addCalendarEvent(eventTitle: String, eventDescription: String, context: Context) {
    context.startActivity(
        Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, eventTitle)
            .putExtra(CalendarContract.Events.DESCRIPTION, eventDescription),
    )
}

fun openMapWithLocation(address: String, context: Context) {
    try {
        // Location 0,0 with a q query searches by address text; encoding turns "Main St 1" into
        // "Main%20St%201".
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=${Uri.encode(address)}")))
    } catch (e: ActivityNotFoundException) {
        // No maps app installed; nothing to open.
    }
}

fun openUrlNewActivity(url: String, context: Context) {
    // FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context; with no handler for the
    // URL, ActivityNotFoundException propagates.
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

fun openEmailIntent(email: String, context: Context) {
    // ACTION_SENDTO with a mailto URI targets email apps; the address is inserted unencoded.
    context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))
}
