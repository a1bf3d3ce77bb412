/*
 * Describes one stream. The id, the nullable coordinates and the nullable URLs have no defaults,
 * so every caller must pass them.
 */
package cz.valdarel.shared.model.feature.pulse.domain

data class PulseStream(
    val id: String,
    val title: String = "",
    val desc: String = "",
    val approximateLocation: String = "",
    val latitude: Double?,
    val longitude: Double?,
    val thumbnailUrl: String?,
    val playbackUrl: String?,
    val heroPhotoUrl: String?
)
