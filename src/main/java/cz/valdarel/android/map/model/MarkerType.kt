/*
 * Kinds of marker a MarkerData entry can carry, including NONE.
 */
package cz.valdarel.android.map.model

enum class MarkerType {
    SPLIT_POINT,
    CIRCLE,
    CLASSIC,
    RUNNER,
    NONE
}
