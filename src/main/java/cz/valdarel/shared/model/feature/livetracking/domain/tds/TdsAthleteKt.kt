@file:JvmName("TdsAthleteKt")

package cz.valdarel.shared.model.feature.livetracking.domain.tds

// Among splits with a positive speed, the one with the greatest distance.
fun List<TdsAthleteSplit>.findLastSplit(): TdsAthleteSplit? {
    // A zero speed is excluded, so an empty list or one with no moving split gives null, not an
    // arbitrary split.
    return filter { it.speed > 0 }.maxByOrNull { it.distance }
}

/**
 * A blank fullName falls back to name and surname joined by one space.
 */
fun TdsAthlete.getFullName(): String =
    fullName.takeIf { it.isNotBlank() } ?: "$name $surname"
