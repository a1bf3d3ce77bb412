/*
 * Turns the live-tracking state held in MapObjects into a MapData.PathWithPoints for the map
 * layer. The event course becomes a single coloured path, and each point-of-interest category and
 * each tracked runner becomes a MarkerData with its own drawable and marker shape. Every candidate
 * marker goes through addIfSelected, so only categories in the caller's selection reach the
 * result. The path is kept whenever a course exists. Split-point icons come from a when over
 * TrackPointType that accepts only the eight SPLIT values.
 */
package cz.valdarel.android.livetracking.util

import androidx.annotation.DrawableRes
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

import com.google.android.gms.maps.model.LatLng

import cz.valdarel.android.feature.livetracking.R
import cz.valdarel.android.livetracking.ui.sheets.MarkerItems
import cz.valdarel.android.livetracking.vm.MapObjects
import cz.valdarel.android.map.model.MapData
import cz.valdarel.android.map.model.MarkerData
import cz.valdarel.android.map.model.MarkerType
import cz.valdarel.android.map.model.PathData
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.TrackPointType
import cz.valdarel.shared.model.feature.livetracking.domain.tds.getFullName

import kotlinx.collections.immutable.ImmutableList

/**
 * Must be called from composition because the path colour is read from
 * MaterialTheme.colorScheme.primary, so the drawn course follows the active theme.
 */
@Composable
fun MapObjects.toMapData(selectedTypes: ImmutableList<MarkerItems>): MapData.PathWithPoints {
    // This is an empty list only when trackEvent or its course is null. An empty course still
    // produces one PathData with no coordinates, because map returns an empty list and let still
    // runs on it.
    val paths = trackEvent?.course?.map { LatLng(it.lat, it.lng) }?.let {
        listOf(PathData(it, MaterialTheme.colorScheme.primary))
    } ?: emptyList()
    // Markers are appended in the fixed category order below, ending with runners, so the result
    // list follows that sequence: for example, start comes before expo, which comes before medals.
    val points = mutableListOf<MarkerData>()
    // Single-valued categories such as start, expo, finish and technical add at most one marker
    // and are skipped when null. List-valued categories add one marker per element.
    trackEvent?.start?.let {
        points.addIfSelected(
            selectedTypes,
            MarkerItems.START,
            MarkerData(
                it.id.toString(),
                LatLng(it.lat, it.lng),
                it.title,
                R.drawable.ic_map_marker_start,
                markerType = MarkerType.CLASSIC
            ),
        )
    }
    trackEvent?.expo?.let {
        points.addIfSelected(
            selectedTypes,
            MarkerItems.EXPO,
            MarkerData(
                it.id.toString(),
                LatLng(it.lat, it.lng),
                it.title,
                R.drawable.ic_map_marker_expo,
                markerType = MarkerType.CIRCLE
            ),
        )
    }
    trackEvent?.splitHm?.forEach {
        points.addIfSelected(
            selectedTypes,
            MarkerItems.START,
            MarkerData(
                it.id.toString(),
                LatLng(it.lat, it.lng),
                it.title,
                R.drawable.ic_split_hm,
                markerType = MarkerType.CLASSIC
            ),
        )
    }
    trackEvent?.medals?.forEach {
        points.addIfSelected(
            selectedTypes,
            MarkerItems.MEDALS,
            MarkerData(
                it.id.toString(),
                LatLng(it.lat, it.lng),
                it.title,
                R.drawable.ic_medal,
                markerType = MarkerType.CIRCLE
            ),
        )
    }
    trackEvent?.storage?.forEach {
        points.addIfSelected(
            selectedTypes,
            MarkerItems.STORAGE,
            MarkerData(
                it.id.toString(),
                LatLng(it.lat, it.lng),
                it.title,
                R.drawable.ic_map_marker_bag,
                markerType = MarkerType.CIRCLE
            ),
        )
    }
    trackEvent?.finish?.let {
        points.addIfSelected(
            selectedTypes,
            MarkerItems.FINISH,
            MarkerData(
                it.id.toString(),
                LatLng(it.lat, it.lng),
                it.title,
                R.drawable.ic_map_marker_finish_flag,
                markerType = MarkerType.CLASSIC
            ),
        )
    }
    trackEvent?.technical?.let {
        points.addIfSelected(
            selectedTypes,
            MarkerItems.TECHNICAL,
            MarkerData(
                it.id.toString(),
                LatLng(it.lat, it.lng),
                it.title,
                R.drawable.ic_technicals,
                markerType = MarkerType.CIRCLE
            ),
        )
    }
    trackEvent?.toilets?.forEach {
        points.addIfSelected(
            selectedTypes,
            MarkerItems.TOILETS,
            MarkerData(
                it.id.toString(),
                LatLng(it.lat, it.lng),
                it.title,
                R.drawable.ic_map_marker_toilet,
                markerType = MarkerType.CIRCLE
            ),
        )
    }
    trackEvent?.medics?.forEach {
        points.addIfSelected(
            selectedTypes,
            MarkerItems.MEDICS,
            MarkerData(
                it.id.toString(),
                LatLng(it.lat, it.lng),
                it.title,
                R.drawable.ic_map_marker_medical,
                markerType = MarkerType.CIRCLE
            ),
        )
    }
    trackEvent?.publicTransport?.forEach {
        points.addIfSelected(
            selectedTypes,
            MarkerItems.TRANSPORT,
            MarkerData(
                it.id.toString(),
                LatLng(it.lat, it.lng),
                it.title,
                R.drawable.ic_transport,
                markerType = MarkerType.CLASSIC
            ),
        )
    }
    trackEvent?.refreshments?.forEach {
        points.addIfSelected(
            selectedTypes,
            MarkerItems.REFRESHMENT,
            MarkerData(
                it.id.toString(),
                LatLng(it.lat, it.lng),
                it.title,
                R.drawable.ic_map_marker_meal,
                markerType = MarkerType.CIRCLE
            ),
        )
    }
    trackEvent?.sponge?.forEach {
        points.addIfSelected(
            selectedTypes,
            MarkerItems.SPONGE,
            MarkerData(
                it.id.toString(),
                LatLng(it.lat, it.lng),
                it.title,
                R.drawable.ic_map_marker_splash,
                markerType = MarkerType.CIRCLE
            ),
        )
    }
    trackEvent?.parking?.forEach {
        points.addIfSelected(
            selectedTypes,
            MarkerItems.PARKING,
            MarkerData(
                it.id.toString(),
                LatLng(it.lat, it.lng),
                it.title,
                R.drawable.ic_map_marker_parking,
                markerType = MarkerType.CIRCLE
            ),
        )
    }
    trackEvent?.showers?.forEach {
        points.addIfSelected(
            selectedTypes,
            MarkerItems.SHOWER,
            MarkerData(
                it.id.toString(),
                LatLng(it.lat, it.lng),
                it.title,
                R.drawable.ic_map_marker_shower,
                markerType = MarkerType.CIRCLE
            ),
        )
    }
    // Each split point's type must be one of SPLIT5 to SPLIT40. The MarkerData, and with it the
    // icon lookup, is built before addIfSelected checks the selection. So an unmapped type throws
    // IllegalArgumentException out of toMapData even when SPLIT_POINTS is not selected.
    trackEvent?.splitPoints?.forEachIndexed { index, it ->
        points.addIfSelected(
            selectedTypes,
            MarkerItems.SPLIT_POINTS,
            MarkerData(
                it.id.toString(),
                LatLng(it.lat, it.lng),
                it.title,
                it.type.getMarkerForSplitPoint(),
                markerType = MarkerType.SPLIT_POINT
            ),
        )
    }
    // Music entries reuse the SPLIT_POINT marker shape but take a fixed drawable, so the
    // split-type restriction above does not apply to them.
    trackEvent?.music?.forEachIndexed { index, it ->
        points.addIfSelected(
            selectedTypes,
            MarkerItems.MUSIC,
            MarkerData(
                it.id.toString(),
                LatLng(it.lat, it.lng),
                it.title,
                R.drawable.ic_map_marker_music,
                markerType = MarkerType.SPLIT_POINT
            ),
        )
    }

    // trackedRunners is iterated without a null check. Each runner's bib string becomes the marker
    // id and the athlete's full name its title, whereas event markers use their numeric id
    // converted to text.
    trackedRunners.forEach {
        points.addIfSelected(
            selectedTypes,
            MarkerItems.RUNNERS,
            MarkerData(
                it.tdsAthlete.bibString,
                LatLng(it.lat, it.lng),
                it.tdsAthlete.getFullName(),
                R.drawable.ic_map_marker_filled,
                markerType = MarkerType.RUNNER
            ),
        )
    }
    // Paths and markers are filtered independently. With an empty selectedTypes the markers list
    // is empty, but a non-null course still yields its path.
    return MapData.PathWithPoints(
        paths = paths,
        markers = points
    )
}

@DrawableRes
private fun TrackPointType.getMarkerForSplitPoint(): Int {
    // Maps each distance split to its own icon. Every other TrackPointType falls to the else
    // branch and throws, and it is called only for entries of splitPoints.
    return when (this) {
        TrackPointType.SPLIT5 -> R.drawable.ic_map_marker_split_5
        TrackPointType.SPLIT10 -> R.drawable.ic_map_marker_split_10
        TrackPointType.SPLIT15 -> R.drawable.ic_map_marker_split_15
        TrackPointType.SPLIT20 -> R.drawable.ic_map_marker_split_20
        TrackPointType.SPLIT25 -> R.drawable.ic_map_marker_split_25
        TrackPointType.SPLIT30 -> R.drawable.ic_map_marker_split_30
        TrackPointType.SPLIT35 -> R.drawable.ic_map_marker_split_35
        TrackPointType.SPLIT40 -> R.drawable.ic_map_marker_split_40
        else -> throw IllegalArgumentException("No icon for this split point")
    }
}

/**
 * Adds markerData only when markerItem appears in selectedTypes. For example, with the selection
 * [MEDALS, TOILETS] and three medals, three medal markers are added and a PARKING marker is
 * dropped. Duplicates in selectedTypes change nothing. The caller has already built markerData, so
 * its construction happens whether or not it is added.
 */
fun MutableList<MarkerData>.addIfSelected(
    selectedTypes: List<MarkerItems>,
    markerItem: MarkerItems,
    markerData: MarkerData
) {
    if (selectedTypes.contains(markerItem)) {
        add(markerData)
    }
}
