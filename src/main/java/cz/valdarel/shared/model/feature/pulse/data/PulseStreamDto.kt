/*
 * Decodes a pulse stream's JSON via kotlinx.serialization and converts it to the domain
 * PulseStream through getAsDomain.
 */
package cz.valdarel.shared.model.feature.pulse.data

import cz.valdarel.shared.model.feature.pulse.domain.PulseStream
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id is required; absent text fields decode as empty strings, yet an explicit JSON null still
 * gives null for the nullable ones.
 */
@Serializable
data class PulseStreamDto(
    val id: String,
    val title: String = "",
    val description: String? = "",
    @SerialName("approximate_location")
    val approximateLocation: String? = "",
    val latitude: Double? = null,
    val longitude: Double? = null,
    @SerialName("thumbnail")
    val thumbnailUrl: String? = null,
    @SerialName("playback_url")
    val playbackUrl: String? = null,
    val channel: Channel? = null,
    val official: Boolean = false
) {
    @Serializable
    data class Channel(
        @SerialName("hero_photo") val heroPhoto: Photo,
    ) {
        /**
         * All three sizes must be present or decoding fails, though getAsDomain reads only small.
         */
        @Serializable
        data class Photo(val original: String, val small: String, val cropped: String)
    }

    /**
     * Null description or location become empty strings, and a missing channel leaves
     * heroPhotoUrl null.
     */
    fun getAsDomain() = PulseStream(
        id = this.id,
        title = this.title,
        desc = this.description.orEmpty(),
        approximateLocation = this.approximateLocation.orEmpty(),
        latitude = this.latitude,
        longitude = this.longitude,
        thumbnailUrl = this.thumbnailUrl,
        playbackUrl = this.playbackUrl,
        heroPhotoUrl = this.channel?.heroPhoto?.small
    )
}
