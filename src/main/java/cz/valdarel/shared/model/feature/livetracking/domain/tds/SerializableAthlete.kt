/*
 * Holds one athlete's live-tracking record as a kotlinx.serialization class, carrying both the
 * full split list and a separate nullable latest split. The birth date and start time are written
 * as ISO 8601 strings through explicit serializers.
 */
package cz.valdarel.shared.model.feature.livetracking.domain.tds

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.serializers.LocalDateIso8601Serializer
import kotlinx.datetime.serializers.LocalDateTimeIso8601Serializer
import kotlinx.serialization.Serializable
import kotlin.time.Duration

/**
 * No property has a default value, so under default decoder settings every key must be present in
 * the input. The nullable properties accept an explicit null.
 */
@Serializable
data class SerializableAthlete(
    val bibNumber: Long,
    val bibString: String,
    @Serializable(with = LocalDateIso8601Serializer::class)
    val birthDate: LocalDate?,
    val sex: String,
    val lastSplit: SerializableAthleteSplit?,
    val splits: List<SerializableAthleteSplit>,
    val name: String,
    val surname: String,
    val fullName: String,
    val clubName: String,
    val country: String,
    val tdsRaceId: Long,
    val tdsEventId: Long,
    val yob: Long?,
    val gridColor: String?,
    val bestTime: Duration?,
    val eventDescription: String?,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val startTime: LocalDateTime?
)
