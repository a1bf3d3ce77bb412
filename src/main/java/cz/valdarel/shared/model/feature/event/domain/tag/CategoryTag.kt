/*
 * Names the information categories and converts strings to them; toValue is lenient about case,
 * while contains needs an exact match.
 */
package cz.valdarel.shared.model.feature.event.domain.tag

enum class CategoryTag {
    CATEGORY_BASIC,
    CATEGORY_RACE,
    CATEGORY_TRAFFIC,
    CATEGORY_SCHEDULE,
    CATEGORY_MEDICAL,
    CATEGORY_USER_CARE,
    CATEGORY_TIPS,
    CATEGORY_VIRTUAL_PARTNERS;

    companion object {
        /**
         * The input is uppercased before matching, so "category_race" gives CATEGORY_RACE; an
         * empty or unknown string gives CATEGORY_BASIC.
         */
        fun toValue(value: String): CategoryTag {
            val enumValue = CategoryTag.values().find { value.uppercase() == it.name }
            return enumValue ?: CATEGORY_BASIC
        }

        /**
         * valueOf is case-sensitive and throws on unknown names, so "category_race" yields false
         * here although toValue accepts it.
         */
        fun contains(value: String): Boolean {
            return try {
                CategoryTag.values().contains(CategoryTag.valueOf(value))
            } catch (e: Exception) {
                false
            }
        }
    }
}
