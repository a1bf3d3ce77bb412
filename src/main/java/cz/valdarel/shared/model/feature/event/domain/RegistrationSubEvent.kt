/*
 * Bundles a sub-event with its parent and sub-event ids, an optional registration link and the
 * user's registration record, if one exists.
 */
package cz.valdarel.shared.model.feature.event.domain

data class RegistrationSubEvent(
    val eventId: Long,
    val subEventId: Long,
    val subEvent: EventV2.SubEventV2,
    val registrationUrl: String?,
    val userRegisteredSubEvent: UserRegistrationRecord?,
) {

    data class UserRegistrationRecord(
        val date: String,
        val subeventId: Int,
        val runnerId: Int,
        val title: String,
        val type: String,
    )

    /**
     * True whenever a record is present, whatever that record contains.
     */
    val isUserRegistered: Boolean
        get() = userRegisteredSubEvent != null

}
