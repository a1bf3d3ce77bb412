/*
 * Renders one row of an event detail screen for an EventItemV2 by picking a layout from its
 * itemTag and wiring that row's action. The public extension sends each tag to a private
 * composable, and that composable chooses between a map preview, a button row or a plain text row.
 * Each helper reads the default locale's language code on its own and passes it to valueFor, so
 * the text it shows and the values its callbacks read come from the same language. Map taps and
 * modal sheet requests are passed up to the caller. Calendar, map-app and URL actions run here,
 * using the composition's Context.
 */
package cz.valdarel.android.eventdetail.util

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import cz.callevex.valdarel.android.shared.ui.compose.button.IconRoundedButton
import cz.callevex.valdarel.android.shared.ui.compose.button.ValdaRelButtonStyle
import cz.callevex.valdarel.android.shared.util.addCalendarEvent
import cz.callevex.valdarel.android.shared.util.getEventItemPadding
import cz.callevex.valdarel.android.shared.util.getFormatedHtmlText
import cz.callevex.valdarel.android.shared.util.openMapWithLocation
import cz.callevex.valdarel.android.shared.util.openUrlNewActivity
import cz.valdarel.android.eventdetail.ui.components.EventNameComponent
import cz.valdarel.android.eventdetail.ui.components.ItemWithActionButtonComponent
import cz.valdarel.android.eventdetail.ui.components.SimpleInfoWithActionComponent
import cz.valdarel.android.eventdetail.ui.components.TitleInfoWithButtonComponent
import cz.valdarel.android.eventdetail.ui.components.TitleMapActionComponent
import cz.valdarel.android.eventdetail.ui.components.TitleMapInfoComponent
import cz.valdarel.android.eventdetail.ui.components.TitleNoIconWithTextComponent
import cz.valdarel.android.eventdetail.ui.components.TitleSmallMapInfoComponent
import cz.valdarel.android.eventdetail.ui.components.TitleWithTextComponent
import cz.valdarel.android.livetracking.ui.sheets.MarkerItems
import cz.valdarel.android.map.ui.MapZoom
import cz.valdarel.shared.model.feature.event.domain.EventV2.EventItemV2
import cz.valdarel.shared.model.feature.event.domain.tag.ItemTag
import java.util.Locale

@Composable
fun EventItemV2.GetEventItem(
    eventName: String,
    onModalSheetClick: (url: String) -> Unit,
    onMapClick: (data: MarkerItems) -> Unit,
) {
    // Read during composition because the click lambdas below run later, outside composition, and
    // still need a Context for the calendar, map and URL helpers.
    val context = LocalContext.current
    // ISO language code of the default locale, such as "en". valueFor uses it to pick the
    // localized content and actionUrl values.
    val language = Locale.getDefault().language
    // Several tags share one renderer. Any tag not listed falls to the else branch, which renders
    // the same TimeLimitItem as the explicit text group.
    when (itemTag) {
        ItemTag.ITEM_NAME -> GetNameItem(item = this)

        // The calendar entry uses the screen's event name as its title and this item's formatted
        // HTML content as its description.
        ItemTag.ITEM_DATE -> GetTimeItem(item = this, onDateClick = {
            addCalendarEvent(
                eventTitle = eventName,
                eventDescription = getFormatedHtmlText(content.valueFor(language)),
                context = context,
            )
        })

        // Address rows reuse the time layout; the action opens the shown address in a map app
        ItemTag.ITEM_ADDRESS -> GetTimeItem(
            item = this,
            onDateClick = { openMapWithLocation(it, context) },
        )

        // The marker is built from this item only when the map button is clicked. This branch
        // draws a map only if the item has a GPS list.
        ItemTag.ITEM_ADDRESS_GPS -> GetItemAddressGps(item = this, onClick = {
            onMapClick(getMarkerItem(this))
        })

        // Pickup and runner service rows share a layout. A map tap sends this item's marker to the
        // caller, and the info button sends the formatted content to the caller's modal sheet.
        ItemTag.ITEM_PICKUP_NUMBER, ItemTag.ITEM_RUNNER_SERVICE -> GetPickupNumberItem(item = this, onMapClick = {
            onMapClick(getMarkerItem(this))
        }, onModalSheetClick = {
            onModalSheetClick(getFormatedHtmlText(content.valueFor(language)))
        })

        // Link rows: the URL for the current language is resolved at click time and opened in a
        // new activity. Without a URL, the row falls back to plain text.
        ItemTag.ITEM_CONFIRM_NUMBER,
        ItemTag.ITEM_RESULTS,
        ItemTag.ITEM_PHOTOS,
        ItemTag.ITEM_RACE_RULES,
        -> ConfirmPickupNumberItem(item = this, onClick = {
            openUrlNewActivity(actionUrl.valueFor(language), context)
        })

        // These rows have a map button but no map preview. The whole row is skipped when the
        // stripped content is empty.
        ItemTag.ITEM_PACEMAKERS,
        ItemTag.ITEM_MEDALS,
        ItemTag.ITEM_STORAGE,
        ItemTag.ITEM_PUBLIC_TRANSPORT,
        ItemTag.ITEM_GET_TO_START,
        -> GetPaceMakersItem(item = this, onClick = {
            onMapClick(getMarkerItem(this))
        })

        // These rows show a map preview when GPS data exists, plus an info button that opens the
        // formatted content in the caller's modal sheet.
        ItemTag.ITEM_PARKING,
        ItemTag.ITEM_TOILETS,
        ItemTag.ITEM_REFRESHMENT,
        ItemTag.ITEM_RACE_CORRIDOR,
        ItemTag.ITEM_MEDICAL_STATION,
        ItemTag.ITEM_TRACK,
        -> GetMedicalStationItem(item = this, onMapClick = {
            onMapClick(getMarkerItem(this))
        }, onModalSheetClick = {
            onModalSheetClick(getFormatedHtmlText(content.valueFor(language)))
        })

        // Text rows that get a link button only when actionUrl has a value for the language.
        ItemTag.ITEM_CONDUCTORS,
        ItemTag.ITEM_PEREX,
        ItemTag.ITEM_DESCRIPTION,
        ItemTag.ITEM_TIME_LIMIT,
        ItemTag.ITEM_OTHER,
        ItemTag.ITEM_HEALTH_STATE,
        ItemTag.ITEM_HEALTH_INFO,
        -> TimeLimitItem(item = this, context = context)

        else -> TimeLimitItem(item = this, context = context)
    }
}

/**
 * Shows the item's formatted content as the heading, with the first icon of the tag's icon pair.
 * It has no title and no action.
 */
@Composable
private fun GetNameItem(
    item: EventItemV2,
) {
    val language = Locale.getDefault().language
    EventNameComponent(
        title = getFormatedHtmlText(item.content.valueFor(language)),
        modifier = Modifier.getEventItemPadding(),
        iconRes = getItemTagIcon(item).first,
    )
}

/**
 * The title comes from the tag's string resource, not from the item. The action icon is passed
 * only when the formatted content hasDate(); otherwise takeIf passes null. On click, onDateClick
 * gets the formatted content string, which the address branch opens in a map.
 */
@Composable
private fun GetTimeItem(
    item: EventItemV2,
    withTopPadding: Boolean = true,
    onDateClick: (date: String) -> Unit,
) {
    val language = Locale.getDefault().language
    SimpleInfoWithActionComponent(
        title = stringResource(id = getTitleText(item = item)),
        detailedInfo = getFormatedHtmlText(item.content.valueFor(language)),
        modifier = Modifier.getEventItemPadding(),
        iconRes = getItemTagIcon(item).first,
        buttonIconRes = getItemTagIcon(item).second.takeIf { getFormatedHtmlText(item.content.valueFor(language)).hasDate() },
        onButtonClick = {
            onDateClick(getFormatedHtmlText(item.content.valueFor(language)))
        },
    )
}

/**
 * With a GPS list, this draws a map preview of getMarkerData markers. A blank stripped title falls
 * back to the tag's string resource. Without GPS, it draws a text row only if the stripped content
 * is non-empty; otherwise it renders nothing.
 */
@Composable
private fun GetItemAddressGps(
    item: EventItemV2,
    onClick: () -> Unit,
) {
    val language = Locale.getDefault().language
    if (item.locationList.hasGpsList()) {
        TitleMapActionComponent(
            title = item.getTitleStripped(language).ifBlank { stringResource(id = getTitleText(item = item)) },
            list = item.getMarkerData(language),
            mapZoom = EventItemMapZoom,
            modifier = Modifier.getEventItemPadding(),
            titleIcon = getItemTagIcon(item = item).first,
            buttonIcon = getItemTagIcon(item = item).second,
            onIconClick = {
                onClick()
            },
        )
    } else {
        if (item.getContentStripped(language).isNotEmpty()) {
            TitleWithTextComponent(
                title = item.getTitleStripped(language),
                description = getFormatedHtmlText(item.content.valueFor(language)),
                modifier = Modifier.getEventItemPadding(),
                icon = getItemTagIcon(item).first,
            )
        }
    }
}

/**
 * This is like the GPS address row but uses the smaller map layout styled by getMapStyle. It also
 * adds an info button that calls onModalSheetClick. Without GPS and without content, nothing is
 * drawn.
 */
@Composable
private fun GetPickupNumberItem(
    item: EventItemV2,
    onMapClick: () -> Unit,
    onModalSheetClick: () -> Unit,
) {
    val language = Locale.getDefault().language
    if (item.locationList.hasGpsList()) {
        TitleSmallMapInfoComponent(
            title = item.getTitleStripped(language),
            description = getFormatedHtmlText(item.content.valueFor(language)),
            list = item.getMarkerData(language),
            mapZoom = EventItemMapZoom,
            onButtonClick = onModalSheetClick,
            modifier = Modifier.getEventItemPadding(),
            titleIcon = getItemTagIcon(item).first,
            iconRes = getItemTagIcon(item).second,
            style = getMapStyle(item = item),
            onIconClick = {
                onMapClick()
            },
        )
    } else {
        if (item.getContentStripped(language).isNotEmpty()) {
            TitleWithTextComponent(
                title = item.getTitleStripped(language),
                description = getFormatedHtmlText(item.content.valueFor(language)),
                modifier = Modifier.getEventItemPadding(),
                icon = getItemTagIcon(item).first,
            )
        }
    }
}

/**
 * The button row appears only when actionUrl has a URL for the language, and its label comes from
 * getButtonText. The click is handed to onClick, which the dispatcher binds to opening that URL.
 */
@Composable
private fun ConfirmPickupNumberItem(
    item: EventItemV2,
    onClick: () -> Unit,
) {
    val language = Locale.getDefault().language
    if (item.actionUrl.hasUrl(language)) {
        ItemWithActionButtonComponent(
            buttonText = stringResource(id = getButtonText(item)),
            title = item.getTitleStripped(language),
            description = getFormatedHtmlText(item.content.valueFor(language)),
            modifier = Modifier.getEventItemPadding(),
            iconRes = getItemTagIcon(item).first,
            onButtonClick = {
                onClick()
            },
        )
    } else {
        if (item.getContentStripped(language).isNotEmpty()) {
            TitleWithTextComponent(
                title = item.getTitleStripped(language),
                description = getFormatedHtmlText(item.content.valueFor(language)),
                modifier = Modifier.getEventItemPadding(),
                icon = getItemTagIcon(item).first,
            )
        }
    }
}

/**
 * Unlike the other helpers, this one opens the URL itself with the passed Context. Its text
 * fallback is drawn even when the content is empty, so these tags always produce a row.
 */
@Composable
private fun TimeLimitItem(
    item: EventItemV2,
    context: Context,
) {
    val language = Locale.getDefault().language
    if (item.actionUrl.hasUrl(language)) {
        TitleInfoWithButtonComponent(
            title = item.getTitleStripped(language),
            description = getFormatedHtmlText(item.content.valueFor(language)),
            buttonText = stringResource(id = getButtonText(item = item)),
            modifier = Modifier.getEventItemPadding(),
            titleIcon = getItemTagIcon(item).first,
            icon = getItemTagIcon(item).second,
            onButtonClick = {
                openUrlNewActivity(item.actionUrl.valueFor(language), context)
            },
        )
    } else {
        TitleWithTextComponent(
            title = item.getTitleStripped(language),
            description = getFormatedHtmlText(item.content.valueFor(language)),
            modifier = Modifier.getEventItemPadding(),
            icon = getItemTagIcon(item).first,
        )
    }
}

/**
 * The map button is nested inside the text row. The button is added only when the tag's second
 * icon is non-null, and the row is drawn only when the stripped content is non-empty.
 */
@Composable
private fun GetPaceMakersItem(
    item: EventItemV2,
    onClick: () -> Unit,
) {
    val language = Locale.getDefault().language
    if (item.getContentStripped(language).isNotEmpty()) {
        TitleWithTextComponent(
            title = item.getTitleStripped(language),
            description = getFormatedHtmlText(item.content.valueFor(language)),
            modifier = Modifier.getEventItemPadding(),
            icon = getItemTagIcon(item).first,
            content = {
                getItemTagIcon(item).second?.let { tag ->
                    IconRoundedButton(
                        icon = painterResource(id = tag),
                        null,
                        onClick = onClick,
                        style = ValdaRelButtonStyle.Secondary,
                    )
                }
            },
        )
    }
}

/**
 * With GPS data, this draws the full map info layout, with marker taps and an info button.
 * onModalSheetClick defaults to a no-op, but the dispatcher's only call passes one.
 */
@Composable
private fun GetMedicalStationItem(
    item: EventItemV2,
    onMapClick: () -> Unit,
    onModalSheetClick: () -> Unit = {},
) {
    val language = Locale.getDefault().language
    if (item.locationList.hasGpsList()) {
        TitleMapInfoComponent(
            title = item.getTitleStripped(language),
            description = getFormatedHtmlText(item.content.valueFor(language)),
            onButtonClick = {
                onModalSheetClick()
            },
            markers = item.getMarkerData(language),
            mapZoom = EventItemMapZoom,
            modifier = Modifier.getEventItemPadding(),
            titleIconRes = getItemTagIcon(item).first,
            buttonIconRes = getItemTagIcon(item).second,
            onIconClick = {
                onMapClick()
            },
        )
    } else {
        if (item.getContentStripped(language).isNotEmpty()) {
            TitleWithTextComponent(
                title = item.getTitleStripped(language),
                description = getFormatedHtmlText(item.content.valueFor(language)),
                modifier = Modifier.getEventItemPadding(),
                icon = getItemTagIcon(item).first,
            )
        }
    }
}

/**
 * Zoom bounds shared by all three map previews in this file: min 1 and max 15, passed to MapZoom
 * in that order.
 */
private const val MaxZoom = 15f
private const val MinZoom = 1f
private val EventItemMapZoom = MapZoom(MinZoom, MaxZoom)

/**
 * A text-only variant with no icon. It is drawn only when the item's stripped content is
 * non-empty.
 */
@Composable
private fun GetHealthState(
    item: EventItemV2,
) {
    val language = Locale.getDefault().language
    if (item.getContentStripped(language).isNotEmpty()) {
        TitleNoIconWithTextComponent(
            title = item.getTitleStripped(language),
            description = getFormatedHtmlText(item.content.valueFor(language)),
            modifier = Modifier.getEventItemPadding(),
        )
    }
}
