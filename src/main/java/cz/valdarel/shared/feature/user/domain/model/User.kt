/*
 * User profile model; most fields are read-only, but both totals and both best times can change
 * after construction.
 */
package cz.valdarel.shared.feature.user.domain.model

data class User(
    val id: Long?,
    val archiveNotEmpty: Boolean,
    val coach: Boolean,
    val firstName: String,
    val image: String,
    val lastName: String,
    val registeredSubevents: List<RegisteredSubevent>,
    val runnersId: String,
    var totalPoints: Long,
    var totalKm: Long,
    var bestHalfMarathon: String = "",
    var bestMarathon: String = "",
    val description: String = "",
    val email: String = ""
)
