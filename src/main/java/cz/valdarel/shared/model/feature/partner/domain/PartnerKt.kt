/*
 * Defines read-only maps from short partner keys to resource-name strings, one map per category,
 * and turns them into Partner lists. Partners calls toPartners once per map with the matching
 * PartnerType. The JvmName annotation makes Java callers see these top-level members in the class
 * PartnerKt.
 */
@file:JvmName("PartnerKt")

package cz.valdarel.shared.model.feature.partner.domain

/**
 * Each map keeps insertion order, and toPartners carries that order into the list it builds. Only
 * the values reach a Partner, because toPartners ignores the keys.
 */
val titlePartners = mapOf(
    "adidas" to "partner_adidas",
    "mattoni" to "partner_mattoni",
    "dm" to "partner_dm",
    "generali" to "partner_generali",
    "birell" to "partner_birell",
    "unicredit" to "partner_unicredit",
)

val patrons = mapOf(
    "aims" to "partner_aims",
    "cas" to "partner_cas",
    "ea" to "partner_ea",
    "ek" to "partner_ek",
    "kzn" to "partner_kzn",
    "praha" to "partner_praha",
    "wa" to "partner_wa",
    "cot" to "partner_cot",
    "nsa" to "partner_nsa",
)

val otherPartners = mapOf(
    "av" to "partner_av",
    "idc" to "partner_idc",
    "lavazza" to "partner_lavazza",
    "therabody" to "partner_therabody",
    "foopak" to "partner_foopak",
    "vfs" to "partner_vfs",
)

val officialMediaPartners = mapOf(
    "ct" to "partner_ct",
    "forbes" to "partner_forbes",
    "radiozurnal" to "partner_radiozurnal",
    "reporter" to "partner_reporter",
    "denik" to "partner_denik",
)

val officialPartners = mapOf(
    "ajeto" to "partner_ajeto",
    "hilton" to "partner_hilton",
    "letiste" to "partner_letiste",
    "kosik" to "partner_kosik",
    "hopi" to "partner_hopi",
    "garmin" to "partner_garmin",
    "johnny" to "partner_johnny",
    "komwag" to "partner_komwag",
    "vodafone" to "partner_vodafone",
)

/**
 * A value need not repeat its key, because the resource name is taken from the value exactly as
 * written.
 */
val mediaPartners = mapOf(
    "bcc" to "partner_bcc",
    "maxfun" to "partner_maxfun",
    "francouzska_komora" to "partner_fr_komora",
    "italska_komora" to "partner_it_komora",
    "prague_morning" to "partner_pm",
    "svet_behu" to "partner_svet_behu",
    "prague_daily" to "partner_prague_daily",
    "mediaboard" to "partner_mediaboard",
    "big_media" to "partner_big_media",
    "tschechien_news" to "partner_tschechien_news",
)

val institutionPartners = mapOf(
    "ftvs" to "partner_ftvs",
    "jaro" to "partner_jaro",
    "pct" to "partner_pct",
    "PH1" to "partner_ph1",
    "PH2" to "partner_ph2",
    "PH4" to "partner_ph4",
    "ph5" to "partner_ph5",
    "ph7" to "partner_ph7",
    "ph8" to "partner_ph8",
    "uk" to "partner_uk",
)

val projects = mapOf(
    "snv" to "partner_snv",
    "palestra" to "partner_palestra",
    "junior" to "partner_junior",
)

/**
 * Maps each entry, in map order, to a Partner with an empty name, the entry's value as
 * resourceName and the given type. The key is discarded, and an empty map gives an empty list. For
 * example, the pair "k" to "partner_k" yields Partner(name = "", resourceName = "partner_k",
 * type). Being internal, it can be called only within this module.
 */
internal fun Map<String, String>.toPartners(type: PartnerType) =
    entries.map { (key, value) ->
        Partner(
            name = "",
            resourceName = value,
            type = type
        )
    }
