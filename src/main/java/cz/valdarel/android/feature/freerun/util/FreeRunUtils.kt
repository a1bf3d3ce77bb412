/*
 * Maps each track tag type to its resources in two parallel ways. getTagIcons turns a list of tags
 * into icon painters, and getTagIcon returns a pair of drawable and label string ids for one type.
 * Both are exhaustive when expressions using the same drawable per type. A new enum type therefore
 * fails to compile until it is mapped in both, and a changed icon must be edited in both places.
 */
package cz.valdarel.android.feature.freerun.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

import cz.valdarel.android.feature.freerun.R
import cz.valdarel.shared.feature.freerun.domain.model.FreeRunTrack
import cz.valdarel.shared.feature.freerun.domain.model.FreeRunTrack.Tag.Type.*

@Composable
fun List<FreeRunTrack.Tag>.getTagIcons(): List<Painter> {
    // The output keeps the input's order and size one to one, including duplicates, and an empty
    // list gives an empty list. Because painterResource is composable, this can only run during
    // composition.
    return this.map { tag ->
        when (tag.type) {
            COACH -> painterResource(R.drawable.ic_course_coach)
            ASPHALT -> painterResource(R.drawable.ic_course_asphalt_road)
            PAVED -> painterResource(R.drawable.ic_course_hardened_road)
            CITY -> painterResource(R.drawable.ic_course_town)
            NATURE -> painterResource(R.drawable.ic_course_nature)
            PARK -> painterResource(R.drawable.ic_course_park)
            FLAT -> painterResource(R.drawable.ic_course_flat_place)
            HILLY -> painterResource(R.drawable.ic_course_hills)
            STROLLEY -> painterResource(R.drawable.ic_course_carriage)
            POI -> painterResource(R.drawable.ic_course_interest_point)
        }
    }
}

/** Returns the drawable and string resource ids for the tag type. */
@Composable
fun FreeRunTrack.Tag.Type.getTagIcon(): Pair<Int, Int> {
    // Callers pass first to painterResource and second to stringResource. For example, PARK yields
    // the park drawable and the park string.
    return when (this) {
        COACH -> R.drawable.ic_course_coach to R.string.coach_route
        ASPHALT -> R.drawable.ic_course_asphalt_road to R.string.asphalt_route
        PAVED -> R.drawable.ic_course_hardened_road to R.string.paved_road
        CITY -> R.drawable.ic_course_town to R.string.town
        NATURE -> R.drawable.ic_course_nature to R.string.nature
        PARK -> R.drawable.ic_course_park to R.string.park
        FLAT -> R.drawable.ic_course_flat_place to R.string.flat_route
        HILLY -> R.drawable.ic_course_hills to R.string.hilly_route
        STROLLEY -> R.drawable.ic_course_carriage to R.string.stoller_route
        POI -> R.drawable.ic_course_interest_point to R.string.route_with_attractoion
    }
}
