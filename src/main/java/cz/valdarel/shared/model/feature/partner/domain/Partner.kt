/*
 * Pairs a partner's name and resource name with a category, Other by default.
 */
package cz.valdarel.shared.model.feature.partner.domain

data class Partner(
    val name: String,
    val resourceName: String,
    val type: PartnerType = PartnerType.Other,
)
