/*
 * Builds the partner lists once, on first access to the object, by running each category map in
 * PartnerKt through toPartners.
 */
package cz.valdarel.shared.model.feature.partner.domain

object Partners {
    /**
     * Holds only the title partners, with the same entries as typedItems[TitlePartner] but built
     * as a separate list.
     */
    val items: List<Partner> = titlePartners.toPartners(PartnerType.TitlePartner)

    /**
     * mapOf keeps insertion order, so iteration returns the categories in the order written here.
     * Suppliers has no entry, so typedItems[PartnerType.Suppliers] returns null.
     */
    val typedItems: Map<PartnerType, List<Partner>> = mapOf(
        PartnerType.TitlePartner to titlePartners.toPartners(PartnerType.TitlePartner),
        PartnerType.OfficialPartner to officialPartners.toPartners(PartnerType.OfficialPartner),
        PartnerType.OfficialMediaPartner to officialMediaPartners.toPartners(PartnerType.OfficialMediaPartner),
        PartnerType.MediaPartner to mediaPartners.toPartners(PartnerType.MediaPartner),
        PartnerType.SpecialProjects to projects.toPartners(PartnerType.SpecialProjects),
        PartnerType.Patrons to patrons.toPartners(PartnerType.Patrons),
        PartnerType.InstitutionPartners to institutionPartners.toPartners(PartnerType.InstitutionPartners),
        PartnerType.Other to otherPartners.toPartners(PartnerType.Other),
    )
}
