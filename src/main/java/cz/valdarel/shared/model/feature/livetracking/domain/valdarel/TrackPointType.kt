/*
 * Lists the kinds of track point. Declaration order matters, because TrackEvent sorts split points
 * by it.
 */
package cz.valdarel.shared.model.feature.livetracking.domain.valdarel

enum class TrackPointType {
    MUSIC, START, SPLITFM, SPLITHM, SPLIT5, SPLIT10, SPLIT15, SPLIT20, SPLIT25, SPLIT30, SPLIT35, SPLIT40,
    REFRESH, SPONGE, WC, MEDIC, TECHNICAL, EXPO, BUS, SIGHT, COURSE, BAG, CHANGE, SHOWER, PARK, MEDAL, PARKING, PARTNERS, AWARD, LINEUP, UNKNOWN, RUNNER;

    companion object {
        /**
         * Upper-cases the input before matching names, so "wc" gives WC. Unmatched input gives
         * UNKNOWN.
         */
        fun toValue(value: String): TrackPointType {
            return values()
                .firstOrNull { value.uppercase() == it.name }
                ?: UNKNOWN
        }
    }
}
