/*
 * Domain model of a free-run track holding its place, texts, distances, coaches, route points and
 * tags.
 */
package cz.valdarel.shared.feature.freerun.domain.model

import cz.valdarel.shared.feature.user.domain.model.User
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.TrackPoint

data class FreeRunTrack(
    val id: Long,
    val title: String,
    val municipality: String,
    val region: String,
    val facebookLink: String,
    val description: String,
    val coachDescription: String,
    val trackDistance: Int,
    val distanceToTrack: Int,
    val coaches: List<User>,
    val trackPoints: List<TrackPoint>,
    val tags: List<Tag>,
) {
    data class Tag(
        val type: Type,
        val title: String,
    ) {
        /**
         * Tag types form a closed set, so a when over Type can be exhaustive without an else
         * branch.
         */
        enum class Type { COACH, ASPHALT, PAVED, CITY, NATURE, PARK, FLAT, HILLY, STROLLEY, POI, }
    }
}
