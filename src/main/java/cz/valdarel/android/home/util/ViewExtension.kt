/*
 * Maps each PartnerType to the string resource id of its partner section title. The when has no
 * else branch, so a new PartnerType value will not compile until it gets its own resource here.
 */
package cz.valdarel.android.home.util

import cz.valdarel.android.feature.home.R
import cz.valdarel.shared.model.feature.partner.domain.PartnerType

fun getPartnersTypeTitle(partnerType: PartnerType): Int {
    return when (partnerType) {
        PartnerType.TitlePartner -> R.string.title_partners
        PartnerType.OfficialPartner -> R.string.official_partner
        PartnerType.OfficialMediaPartner -> R.string.official_medial_partners
        PartnerType.MediaPartner -> R.string.media_partners
        PartnerType.SpecialProjects -> R.string.spceial_projects_partners
        PartnerType.Patrons -> R.string.patrons_partners
        PartnerType.InstitutionPartners -> R.string.institution_partners
        PartnerType.Suppliers -> R.string.suppliers_partners
        PartnerType.Other -> R.string.other_partners
    }
}
