package cz.valdarel.shared.model.feature.notification.data

import cz.valdarel.shared.model.feature.notification.domain.UserNotification
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

data class UserNotificationFirDto(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val titleEN: String = "",
    val descriptionEN: String = "",
    val edeeEventId: Long? = null,
    val sendTime: Long = 0L,
    val imageUrl: String? = null,
    val actionLink: String? = null,
) {
    /**
     * English text is used only when requested and non-empty, otherwise the default text; a
     * sendTime of 0 becomes the epoch start in the system default time zone.
     */
    fun toDomain(english: Boolean): UserNotification {
        return UserNotification(
            id = id,
            title = if (english && titleEN.isNotEmpty()) titleEN else title,
            description = if (english && descriptionEN.isNotEmpty()) descriptionEN else description,
            edeeEventId = edeeEventId,
            sendTime = Instant.fromEpochMilliseconds(sendTime)
                .toLocalDateTime(TimeZone.currentSystemDefault()),
            imageUrl = imageUrl,
            actionLink = actionLink,
        )
    }
}
