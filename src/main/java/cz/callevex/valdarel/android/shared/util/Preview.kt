/*
 * Preview helpers: a wrapper that applies the theme and a surface, and a fixed sample event that
 * previews can render without loading any data.
 */
package cz.callevex.valdarel.android.shared.util

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cz.callevex.valdarel.android.shared.ui.style.ValdaRelTheme
import cz.valdarel.shared.model.common.domain.LocalizedValue
import kotlinx.datetime.LocalDateTime

/**
 * Wraps preview content in the app theme on a surface.
 */
@Composable
fun Preview_Screen(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // The theme must be the outer wrapper so that the Surface picks up the app's colours and
    // typography.
    ValdaRelTheme {
        Surface(modifier = modifier, content = content)
    }
}

/**
 * Sample data for previews.
 */
object PreviewExt {
    /**
     * This nested object shares the model's name so previews can read PreviewExt.EventV2.basic.
     * Because of that, the model below has to be written with its full package name.
     */
    object EventV2 {
        /**
         * A one-day event with both Czech and English texts, no image and empty items and
         * sub-events. Components that check imageUrl therefore skip their image.
         */
        val basic = cz.valdarel.shared.model.feature.event.domain.EventV2(
            id = 1L,
            name = LocalizedValue(cs = "Městský maraton", en = "City marathon"),
            fromDate = LocalDateTime(2024, 5, 5, 9, 0),
            toDate = LocalDateTime(2024, 5, 5, 15, 0),
            place = LocalizedValue(cs = "Náměstí", en = "Main square"),
            imageUrl = null,
            colorHexValue = "#E7B400",
            pulseEventId = null,
            items = emptyList(),
            subEvents = emptyList(),
            showInApp = true,
        )
    }
}
