/*
 * Fixed set of singleton categories, each pairing a CategoryTag with the item tags that belong
 * under it.
 */
package cz.valdarel.shared.model.feature.event.domain

import cz.valdarel.shared.model.feature.event.domain.tag.CategoryTag
import cz.valdarel.shared.model.feature.event.domain.tag.ItemTag

sealed class CategoryOrder(val tag: CategoryTag, val itemTags: List<ItemTag>) {
    /**
     * Every category except VirtualPartners shares the same allItemTags list, so their item tag
     * sets are identical.
     */
    object Basic: CategoryOrder(CategoryTag.CATEGORY_BASIC, allItemTags)
    object Medical: CategoryOrder(CategoryTag.CATEGORY_MEDICAL, allItemTags)
    object Race: CategoryOrder(CategoryTag.CATEGORY_RACE, allItemTags)
    object Schedule: CategoryOrder(CategoryTag.CATEGORY_SCHEDULE, allItemTags)
    object Tips: CategoryOrder(CategoryTag.CATEGORY_TIPS, allItemTags)
    object Traffic: CategoryOrder(CategoryTag.CATEGORY_TRAFFIC, allItemTags)
    object UserCare: CategoryOrder(CategoryTag.CATEGORY_USER_CARE, allItemTags)
    /**
     * VirtualPartners is the only entry whose itemTags list is empty.
     */
    object VirtualPartners: CategoryOrder(CategoryTag.CATEGORY_VIRTUAL_PARTNERS, emptyList())
}
