/*
 * Converts a decoded race into the domain TdsRaceDetail, mapping each event through its own
 * asDomain.
 */
@file:JvmName("TdsRaceDetailApiDtoKt")

package cz.valdarel.shared.model.feature.livetracking.data.tds.api

import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsRaceDetail

/**
 * A getter with no backing field, so each read builds a new TdsRaceDetail and event list.
 */
val TdsRaceDetailApiDto.asDomain: TdsRaceDetail
    get() = TdsRaceDetail(
        raceId = raceId,
        events = events.map { it.asDomain },
        country = country,
        imageUrl = imageUrl,
        raceDate = raceDate,
    )
