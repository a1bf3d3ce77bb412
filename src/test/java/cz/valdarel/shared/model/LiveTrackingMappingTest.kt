/*
 * Checks the live-tracking mappings. A results-API athlete is parsed from JSON into a domain
 * athlete, and a Firestore athlete document is mapped with its splits. A track-event document is
 * split into start, finish, course and split points. Results-API durations are hh:mm:ss strings
 * while Firestore ones are milliseconds, and the domain holds them as Durations or seconds.
 */
package cz.valdarel.shared.model

import cz.valdarel.shared.model.feature.livetracking.data.tds.api.TdsBestAthletesWrapper
import cz.valdarel.shared.model.feature.livetracking.data.tds.firestore.TdsAthleteFirDto
import cz.valdarel.shared.model.feature.livetracking.data.tds.firestore.TdsAthleteSplitFirDto
import cz.valdarel.shared.model.feature.livetracking.data.valdarel.TrackEventDto
import cz.valdarel.shared.model.feature.livetracking.domain.tds.findLastSplit
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.AthletePosition
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.TrackPointType
import kotlinx.datetime.LocalDate
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

class LiveTrackingMappingTest {

    /**
     * Unknown keys are skipped, so fields the DTOs do not declare do not fail decoding.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun `a TDS athlete from the results API gets parsed durations`() {
        // The results API uses PascalCase keys and sends nulls for unused fields.
        val wrapper = json.decodeFromString<TdsBestAthletesWrapper>(
            """{"Status":{"Code":0,"RecordCount":1},"Results":[{"BibNumber":101,"BibString":"101","BirthDate":"1990-04-01","Sex":"F",
            "Name":"Eva","Surname":"Nová","ClubName":"AC","Country":"CZE","EventID":1,"YOB":1990,"GridColor":null,
            "BestTime":"02:41:05","EventDescription":null,"StartTime":null,"Splits":[
            {"ID":5,"Result_1":"00:20:30","Speed":14.6,"SplitResult_1":"00:20:30","SplitSpeed":14.6,"Rank":"3","SplitTime":null}]}]}""",
        )

        // The race id is not in the JSON and is supplied by the caller.
        val athlete = wrapper.items.single().toDomain(tdsRaceId = 13149)

        assertEquals("F", athlete.sex)
        // name is upper-cased, while fullName keeps the original case.
        assertEquals("EVA", athlete.name)
        assertEquals("Eva Nová", athlete.fullName)
        assertEquals(LocalDate(1990, 4, 1), athlete.birthDate)
        // BestTime 02:41:05 parses to 2 h 41 min 5 s.
        assertEquals(2.hours + 41.minutes + 5.seconds, athlete.bestTime)
        // A split's totalTime is in seconds: 00:20:30 gives 20·60 + 30 = 1230.
        assertEquals(1230L, athlete.splits.single().totalTime)
        assertEquals(13149L, athlete.tdsRaceId)
    }

    @Test
    fun `a tracked athlete document gets its splits with distances and its last split`() {
        val athlete = TdsAthleteFirDto(
            bibNumber = 7, sex = "M", name = "JAN", surname = "NOVAK",
            splits = listOf(
                TdsAthleteSplitFirDto(splitId = 5, result1 = 1_500_000, speed = 12f, splitResult1 = 1_500_000, rank = "9", distance = 5000),
                TdsAthleteSplitFirDto(splitId = 10, result1 = 3_100_000, speed = 11.6f, splitResult1 = 1_600_000, rank = "8", distance = 10000),
                TdsAthleteSplitFirDto(splitId = 15, distance = 15000),
            ),
        ).toDomain()

        assertEquals(listOf(5000L, 10000L, 15000L), athlete.splits.map { it.distance })
        // Firestore times are milliseconds: 1,500,000 ms is 1500 s, or 25 minutes.
        assertEquals(25.minutes, athlete.splits.first().result1)
        // The last split is the latest one with a result. Split 15 has only a distance, so split
        // 10 is chosen.
        val last = athlete.splits.findLastSplit()!!
        assertEquals(10L, last.splitId)
        // time is the split's own result in seconds, so 1,600,000 ms gives 1600.
        assertEquals(1600L, last.time)
        // The split name is SPLIT followed by the id when a last split is set, and ? otherwise.
        // 42195 is passed as the second argument in both calls.
        assertEquals("SPLIT 10", AthletePosition.default(athlete.copy(lastSplit = last), 42195).splitName)
        assertEquals("?", AthletePosition.default(athlete, 42195).splitName)
    }

    @Test
    fun `a track event gets its start, finish, course and split points in course order`() {
        // Builds a track point JSON. The id also sets the longitude, so every point has distinct
        // coordinates.
        val point = { id: Int, type: String, order: Int -> """{"id":$id,"lat":50.0,"lng":14.$id,"type":"$type","order":$order}""" }
        val event = json.decodeFromString<TrackEventDto>(
            """{"eventId":3,"eventTitle":"Run","eventUrl":null,"start":"2027-05-02T09:00:00+0200","finished":false,
            "subevents":[{"subeventId":11,"defaultSubevent":true,"type":"individual","tdsRaceId":1,"tdsEventId":2}],
            "trackPoints":[${point(1, "course", 2)},${point(2, "course", 1)},${point(3, "split40", 0)},
            ${point(4, "split5", 0)},${point(5, "split10", 0)},${point(6, "splitfm", 0)},${point(7, "start", 0)}]}""",
        ).asDomain

        // start is the point typed start, id 7, and the finish is the splitfm point, id 6.
        assertEquals(7L, event.start?.id)
        assertEquals(6L, event.finish?.id)
        // Course points are ordered by their order field: id 2 (order 1) comes before id 1 (order
        // 2).
        assertEquals(listOf(2L, 1L), event.course.map { it.id })
        // Split points sort by their distance number, 5, 10, 40, not by their text. Sorting by
        // text would put split10 and split40 before split5.
        assertEquals(
            listOf(TrackPointType.SPLIT5, TrackPointType.SPLIT10, TrackPointType.SPLIT40),
            event.splitPoints.map { it.type },
        )
        // courseWithSplitPoints appends the sorted split points after the course, giving 2, 1 then
        // 4, 5, 3. Start and finish are left out.
        assertEquals(listOf(2L, 1L, 4L, 5L, 3L), event.courseWithSplitPoints.map { it.id })
        // defaultSubevent true maps to isDefault.
        assertTrue(event.subEvents.single().isDefault)
    }
}
