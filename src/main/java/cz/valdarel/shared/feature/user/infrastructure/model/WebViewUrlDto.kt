package cz.valdarel.shared.feature.user.infrastructure.model

import cz.valdarel.shared.feature.user.domain.model.WebViewUrl
import cz.valdarel.shared.feature.user.domain.model.WebViewUrlType
import kotlinx.serialization.Serializable

@Serializable
data class WebViewUrlDto(
    val id: String,
    val address: String
) {
    /**
     * Never fails on an unexpected id, because the helper falls back to UNKNOWN.
     */
    fun toDomain(): WebViewUrl {
        return WebViewUrl(
            toUrlType(id),
            address
        )
    }

    private fun toUrlType(id: String): WebViewUrlType {
        // Matching is exact, so "Results" or "results " gives UNKNOWN, and "results-detail" is a
        // separate key from "results".
        return when (id) {
            "registration" -> WebViewUrlType.REGISTRATION
            "myRace-before" -> WebViewUrlType.MYRACE_BEFORE
            "myRace-archive" -> WebViewUrlType.MYRACE_ARCHIVE
            "eshop-basket" -> WebViewUrlType.ESHOP_BASKET
            "cookBook" -> WebViewUrlType.COOK_BOOK
            "aboutValdarel" -> WebViewUrlType.ABOUT_VALDAREL
            "runningLeague" -> WebViewUrlType.RUNNING_LEAGUE
            "faq" -> WebViewUrlType.FAQ
            "lostPassword" -> WebViewUrlType.LOST_PASSWORD
            "conditionsRunnersID" -> WebViewUrlType.CONDITIONS_RUNNERS_ID
            "results-detail" -> WebViewUrlType.RESULTS_DETAIL
            "results" -> WebViewUrlType.RESULTS
            "editProfile" -> WebViewUrlType.EDIT_PROFILE
            else -> WebViewUrlType.UNKNOWN
        }
    }
}
