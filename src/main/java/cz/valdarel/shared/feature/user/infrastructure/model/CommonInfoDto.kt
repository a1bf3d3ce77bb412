package cz.valdarel.shared.feature.user.infrastructure.model

import cz.valdarel.shared.feature.user.domain.model.CommonInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CommonInfoDto(
    val restApiUrl: String,
    @SerialName("webviewUrls") val webViewUrls: List<WebViewUrlDto> = emptyList()
) {

    fun toDomain(): CommonInfo {
        return CommonInfo(
            restApiUrl = restApiUrl,
            webviewUrls = webViewUrls.map { it.toDomain() }
        )
    }
}
