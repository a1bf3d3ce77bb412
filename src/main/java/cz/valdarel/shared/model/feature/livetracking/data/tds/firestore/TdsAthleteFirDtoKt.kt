@file:JvmName("TdsAthleteFirDtoKt")

package cz.valdarel.shared.model.feature.livetracking.data.tds.firestore

import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete
import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthleteSplit
import kotlin.time.DurationUnit

/**
 * Returns the split that covers the greatest distance, or null for an empty list. If two splits
 * have the same distance, the first one wins.
 */
fun List<TdsAthleteSplitFirDto>.findLastSplit(): TdsAthleteSplitFirDto? = maxByOrNull { it.distance }

/**
 * toLong truncates to whole milliseconds, so 1.9 ms is stored as 1. A null splitTime stays null.
 */
fun TdsAthleteSplit.toFireStoreDto() = TdsAthleteSplitFirDto(
    splitId = splitId,
    result1 = this.result1.toLong(DurationUnit.MILLISECONDS),
    speed = speed,
    splitResult1 = splitResult1.toLong(DurationUnit.MILLISECONDS),
    splitSpeed = splitSpeed,
    rank = rank,
    distance = distance,
    splitTime = splitTime?.toString()
)

fun TdsAthlete.toFireStoreDto() = TdsAthleteFirDto(
    bibNumber = bibNumber,
    bibString = bibString,
    // A missing birth date is stored blank so that toDomain() maps it back to null
    birthDate = this.birthDate?.toString() ?: "",
    sex = this.sex,
    lastSplit = lastSplit?.toFireStoreDto(),
    splits = splits.map { it.toFireStoreDto() },
    name = name,
    surname = surname,
    clubName = clubName,
    country = country,
    tdsRaceId = tdsRaceId,
    tdsEventId = tdsEventId,
    yob = yob,
    gridColor = gridColor,
    bestTime = this.bestTime?.toLong(DurationUnit.MILLISECONDS),
    eventDescription = this.eventDescription,
    startTime = this.startTime?.toString(),
    fullName = this.fullName
)
