/*
 * Immutable value tying a subevent id to a runner id, date, title and type.
 */
package cz.valdarel.shared.feature.user.domain.model

data class RegisteredSubevent(
    val date: String,
    val subeventId: Int,
    val runnerId: Int,
    val title: String,
    val type: String
)
