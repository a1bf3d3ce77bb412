/*
 * Holds what the map draws: the loaded track event and the latest runner positions. Both are empty
 * until a track event loads or the positions stream delivers.
 */
package cz.valdarel.android.livetracking.vm

import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.AthletePosition
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.TrackEvent
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class MapObjects(
    val trackEvent: TrackEvent? = null,
    val trackedRunners: ImmutableList<AthletePosition> = persistentListOf(),
)
