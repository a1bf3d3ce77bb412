@file:JvmName("TdsEventDetailFirDtoKt")

package cz.valdarel.shared.model.feature.livetracking.data.tds.firestore

import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsEventDetail
import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsRaceSplit

fun TdsEventDetail.toFireStoreDto(
    edeeEventId: Long,
    tdsRaceId: Long
) = TdsEventDetailFirDto(
    edeeEventId = edeeEventId,
    tdsRaceId = tdsRaceId,
    tdsEventId = eventId,
    numberOfRunners = numberOfRunners,
    scheduledStart = scheduledStart.toString(),
    splits = splits.map { it.asFirestoreDto }
)

/**
 * Only id, distance and enabled are stored per split.
 */
val TdsRaceSplit.asFirestoreDto
    get() = TdsRaceSplitFirDto(
        splitId = splitId,
        distance = distance,
        enabled = enabled,
    )
