/*
 * Carries one athlete's live-tracking record for a race and event: the bib as both number and
 * text, personal and club details, every split plus a separately held last split, and optional
 * timing and display values.
 */
package cz.valdarel.shared.model.feature.livetracking.domain.tds

import kotlin.time.Duration
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime

data class TdsAthlete(
    val bibNumber: Long,
    val bibString: String,
    val birthDate: LocalDate?,
    val sex: String,
    val lastSplit: TdsAthleteSplit?,
    val splits: List<TdsAthleteSplit>,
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
    val startTime: LocalDateTime?,
)
