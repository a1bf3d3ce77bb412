/*
 * Chooses how to show one event by comparing its start date with today's date in the device's time
 * zone. Events starting today or earlier use the past-event layout with the caller's modifier
 * unchanged, while later events use the next-event layout at a fixed width. A null event or a
 * missing start date renders nothing.
 */
package cz.valdarel.android.home.ui.components

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cz.callevex.valdarel.android.shared.ui.compose.event.PastEventComponent
import cz.valdarel.shared.model.feature.event.domain.EventV2

import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn

@Composable
fun EventItemComponent(event: EventV2?, onItemClick: () -> Unit, modifier: Modifier = Modifier) {
    // Today's date is read from the system clock again on every recomposition.
    val currentDate: LocalDate = Clock.System.todayIn(TimeZone.currentSystemDefault())

    event?.fromDate?.date?.let { fromDate ->
        // Events starting today or earlier are shown as past events
        if (currentDate >= fromDate) {
            PastEventComponent(
                event = event,
                onItemClick = { onItemClick() },
                modifier = modifier
            )
        } else {
            // The fixed width is appended to the caller's modifier.
            NextEventComponent(
                event = event,
                onItemClick = { onItemClick() },
                modifier = modifier.width(BoxWidth)
            )
        }
    }
}

private val BoxWidth = 250.dp
