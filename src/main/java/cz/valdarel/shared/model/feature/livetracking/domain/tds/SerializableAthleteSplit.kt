/*
 * Plain kotlinx-serializable record of one athlete's figures at a split; the plugin-generated
 * serializer does all encoding.
 */
package cz.valdarel.shared.model.feature.livetracking.domain.tds

import kotlin.time.Duration
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.serializers.LocalDateTimeIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * splitTime is ISO-8601 text via its serializer and may be null.
 */
@Serializable
data class SerializableAthleteSplit(
    val splitId: Long,
    val result1: Duration,
    val speed: Float,
    val splitResult1: Duration,
    val splitSpeed: Float,
    val rank: String,
    val distance: Long,
    @Serializable(with = LocalDateTimeIso8601Serializer::class) val splitTime: LocalDateTime?,
)
