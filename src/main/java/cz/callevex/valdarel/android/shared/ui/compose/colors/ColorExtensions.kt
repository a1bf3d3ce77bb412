/*
 * Converts the decimal color values of Event and EventV2 into Compose Color objects.
 */
package cz.callevex.valdarel.android.shared.ui.compose.colors

import androidx.compose.ui.graphics.Color

import cz.valdarel.shared.model.feature.event.domain.Event
import cz.valdarel.shared.model.feature.event.domain.EventV2

val Event.composeColor: Color
    get() = Color(getColorDecimalValue())

val EventV2.composeColor: Color
    get() = Color(colorDecimalValue)

/**
 * JvmName is needed because the JVM name getComposeColor would clash with the composeColor
 * property getter.
 */
@JvmName("composeColorOf")
fun EventV2.getComposeColor(): Color = composeColor
