/*
 * Holds sample preview data and the mapping from the domain AthletePosition to the display-ready
 * AthletePositionViewObject. The sample athlete feeds the sample view object, which the preview
 * singletons render.
 */
package cz.callevex.valdarel.android.shared.ui.compose.runner

import cz.callevex.valdarel.android.shared.util.asHhMmSs
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.AthletePosition
import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete
import kotlinx.datetime.LocalDate
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The five trailing nulls fill the remaining constructor parameters by position.
 */
internal val tdsAthlete = TdsAthlete(
    bibNumber = 1234L,
    bibString = "1234",
    birthDate = LocalDate(1981, 12, 17),
    sex = "M",
    lastSplit = null,
    splits = listOf(),
    name = "John",
    surname = "Doe",
    fullName = "John Doe",
    clubName = "ABC Running Club",
    country = "USA",
    tdsRaceId = 1L,
    tdsEventId = 12345L,
    null,
    null,
    null,
    null,
    null,
)

internal val athletePositionViewObject = AthletePositionViewObject(
    tdsAthlete = tdsAthlete,
    percentageProgress = 55.0f,
    position = "dfddfdf",
    distance = "55km",
    splitName = "Checkpoint 6",
    splitTime = "02:10:23",
    totalTime = "05:10:23"
)

/**
 * Distance is divided by 1000 and formatted to two decimals with the default locale, so 5500
 * becomes "5.50". Time and totalTime are read as seconds and formatted through asHhMmSs.
 */
fun AthletePosition.toViewObject(): AthletePositionViewObject = AthletePositionViewObject(
    tdsAthlete = tdsAthlete,
    percentageProgress = percentageProgress,
    position = position,
    distance = "%.2f".format(this.distance / 1_000.0),
    splitName = splitName,
    splitTime = this.time.toDuration(DurationUnit.SECONDS).asHhMmSs,
    totalTime = this.totalTime.toDuration(DurationUnit.SECONDS).asHhMmSs
)
