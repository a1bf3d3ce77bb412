/*
 * Pairs a web view URL type with its address string.
 */
package cz.valdarel.shared.feature.user.domain.model

data class WebViewUrl(
    val id: WebViewUrlType,
    val address: String
)
