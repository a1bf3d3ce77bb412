/*
 * Converts athletes and their splits between the domain types and the serializable types, in both
 * directions, field by field. Each athlete converter hands every split, including the nullable
 * last split, to the matching split converter. A null last split stays null, and the split list
 * keeps its order and length.
 */
@file:JvmName("TdsSerializedAthleteKt")

package cz.valdarel.shared.model.feature.livetracking.domain.tds

/**
 * Only lastSplit and splits are transformed; every other field is passed through unchanged by
 * name.
 */
fun TdsAthlete.toSerializable() = SerializableAthlete(
    bibNumber = bibNumber,
    bibString = bibString,
    birthDate = birthDate,
    sex = sex,
    lastSplit = lastSplit?.toSerializable(),
    splits = splits.map { it.toSerializable() },
    name = name,
    surname = surname,
    fullName = fullName,
    clubName = clubName,
    country = country,
    tdsRaceId = tdsRaceId,
    tdsEventId = tdsEventId,
    yob = yob,
    gridColor = gridColor,
    bestTime = bestTime,
    eventDescription = eventDescription,
    startTime = startTime
)

/**
 * Inverse of toSerializable, so any field added to one converter must be added to the other.
 */
fun SerializableAthlete.toNotSerializable() = TdsAthlete(
    bibNumber = bibNumber,
    bibString = bibString,
    birthDate = birthDate,
    sex = sex,
    lastSplit = lastSplit?.toNotSerializable(),
    splits = splits.map { it.toNotSerializable() },
    name = name,
    surname = surname,
    fullName = fullName,
    clubName = clubName,
    country = country,
    tdsRaceId = tdsRaceId,
    tdsEventId = tdsEventId,
    yob = yob,
    gridColor = gridColor,
    bestTime = bestTime,
    eventDescription = eventDescription,
    startTime = startTime,
)

/**
 * Copies all eight split fields unchanged.
 */
fun SerializableAthleteSplit.toNotSerializable() = TdsAthleteSplit(
    splitId = splitId,
    result1 = result1,
    speed = speed,
    splitResult1 = splitResult1,
    splitSpeed = splitSpeed,
    rank = rank,
    distance = distance,
    splitTime = splitTime
)

fun TdsAthleteSplit.toSerializable() = SerializableAthleteSplit(
    splitId = splitId,
    result1 = result1,
    speed = speed,
    splitResult1 = splitResult1,
    splitSpeed = splitSpeed,
    rank = rank,
    distance = distance,
    splitTime = splitTime
)
