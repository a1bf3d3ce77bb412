package cz.valdarel.shared.feature.user.infrastructure.model

import cz.valdarel.shared.feature.user.domain.model.RegisteredSubevent
import cz.valdarel.shared.feature.user.domain.model.User
import kotlinx.serialization.Serializable

@Serializable
data class UserDto(
    val id: Long? = null,
    val archiveNotEmpty: Boolean? = false,
    val coach: Boolean? = false,
    val firstName: String? = null,
    val image: String? = null,
    val lastName: String? = null,
    val registeredSubevents: List<RegisteredSubeventDto>? = emptyList(),
    val runnersId: String? = "",
    val totalPoints: Long = 0,
    val totalKm: Long = 0,
    val bestHalfMarathon: String = "0",
    val bestMarathon: String = "0",
    val description: String = "",
    val email: String = ""
) {
    /**
     * An explicit null in the input still arrives here as null, so each nullable field is
     * coalesced. The id field stays nullable and passes through unchanged.
     */
    fun toDomain(): User =
        User(
            id = id,
            archiveNotEmpty = archiveNotEmpty ?: false,
            coach = coach ?: false,
            email = email,
            firstName = firstName ?: "",
            image = image ?: "",
            lastName = lastName ?: "",
            registeredSubevents =
                registeredSubevents?.map {
                    // Each subevent is copied field by field, and the DTO's id becomes subeventId.
                    // A null list maps to an empty one.
                    RegisteredSubevent(
                        date = it.date,
                        subeventId = it.id,
                        runnerId = it.runnerId,
                        title = it.title,
                        type = it.type
                    )
                } ?: emptyList(),
            runnersId = runnersId ?: "",
            totalPoints = totalPoints,
            totalKm = totalKm,
            bestHalfMarathon = bestHalfMarathon,
            bestMarathon = bestMarathon,
            description = description
        )
}
