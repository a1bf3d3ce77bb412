/*
 * Extension property mapping a Location to a LocationDto with the same coordinates.
 */
@file:JvmName("LocationDtoKt")

package cz.valdarel.shared.model.common.data

import cz.valdarel.shared.model.common.domain.Location

val Location.asDto
    get() = LocationDto(lat, lng)
