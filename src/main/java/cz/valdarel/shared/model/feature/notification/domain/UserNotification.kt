/*
 * Notification ready for display, with text already chosen by language and send time converted to
 * a local date-time.
 */
package cz.valdarel.shared.model.feature.notification.domain

import kotlinx.datetime.LocalDateTime

data class UserNotification(
    val id: String,
    val title: String,
    val description: String,
    val edeeEventId: Long?,
    val sendTime: LocalDateTime,
    val imageUrl: String?,
    val actionLink: String?,
)
