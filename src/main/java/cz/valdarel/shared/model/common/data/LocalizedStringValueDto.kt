/*
 * Holds texts keyed by language code and turns them into a LocalizedStringValue by passing its map
 * to the constructor.
 */
package cz.valdarel.shared.model.common.data

import cz.valdarel.shared.model.common.domain.LocalizedStringValue

data class LocalizedStringValueDto(
    val values: Map<String, String> = emptyMap(),
) {
    fun toDomain() = LocalizedStringValue(values)
}
