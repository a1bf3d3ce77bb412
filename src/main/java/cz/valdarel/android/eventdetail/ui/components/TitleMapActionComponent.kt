/*
 * Draws a fixed-height column with a title bar above a static map that shows the given markers and
 * a path joining their locations in list order. The button in the title bar and a tap on the map
 * both pass the same, unchanged list to onIconClick. A null list gives the map no markers and no
 * path.
 */
package cz.valdarel.android.eventdetail.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.google.android.gms.maps.model.LatLng

import cz.callevex.valdarel.android.shared.ui.compose.button.IconRoundedButton
import cz.callevex.valdarel.android.shared.ui.compose.button.ValdaRelButtonStyle
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.util.Preview_Screen
import cz.valdarel.android.feature.eventdetail.R
import cz.valdarel.android.map.model.MapData
import cz.valdarel.android.map.model.MarkerData
import cz.valdarel.android.map.ui.MapComponent
import cz.valdarel.android.map.ui.MapZoom

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * The title bar and the map share this one height, so a taller title bar leaves less room for the
 * map.
 */
private val ComponentHeight = 196.dp

@Composable
fun TitleMapActionComponent(
    title: String,
    list: ImmutableList<MarkerData>?,
    mapZoom: MapZoom,
    modifier: Modifier = Modifier,
    @DrawableRes titleIcon: Int? = R.drawable.ic_man_and_woman,
    @DrawableRes buttonIcon: Int? = R.drawable.ic_navigation,
    onIconClick: (ImmutableList<MarkerData>?) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(ComponentHeight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The action button is only drawn when buttonIcon is non-null, while titleIcon is passed
        // on even when it is null.
        EventTitleBar(title = title, content = {
            if (buttonIcon != null) {
                IconRoundedButton(
                    icon = painterResource(id = buttonIcon),
                    contentDescription = null,
                    onClick = { onIconClick(list) },
                    style = ValdaRelButtonStyle.Secondary
                )
            }
        }, icon = titleIcon)
        // Each marker is rebuilt with a LatLng made from its location, keeping its other fields.
        // The path follows list order, so markers A, B and C give the line A to B to C. A null
        // list gives an empty marker list and a null path.
        MapComponent(
            data = MapData.PathWithPoints(list?.map {
                MarkerData(
                    it.markerId,
                    LatLng(
                        it.location.latitude,
                        it.location.longitude
                    ),
                    it.title,
                    it.iconRes,
                    it.markerType
                )
            } ?: emptyList()),
            modifier = Modifier
                .padding(top = spaceMedium)
                .fillMaxWidth()
                .clip(RoundedCornerShape(radiusXLarge)),
            path = list?.map { LatLng(it.location.latitude, it.location.longitude) }?.toImmutableList(),
            mapZoom = mapZoom,
            isInteractive = false,
            onMapClick = { onIconClick(list) }
        )
    }
}

@Preview
@Composable
private fun TitleMapActionPreview() {
    Preview_Screen {
        // The preview passes a null list, so it shows an empty map with the default title and
        // button icons.
        TitleMapActionComponent(
            title = "Title",
            list = null,
            mapZoom = MapZoom.Default,
            onIconClick = {}
        )
    }
}
