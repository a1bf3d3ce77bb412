/*
 * Converts TDS event-detail API DTOs into domain objects field by field, turning each race split
 * into its domain form through the split extension below.
 */
@file:JvmName("TdsEventDetailApiDtoKt")

package cz.valdarel.shared.model.feature.livetracking.data.tds.api

import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsEventDetail
import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsRaceSplit

/**
 * A missing RaceSplits key gives an empty split list, which maps to an empty domain list.
 */
val TdsEventDetailApiDto.asDomain: TdsEventDetail
    get() = TdsEventDetail(
        eventId = eventId,
        numberOfRunners = numberOfRunners,
        scheduledStart = scheduledStart,
        splits = splits.map { it.asDomain },
    )

/**
 * Called once per split by the event mapping above.
 */
val TdsRaceSplitApiDto.asDomain: TdsRaceSplit
    get() = TdsRaceSplit(
        splitId = splitId,
        distance = distance,
        enabled = enabled,
    )
