/*
 * Two race distance kinds; toMeters in DistanceTypeKt gives their lengths.
 */
package cz.valdarel.shared.model.feature.event.domain

enum class DistanceType {
    MARATHON, HALF_MARATHON
}
