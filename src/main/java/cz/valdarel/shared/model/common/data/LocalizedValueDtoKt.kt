/*
 * Converts in both directions between LocalizedValue and LocalizedValueDto, and narrows a
 * map-based LocalizedStringValueDto to its Czech and English entries.
 */
@file:JvmName("LocalizedValueDtoKt")

package cz.valdarel.shared.model.common.data

import cz.valdarel.shared.model.common.domain.LocalizedValue

fun LocalizedValueDto.toDomain(): LocalizedValue {
    return LocalizedValue(cs, en)
}

fun LocalizedValue.asDto(): LocalizedValueDto = LocalizedValueDto(cs, en)

/**
 * Keys other than cs and en are dropped and a missing key becomes empty, e.g. {en=Hi, de=Hallo}
 * gives cs="" and en="Hi".
 */
fun LocalizedStringValueDto.toLocalizedValueDto(): LocalizedValueDto =
    LocalizedValueDto(values["cs"].orEmpty(), values["en"].orEmpty())
