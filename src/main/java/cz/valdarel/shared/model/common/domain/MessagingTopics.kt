/*
 * Push-messaging topic names for platforms and languages, plus one topic per sub-event.
 */
package cz.valdarel.shared.model.common.domain

object MessagingTopics {
    const val iOS = "ios"
    const val android = "android"
    const val english = "english"
    private const val registeredSubEventPrefix = "subevent"

    fun registeredSubEvent(subEventId: Long): String {
        // For example, id 42 gives subevent_42.
        return "${registeredSubEventPrefix}_$subEventId"
    }
}
