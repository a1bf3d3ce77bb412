/*
 * Shared helpers that turn event data and time values into display text, resource ids, icons,
 * padding and orientation requests for the Android UI. Event titles use the device language and
 * fall back between Czech and English. Fast actions are mapped by `when` to string and drawable
 * resources, and an unmapped action gets a logged fallback icon. Duration and date helpers go
 * through java.time and kotlinx.datetime, and the two Composable helpers must be called from
 * composition because they read resources there.
 */
package cz.callevex.valdarel.android.shared.util

import android.app.Activity
import android.content.pm.ActivityInfo
import android.text.format.DateUtils
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import co.touchlab.kermit.Logger
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.valdarel.android.shared.R
import cz.valdarel.shared.model.feature.event.domain.Event
import cz.valdarel.shared.model.feature.event.domain.EventV2
import cz.valdarel.shared.model.feature.event.eventFastAction.domain.EventFastAction
import java.time.Duration
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.time.toJavaDuration
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toJavaLocalDate

/**
 * Language codes compared with the default locale's language to choose the fallback title
 * language.
 */
private const val ENGLISH = "en"
private const val CZECH = "cs"

fun Event?.getLocalizedTitle(): String {
    val language = Locale.getDefault()
    // Looks up the name for the default locale's language. Only a non-null empty result triggers a
    // second lookup: in English when the device is Czech, and in Czech otherwise, so a German
    // device with an empty "de" name tries "cs". A null result skips the fallback and becomes ""
    // through orEmpty.
    return with(this?.getName(language.language)) {
        if (this != null && this.isEmpty()) {
            this@getLocalizedTitle?.getName(if (language.language == CZECH) ENGLISH else CZECH)
        } else {
            this
        }
    }.orEmpty()
}

/**
 * Same lookup and Czech/English fallback as the Event version above, for EventV2.
 */
fun EventV2?.getLocalizedTitle(): String {
    val language = Locale.getDefault()
    return with(this?.getName(language.language)) {
        if (this != null && this.isEmpty()) {
            this@getLocalizedTitle?.getName(if (language.language == CZECH) ENGLISH else CZECH)
        } else {
            this
        }
    }.orEmpty()
}

/**
 * The explicit JVM name keeps this getter from compiling to getLocalizedTitle(EventV2), which
 * would clash with the extension function of the same signature above.
 */
@get:JvmName("localizedTitle")
val EventV2?.localizedTitle: String
    get() = getLocalizedTitle()

/**
 * Renamed for the same reason: the default getter name would collide with
 * getEventFastActionContainerText below.
 */
@get:JvmName("eventFastActionContainerText")
val EventFastAction?.eventFastActionContainerText: Int
    get() = getEventFastActionContainerText(this)

/**
 * Renamed so the getter does not collide with getEventFastActionButtonText below.
 */
@get:JvmName("eventFastActionButtonText")
val EventFastAction?.eventFastActionButtonText: Int
    get() = getEventFastActionButtonText(this)

/**
 * REGISTRATION, LIVE_STREAM and RACE_RESULTS get their own labels; any other value, including
 * LIVE_TRACKING and null, falls to the live tracking label.
 */
fun getEventFastActionContainerText(eventFastAction: EventFastAction?): Int {
    return when (eventFastAction) {
        EventFastAction.REGISTRATION -> R.string.race_registration
        EventFastAction.LIVE_STREAM -> R.string.race_live_stream
        EventFastAction.RACE_RESULTS -> R.string.live_tracking_results
        else -> {R.string.live_tracking}
    }
}

/**
 * Only REGISTRATION gets the registration label; every other action and null get the watch label.
 */
fun getEventFastActionButtonText(eventFastAction: EventFastAction?): Int {
    return if (eventFastAction == EventFastAction.REGISTRATION) {
        R.string.registration
    } else {
        R.string.watch
    }
}

/**
 * Composable because stringResource reads resources from the composition; REGISTRATION, any other
 * action and null give an empty string.
 */
@Composable
fun getFabText(action: EventFastAction?): String {
    return when (action) {
        EventFastAction.LIVE_STREAM -> stringResource(R.string.live_streams)
        EventFastAction.RACE_RESULTS -> stringResource(R.string.live_tracking_results)
        EventFastAction.LIVE_TRACKING -> stringResource(R.string.live_tracking)
        else -> ""
    }
}

@Composable
fun getFabPainter(action: EventFastAction?): Painter {
    return when (action) {
        EventFastAction.LIVE_STREAM -> painterResource(id = R.drawable.ic_cam)
        EventFastAction.RACE_RESULTS -> painterResource(id = R.drawable.ic_results)
        EventFastAction.LIVE_TRACKING -> painterResource(id = R.drawable.ic_live_tracking)
        else -> {
            // The exception is built only so Logger.e records a stack trace; it is never thrown,
            // and the live tracking icon is returned so composition continues.
            val exception = IllegalStateException("Trying to obtain painter for ${action?.name ?: "unknown"} event fast action, must be implemented!")
            Logger.e(exception, "EventFastAction") { exception.message.toString() }
            painterResource(id = R.drawable.ic_live_tracking)
        }
    }
}

// Function to extract initials from text
fun getInitials(text: String): String {
    // Splitting on whitespace runs leaves an empty first token for leading spaces, which the
    // filter drops, so "  hello big world" gives "HBW" and "" gives "".
    return text.split("\\s+".toRegex())
        .filter { it.isNotBlank() }
        .joinToString("") { it.first().uppercase() }
}

fun formatDuration(duration: Duration): String {
    // Rebuilds the duration as a clock time from midnight from whole hours plus the minute and
    // second remainders, so 3725 seconds becomes 01:02:05.
    val timeClock = LocalTime.MIDNIGHT
        .plusHours(duration.toHours())
        .plusMinutes(duration.toMinutes() % 60)
        .plusSeconds(duration.toSeconds() % 60)

    return timeClock.format(DateTimeFormatter.ofPattern("HH:mm:ss"))
}

/**
 * The duration as "HH:mm:ss" through formatDuration, e.g. 1h 2m 3s gives "01:02:03".
 */
val kotlin.time.Duration.asHhMmSs: String
    get() = formatDuration(toJavaDuration())

/**
 * How long ago (or in how long) this local time is from now, e.g. "5 minutes ago".
 */
fun LocalDateTime.toRelativeTimestamp(): String = DateUtils.getRelativeTimeSpanString(
    toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds(),
    System.currentTimeMillis(),
    DateUtils.MINUTE_IN_MILLIS,
).toString()

/**
 * Medium horizontal and small vertical spacing for event list items, added after whatever the
 * receiver chain already applies.
 */
fun Modifier.getEventItemPadding(): Modifier = padding(horizontal = spaceMedium, vertical = spaceSmall)

/**
 * Requests the opposite of the given flag: true asks for portrait and false for landscape.
 */
fun changeAppOrientation(activity: Activity, isLandscape: Boolean) {
    if (isLandscape) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    } else {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }
}

fun getFormatedHtmlText(text: String): String {
    // Compact mode parses the markup and toString keeps only the plain text, so "<b>a&amp;b</b>"
    // gives "a&b".
    return HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT).toString()
}

fun LocalDate.localizedMonthAbbreviation(): String {
    // ofPattern without a locale uses the default locale, so the month name follows the device
    // language.
    val formatter = DateTimeFormatter.ofPattern("MMMM") // "MMMM" = Full month name
    val fullMonthName = formatter.format(this.toJavaLocalDate())
    // Keeps the first three letters of the full name and capitalizes the first, e.g. January gives
    // "Jan".
    return fullMonthName.take(3).replaceFirstChar { it.uppercaseChar() }
}

/**
 * End padding is spaceMedium only when the event's id equals the id of the list's last element,
 * giving the final item trailing space.
 */
fun getEndPaddingEvents(event: Event?, events: List<Event>?): Dp {
    return if(event?.id == events?.get(events.lastIndex)?.id) {
        spaceMedium
    } else {
        0.dp
    }
}

/**
 * Same last-item rule as above, for EventV2 lists.
 */
fun getEndPaddingEvents(event: EventV2?, events: List<EventV2>?): Dp {
    return if(event?.id == events?.get(events.lastIndex)?.id) {
        spaceMedium
    } else {
        0.dp
    }
}
