package cz.valdarel.shared.model.feature.livetracking.data.tds.firestore

import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete
import kotlinx.datetime.toLocalDate
import kotlinx.datetime.toLocalDateTime
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Every property has a default, so Kotlin also emits a no-argument constructor, which a reflective
 * mapper such as Firestore's needs. Missing ids read as -1.
 */
data class TdsAthleteFirDto(
    val bibNumber: Long = -1,
    val bibString: String = "",
    val birthDate: String = "",
    val sex: String = "",
    val lastSplit: TdsAthleteSplitFirDto? = null,
    val splits: List<TdsAthleteSplitFirDto> = listOf(),
    val name: String = "",
    val surname: String = "",
    val fullName: String = "",
    val clubName: String = "",
    val country: String = "",
    val tdsRaceId: Long = -1,
    val tdsEventId: Long = -1,
    val yob: Long? = null,
    val gridColor: String? = null,
    val bestTime: Long? = null,
    val eventDescription: String? = null,
    val startTime: String? = null
) {
    /**
     * A blank birthDate becomes null and any other text is parsed as an ISO date. A malformed
     * string throws. bestTime is read as milliseconds, so 95000 becomes 1m 35s.
     */
    fun toDomain() = TdsAthlete(
        bibNumber = bibNumber,
        bibString = bibString,
        birthDate = if (birthDate.isBlank()) null else birthDate.toLocalDate(),
        sex = sex,
        lastSplit = lastSplit?.toDomain(),
        splits = splits.map { it.toDomain() },
        name = name,
        surname = surname,
        clubName = clubName,
        country = country,
        tdsRaceId = tdsRaceId,
        tdsEventId = tdsEventId,
        yob = yob,
        fullName = fullName,
        gridColor = gridColor,
        bestTime = bestTime?.toDuration(DurationUnit.MILLISECONDS),
        eventDescription = eventDescription,
        startTime = startTime?.toLocalDateTime()
    )
}
