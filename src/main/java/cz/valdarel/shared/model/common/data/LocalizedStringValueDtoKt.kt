/*
 * Extension property turning a LocalizedStringValue back into its DTO; JvmName sets the Java
 * facade class name.
 */
@file:JvmName("LocalizedStringValueDtoKt")

package cz.valdarel.shared.model.common.data

import cz.valdarel.shared.model.common.domain.LocalizedStringValue

val LocalizedStringValue.asDto
    get() = LocalizedStringValueDto(values)
