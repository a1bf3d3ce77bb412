package cz.valdarel.shared.model.feature.event.data

import cz.valdarel.shared.model.common.data.LocalizedValueDto
import cz.valdarel.shared.model.common.data.LocationDto
import cz.valdarel.shared.model.common.data.toDomain
import cz.valdarel.shared.model.feature.event.domain.EventV2
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

data class EventDtoV2(
    val id: Long? = null,
    val name: LocalizedValueDto = LocalizedValueDto(),
    val fromDate: String? = null,
    val toDate: String? = null,
    val place: LocalizedValueDto = LocalizedValueDto(),
    val imageUrl: String? = null,
    val colorHexValue: String? = null,
    val pulseEventId: String? = null,
    val items: List<ItemDtoV2> = emptyList(),
    val subEvents: List<SubEventDtoV2> = emptyList(),
    val showInApp: Boolean = true,
) {
    /**
     * Nulls become fixed defaults here: a missing id turns into 0 and missing image or colour
     * strings become empty, so domain code cannot tell them apart from real values.
     */
    fun toDomain() = EventV2(
        id = this.id ?: 0,
        name = name.toDomain(),
        fromDate = this.fromDate?.toInstant()?.toLocalDateTime(TimeZone.currentSystemDefault()),
        toDate = this.toDate?.toInstant()?.toLocalDateTime(TimeZone.currentSystemDefault()),
        place = place.toDomain(),
        imageUrl = imageUrl.orEmpty(),
        colorHexValue = colorHexValue.orEmpty(),
        pulseEventId = pulseEventId,
        items = items.map { it.asDomain },
        subEvents = subEvents.map { it.asDomain },
        showInApp = showInApp,
    )

    /**
     * Meant for logs: the nested items and sub-events each start on their own line, because their
     * toString() output begins with a newline.
     */
    override fun toString(): String {
        val itemsString = items.joinToString { it.toString() }
        val subEventsString = subEvents.joinToString { it.toString() }
        return "\nMyEvent(id=$id, name=$name, fromDate=$fromDate, toDate=$toDate, place=$place, imageUrl='$imageUrl', " +
                "colorHexValue=$colorHexValue, pulseEventId=$pulseEventId, showInApp=$showInApp" +
                ",items=\n$itemsString, subEvents=\n$subEventsString)"
    }

    /**
     * If itemTag or categoryTag is missing from the input, the stated default is used, but an
     * explicit null still gives null.
     */
    data class ItemDtoV2(
        val id: String? = null,
        val position: Long? = null,
        val title: LocalizedValueDto = LocalizedValueDto(),
        val content: LocalizedValueDto = LocalizedValueDto(),
        val locationList: List<LocationDto> = emptyList(),
        val actionUrl: LocalizedValueDto = LocalizedValueDto(),
        val imageUrls: List<String> = emptyList(),
        val itemTag: String? = "ITEM_OTHER",
        val categoryTag: String? = "CATEGORY_BASIC",
    ) {

        /**
         * Only the lengths of the Czech and English content are logged, which keeps long bodies
         * out of the output.
         */
        override fun toString(): String {
            return "\nItemDto_V2(" +
                    "title=$title, " +
                    "content=(cs=${content.cs.length}, en=${content.en.length}, " +
                    "locationList=${locationList.joinToString { it.toString() }}, " +
                    "actionUrl=$actionUrl, " +
                    "imageUrls=${imageUrls.joinToString()}, " +
                    "itemTag='$itemTag', " +
                    "categoryTag='$categoryTag')"
        }
    }

    data class SubEventDtoV2(
        val subEventId: Long? = null,
        val tdsEventId: Long? = null,
        val tdsRaceId: Long? = null,
        val name: LocalizedValueDto = LocalizedValueDto(),
        val description: LocalizedValueDto = LocalizedValueDto(),
        val startTime: String? = null,
        val endTime: String? = null,
        val searchEnabledTime: String? = null,
        val searchDisabledTime: String? = null,
        val registrationUrl: String? = null,
        val type: String = "UNKNOWN",
        val kmlData: String? = null,
    ) {
        /**
         * kmlData is left out of this output, and the description is logged only by its lengths.
         */
        override fun toString(): String {
            return "\nSubEvent_V2(" +
                    "subEventId=$subEventId, " +
                    "tdsEventId=$tdsEventId, " +
                    "tdsRaceId=$tdsRaceId, " +
                    "name=$name, " +
                    "description=(cs=${description.cs.length}, en=${description.en.length}, " +
                    "startTime=$startTime, " +
                    "endTime=$endTime, " +
                    "searchEnabledTime=$searchEnabledTime, " +
                    "searchDisabledTime=$searchDisabledTime, " +
                    "registrationUrl='$registrationUrl', " +
                    "type='$type')"
        }
    }
}
