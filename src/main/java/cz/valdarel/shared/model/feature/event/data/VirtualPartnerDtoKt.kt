@file:JvmName("VirtualPartnerDtoKt")

package cz.valdarel.shared.model.feature.event.data

import cz.valdarel.shared.model.feature.event.domain.VirtualPartner

val VirtualPartner.asDto
    get() =
        VirtualPartnerDto(
            targetPageTreeSourceId = targetPageTreeSourceId,
            name = name,
            lng = lng,
            content = content,
            contentImageUrl = contentImageUrl,
            logoUrl = logoUrl
        )
