/*
 * Holds the REST API URL and web view URLs, empty by default.
 */
package cz.valdarel.shared.feature.user.domain.model

data class CommonInfo(
    val restApiUrl: String,
    val webviewUrls: List<WebViewUrl> = listOf()
)
