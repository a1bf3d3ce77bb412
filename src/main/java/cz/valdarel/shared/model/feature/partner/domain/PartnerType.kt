/*
 * Lists the categories used to group partners, which typedItems uses as its keys.
 */
package cz.valdarel.shared.model.feature.partner.domain

enum class PartnerType {
    TitlePartner,
    OfficialPartner,
    OfficialMediaPartner,
    MediaPartner,
    SpecialProjects,
    Patrons,
    InstitutionPartners,
    Suppliers,
    Other
}
