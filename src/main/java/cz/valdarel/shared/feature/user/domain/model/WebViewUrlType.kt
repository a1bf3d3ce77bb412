/*
 * Fourteen kinds that tag each WebViewUrl; UNKNOWN is last, with ordinal 13, so inserting members
 * before it shifts it.
 */
package cz.valdarel.shared.feature.user.domain.model

enum class WebViewUrlType {
    ESHOP_BASKET,
    LOST_PASSWORD,
    EDIT_PROFILE,
    RESULTS_DETAIL,
    MYRACE_BEFORE,
    REGISTRATION,
    RESULTS,
    MYRACE_ARCHIVE,
    RUNNING_LEAGUE,
    COOK_BOOK,
    FAQ,
    ABOUT_VALDAREL,
    CONDITIONS_RUNNERS_ID,
    UNKNOWN
}
