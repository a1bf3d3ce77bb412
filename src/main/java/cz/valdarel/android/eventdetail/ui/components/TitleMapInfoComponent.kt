/*
 * Shows an event detail block made of a title bar with an optional action icon, a small
 * non-interactive map of the given markers joined by a path, and a description cut to four lines.
 * The description's layout callback writes whether the text overflowed into the remembered
 * isClickable state. That flag both enables tapping the description and adds a trailing "more"
 * button, and both invoke onButtonClick. The action icon and any marker tap hand the same marker
 * list to onIconClick.
 */
package cz.valdarel.android.eventdetail.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.LatLng
import cz.callevex.valdarel.android.shared.ui.compose.button.IconRoundedButton
import cz.callevex.valdarel.android.shared.ui.compose.button.ValdaRelButtonStyle
import cz.callevex.valdarel.android.shared.ui.compose.button.TextButton
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall
import cz.callevex.valdarel.android.shared.util.Preview_Screen
import cz.valdarel.android.feature.eventdetail.R
import cz.valdarel.android.map.model.MapData
import cz.valdarel.android.map.model.MarkerData
import cz.valdarel.android.map.model.MarkerType
import cz.valdarel.android.map.ui.MapComponent
import cz.valdarel.android.map.ui.MapZoom
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Fixed map height, so the map stays a compact strip whatever the marker count.
 */
private val MapHeight = 96.dp

/** Three markers along a straight line, for the preview. */
private val LINEAR_ROUTE_MOCK = listOf(50.08 to 14.42, 50.09 to 14.43, 50.1 to 14.44).map { (lat, lng) ->
    MarkerData("", LatLng(lat, lng), "", R.drawable.ic_map_marker_filled, MarkerType.CLASSIC)
}.toImmutableList()

/**
 * Passing markers as null still draws the map, with no markers and no path, and onIconClick then
 * receives null.
 */
@Composable
fun TitleMapInfoComponent(
    title: String,
    description: String,
    onButtonClick: () -> Unit,
    markers: ImmutableList<MarkerData>?,
    mapZoom: MapZoom,
    modifier: Modifier = Modifier,
    titleIconRes: Int? = R.drawable.ic_man_and_woman,
    buttonIconRes: Int? = R.drawable.ic_navigation,
    onIconClick: (ImmutableList<MarkerData>?) -> Unit,
) {
    // The description becomes clickable only when it overflows its max lines
    var isClickable by remember { mutableStateOf(false) }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier.fillMaxWidth(),
    ) {
        // The trailing lambda is the title bar's action slot; it stays empty when buttonIconRes is
        // null.
        EventTitleBar(
            title = title,
            icon = titleIconRes,
        ) {
            buttonIconRes?.let {
                IconRoundedButton(
                    icon = painterResource(id = buttonIconRes),
                    contentDescription = null,
                    style = ValdaRelButtonStyle.Secondary,
                    onClick = { onIconClick.invoke(markers) },
                )
            }
        }
        // Markers and path come from the same list in the same order, so the drawn line joins the
        // markers in list order; a null list gives an empty marker list and a null path.
        MapComponent(
            data = MapData.PathWithPoints(
                markers = markers?.map {
                    // Each marker is rebuilt from the same id, coordinates, title, icon and type,
                    // so the map receives only values taken from the input.
                    MarkerData(
                        markerId = it.markerId,
                        location = LatLng(it.location.latitude, it.location.longitude),
                        title = it.title,
                        iconRes = it.iconRes,
                        markerType = it.markerType,
                    )
                } ?: emptyList(),
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = spaceMedium)
                .height(MapHeight)
                .clip(RoundedCornerShape(radiusXLarge)),
            mapZoom = mapZoom,
            path = markers?.map { it.location }?.toImmutableList(),
            isInteractive = false,
            onMarkerClick = {
                onIconClick.invoke(markers)
            },
        )
        // With maxLines 4 and ellipsis, didOverflowHeight is true only when the text needs more
        // than four lines. For example, a six-line description shows four lines ending in an
        // ellipsis and sets isClickable to true; a two-line description sets it to false.
        Text(
            text = description,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = spaceMedium)
                .clickable(
                    enabled = isClickable,
                    onClick = { onButtonClick.invoke() },
                ),
            maxLines = 4,
            overflow = TextOverflow.Ellipsis,
            onTextLayout = {
                isClickable = it.didOverflowHeight
            },
        )

        // isClickable is written in onTextLayout, after the Text has been measured, so this row
        // can appear only on the recomposition that follows that layout.
        if (isClickable) {
            Row(
                modifier = Modifier
                    .padding(top = spaceXXSmall)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Bottom,
            ) {
                // Does the same thing as tapping the overflowing description, giving a visible cue
                // for it.
                TextButton(
                    text = stringResource(R.string.more),
                    style = ValdaRelButtonStyle.Secondary,
                    onClick = { onButtonClick.invoke() },
                )
            }
        }
    }
}

/**
 * Studio preview only; it uses the three-point mock route and no-op callbacks.
 */
@Composable
@Preview
private fun TitleMapInfoComponentPreview() {
    Preview_Screen {
        // The short description fits in four lines, so the preview shows no "more" button.
        TitleMapInfoComponent(
            titleIconRes = R.drawable.ic_flag,
            title = "Title map info component",
            description = "Do Asie krákají vrány všitý. Na záda si Jiří vzal helmu",
            onButtonClick = {},
            mapZoom = MapZoom.ZoomIn,
            onIconClick = {},
            markers = LINEAR_ROUTE_MOCK,
        )
    }
}
