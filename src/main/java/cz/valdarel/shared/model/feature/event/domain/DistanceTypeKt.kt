/*
 * Maps each DistanceType to a whole-meter length; the half marathon is truncated.
 */
@file:JvmName("DistanceTypeKt")

package cz.valdarel.shared.model.feature.event.domain

fun DistanceType.toMeters(): Long = when(this) {
    DistanceType.MARATHON -> 42195
    DistanceType.HALF_MARATHON -> 21097
}
