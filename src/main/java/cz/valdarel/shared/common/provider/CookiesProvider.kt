/*
 * Keeps an in-memory cookie list that each setGlobalCookies call replaces completely. getCookies
 * returns that same live list, not a copy.
 */
package cz.valdarel.shared.common.provider

import io.ktor.http.Cookie

import java.net.URISyntaxException

open class CookiesProvider {
    private val savedCookies = mutableListOf<Cookie>()

    @Throws(URISyntaxException::class)
    open fun setGlobalCookies(cookies: List<Cookie>) {
        savedCookies.clear()
        savedCookies.addAll(cookies)
    }

    open fun getCookies(): List<Cookie> = savedCookies
}
