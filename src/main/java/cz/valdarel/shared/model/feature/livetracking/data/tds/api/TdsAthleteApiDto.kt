package cz.valdarel.shared.model.feature.livetracking.data.tds.api

import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Parses a "hours:minutes:seconds" string; a blank value yields a zero duration.
fun parseDuration(value: String): Duration {
    if (value.isBlank()) return Duration.ZERO

    // Each part must parse as a Long, or toLong throws. The destructuring needs at least three
    // parts and ignores any extra ones. Example: "01:02:03" gives 1 h + 2 min + 3 s = 3723 s.
    return value.split(":").map(String::toLong)
        .let { (hours, minutes, seconds) ->
            hours.toDuration(DurationUnit.HOURS) +
                minutes.toDuration(DurationUnit.MINUTES) +
                seconds.toDuration(DurationUnit.SECONDS)
        }
}

/**
 * Splits, Result and EventID may be left out of the JSON. A missing EventID becomes -1.
 */
@Serializable
data class TdsAthleteApiDto(
    @SerialName("BibNumber")
    val bibNumber: Long,
    @SerialName("BibString")
    val bibString: String,
    @SerialName("BirthDate")
    val birthDate: LocalDate,
    @SerialName("Sex")
    val sex: String,
    @SerialName("Splits")
    val splits: List<TdsAthleteSplitApiDto> = emptyList(),
    @SerialName("Result")
    val resultSplit: TdsAthleteSplitApiDto? = null,
    @SerialName("Name")
    val name: String,
    @SerialName("Surname")
    val surname: String,
    @SerialName("ClubName")
    val clubName: String,
    @SerialName("Country")
    val country: String,
    @SerialName("EventID")
    val tdsEventId: Long = -1,
    @SerialName("YOB")
    val yob: Long?,
    @SerialName("GridColor")
    val gridColor: String?,
    @SerialName("BestTime")
    val bestTime: String?,
    @SerialName("EventDescription")
    val eventDescription: String?,
    @SerialName("StartTime")
    val startTime: LocalDateTime?,
) {

    /**
     * fullName is built from the original-case name and surname, while the separate name fields
     * are uppercased. lastSplit always starts as null.
     */
    fun toDomain(tdsRaceId: Long) = TdsAthlete(
        bibNumber = bibNumber,
        bibString = bibString,
        birthDate = birthDate,
        sex = sex,
        splits = splits.map { it.getAsDomain() },
        lastSplit = null,
        name = name.uppercase(),
        surname = surname.uppercase(),
        fullName = getFullName(),
        clubName = clubName,
        country = country,
        tdsRaceId = tdsRaceId,
        tdsEventId = tdsEventId,
        yob = yob,
        gridColor = gridColor,
        bestTime = bestTime?.run {
            parseDuration(this)
        },
        eventDescription = eventDescription,
        startTime = startTime
    )

    private fun getFullName() = buildString {
        // A blank first name drops both the name and the space, so ("", "Lee") gives "Lee" and
        // ("Ann", "Lee") gives "Ann Lee".
        if (name.isNotBlank()) append(name).append(" ")
        append(surname)
    }
}
