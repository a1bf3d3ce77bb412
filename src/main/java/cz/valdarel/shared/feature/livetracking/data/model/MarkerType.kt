/*
 * Lists the kinds of live-tracking map markers as a serializable enum.
 */
package cz.valdarel.shared.feature.livetracking.data.model

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization encodes these by constant name by default, so renaming a constant breaks
 * decoding of data that uses the old name.
 */
@Serializable
enum class MarkerType {
    RUNNERS,
    NONE,
    MAP_POINTS,
    OTHER,
    SPLIT_POINTS,
    START,
    FINISH,
    MEDALS,
    EXPO,
    TRANSPORT,
    SPONGE,
    REFRESHMENT,
    SPLIT_HM,
    STORAGE,
    MUSIC,
    PARKING,
    SHOWER,
    MEAL,
    MEDICS,
    TOILETS,
    TECHNICAL
}
