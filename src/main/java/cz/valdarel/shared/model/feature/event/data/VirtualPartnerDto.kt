package cz.valdarel.shared.model.feature.event.data

import cz.valdarel.shared.model.feature.event.domain.VirtualPartner

data class VirtualPartnerDto(
    val targetPageTreeSourceId: Long = -1L,
    val name: String = "",
    val lng: String = "",
    val content: String = "",
    val contentImageUrl: String = "",
    val logoUrl: String = ""
) {
    /**
     * Nothing is converted or checked here, so default values pass straight through.
     */
    fun toDomain(): VirtualPartner {
        return VirtualPartner(
            targetPageTreeSourceId = targetPageTreeSourceId,
            name = name,
            lng = lng,
            content = content,
            contentImageUrl = contentImageUrl,
            logoUrl = logoUrl
        )
    }
}
