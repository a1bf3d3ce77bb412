/*
 * Holds a virtual partner's page data, with a plain-text view of its content.
 */
package cz.valdarel.shared.model.feature.event.domain

data class VirtualPartner(
    val targetPageTreeSourceId: Long,
    val name: String,
    val lng: String,
    val content: String,
    val contentImageUrl: String,
    val logoUrl: String
) {
    /**
     * Runs content through the stripHtml extension, then trims surrounding whitespace.
     */
    val contentStripped: String
        get() = content.stripHtml.trim()
}
