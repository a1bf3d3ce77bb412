/*
 * A latitude and longitude pair in which either value may be null.
 */
package cz.valdarel.shared.model.common.domain

data class Location(
    val lat: Double?,
    val lng: Double?,
)
