/*
 * Builds a fixed-height event-detail block: a title bar with an optional navigation button, then a
 * row pairing a small non-interactive map with a description. The same marker list feeds both the
 * map pins and a path drawn through their coordinates in list order. The description is capped at
 * nine lines, and a remembered flag set from its text layout shows a "more" button only when the
 * text is cut off. The navigation button and a tap on the map both pass the marker list to
 * onIconClick, while the "more" button calls onButtonClick.
 */
package cz.valdarel.android.eventdetail.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.google.android.gms.maps.model.LatLng

import cz.callevex.valdarel.android.shared.ui.compose.button.IconRoundedButton
import cz.callevex.valdarel.android.shared.ui.compose.button.ValdaRelButtonStyle
import cz.callevex.valdarel.android.shared.ui.compose.button.TextButton
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXXXSmall
import cz.callevex.valdarel.android.shared.util.Preview_Screen
import cz.valdarel.android.feature.eventdetail.R
import cz.valdarel.android.map.model.MapData
import cz.valdarel.android.map.model.MarkerData
import cz.valdarel.android.map.ui.MapComponent
import cz.valdarel.android.map.ui.MapZoom

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Fractions handed to fillMaxHeight on the map, taken of the maximum height the row is given: FULL
 * uses all of it, HALF uses half.
 */
private const val FullMapHeight = 1.0f
private const val HalfMapHeight = 0.5f
/**
 * Height of the whole column, title bar included, so the row below gets only what the title bar
 * leaves over.
 */
private val BoxHeight = 250.dp
private val MapWidth = 96.dp

@Composable
fun TitleSmallMapInfoComponent(
    title: String,
    description: String,
    list: ImmutableList<MarkerData>?,
    mapZoom: MapZoom,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    @DrawableRes titleIcon: Int? = R.drawable.ic_man_and_woman,
    @DrawableRes iconRes: Int? = R.drawable.ic_navigation,
    style: TitleSmallMapInfoComponentStyle = TitleSmallMapInfoComponentStyle.FULL,
    onIconClick: (list: ImmutableList<MarkerData>?) -> Unit,
) {
    // Holds whether the last layout of the description overflowed. It is remembered across
    // recompositions, so writing it from the layout callback recomposes and adds or removes the
    // button. On first composition it is false, so the button appears only after one layout pass.
    val isOverflowed = remember { mutableStateOf(false) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxWidth()
            .height(BoxHeight),
    ) {
        EventTitleBar(
            title = title,
            icon = titleIcon,
            content = {
                iconRes?.let {
                    // painterResource must run in composable scope, so it is resolved inside the
                    // content lambda, and only when iconRes is not null.
                    val unNavigationIcon = painterResource(it)
                    IconRoundedButton(
                        icon = unNavigationIcon,
                        null,
                        onClick = { onIconClick(list) },
                        style = ValdaRelButtonStyle.Secondary,
                    )
                }
            },
        )
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.padding(top = spaceMedium),
        ) {
            // The when expression is exhaustive over the two styles, so adding a style forces a
            // new height choice here.
            val mapHeight = when (style) {
                TitleSmallMapInfoComponentStyle.FULL -> FullMapHeight
                TitleSmallMapInfoComponentStyle.HALF -> HalfMapHeight
            }
            // When the list is null, markers become an empty list while path below stays null, so
            // the map receives two different empty forms. Each marker is rebuilt field by field
            // with a fresh LatLng from its coordinates.
            MapComponent(
                data = MapData.PathWithPoints(
                    markers = list?.map { marker ->
                        MarkerData(
                            markerId = marker.markerId,
                            title = marker.title,
                            location = LatLng(marker.location.latitude,marker.location.longitude),
                            iconRes = marker.iconRes,
                            markerType = marker.markerType,
                        )
                    } ?: listOf()
                ),
                modifier = Modifier
                    .width(MapWidth)
                    .fillMaxHeight(mapHeight)
                    .clip(RoundedCornerShape(radiusXLarge)),
                mapZoom = mapZoom,
                path = list?.map { marker ->
                    LatLng(
                        marker.location.latitude,
                        marker.location.longitude,
                    )
                }?.toImmutableList(),
                isInteractive = false,
                onMapClick = { onIconClick(list) }
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End,
                modifier = Modifier,
            ) {
                // didOverflowHeight turns true when the text is cut by the nine-line limit or by
                // the available height. For example, twelve lines of description show nine with an
                // ellipsis and set the flag.
                Text(
                    text = description,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 9,
                    onTextLayout = { result ->
                        isOverflowed.value = result.didOverflowHeight
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = spaceSmall)
                )

                // Shown only after a layout reported overflow; a shorter description on a later
                // layout clears the flag and hides it again.
                if (isOverflowed.value) {
                    TextButton(
                        modifier = Modifier.padding(top = spaceXXXSmall),
                        text = stringResource(R.string.more),
                        style = ValdaRelButtonStyle.Secondary,
                        onClick = { onButtonClick() }
                    )
                }
            }
        }
    }
}

/**
 * Preview wrapper with an empty body, so it renders none of this component.
 */
@Composable
private fun TitleSmallMapInfoComponentFullPreview() {
    Preview_Screen {
    }
}
