/*
 * Optional latitude and longitude, both null by default, convertible to the Location domain type.
 */
package cz.valdarel.shared.model.common.data

import cz.valdarel.shared.model.common.domain.Location

data class LocationDto(
    val lat: Double? = null,
    val lng: Double? = null,
) {
    fun toDomain() = Location(lat, lng)
}
