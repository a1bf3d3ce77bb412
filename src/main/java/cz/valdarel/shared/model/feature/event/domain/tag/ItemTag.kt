/*
 * Names the kinds of information item and converts strings to them; unknown input maps to
 * ITEM_OTHER rather than failing.
 */
package cz.valdarel.shared.model.feature.event.domain.tag

enum class ItemTag {
    ITEM_NAME,
    ITEM_DATE,
    ITEM_ADDRESS,
    ITEM_ADDRESS_GPS,
    ITEM_PEREX,
    ITEM_DESCRIPTION,
    ITEM_TRACK,
    ITEM_PICKUP_NUMBER,
    ITEM_CONFIRM_NUMBER,
    ITEM_RACE_RULES,
    ITEM_TIME_LIMIT,
    ITEM_RACE_CORRIDOR,
    ITEM_PACEMAKERS,
    ITEM_GET_TO_START,
    ITEM_PUBLIC_TRANSPORT,
    ITEM_PARKING,
    ITEM_MEDICAL_STATION,
    ITEM_HEALTH_STATE,
    ITEM_HEALTH_INFO,
    ITEM_CONDUCTORS,
    ITEM_TOILETS,
    ITEM_RUNNER_SERVICE,
    ITEM_STORAGE,
    ITEM_REFRESHMENT,
    ITEM_MEDALS,
    ITEM_RESULTS,
    ITEM_PHOTOS,
    ITEM_OTHER;

    companion object {
        /**
         * "item_date" uppercases to ITEM_DATE and matches; an empty or unrecognised string also
         * yields ITEM_OTHER, so the result alone cannot show whether the input was valid.
         */
        fun toValue(value: String): ItemTag {
            val enumValue = ItemTag.values().find { value.uppercase() == it.name }
            return enumValue ?: ITEM_OTHER
        }

        /**
         * Only exact constant names pass: valueOf throws for lowercase or unknown strings, and the
         * catch turns that into false, so "item_date" gives false while "ITEM_DATE" gives true.
         */
        fun contains(value: String): Boolean {
            return try {
                ItemTag.values().contains(ItemTag.valueOf(value))
            } catch (e: Exception) {
                false
            }
        }
    }
}
