/*
 * Extends the in-memory cookie list by copying each cookie into two places: the Android WebView
 * cookie store and the JVM-wide java.net cookie store. WebView and java.net HTTP code can then
 * both read it. Construction installs a default CookieManager for the whole process that accepts
 * every cookie. setGlobalCookies requires that default to still be a CookieManager.
 */
package cz.valdarel.shared.common.providers

import android.os.Build

import cz.valdarel.shared.common.provider.CookiesProvider

import io.ktor.http.Cookie

import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.HttpCookie
import java.net.URI
import java.net.URISyntaxException

class AndroidCookiesProvider: CookiesProvider() {

    init {
        // This replaces any default handler already set for the process. Each new instance
        // installs a fresh, empty manager.
        CookieHandler.setDefault(CookieManager().apply { setCookiePolicy(CookiePolicy.ACCEPT_ALL) })
    }

    @Throws(URISyntaxException::class)
    override fun setGlobalCookies(cookies: List<Cookie>) {
        super.setGlobalCookies(cookies)

        // Throws ClassCastException if another default handler was set after this instance was
        // created.
        val cookieManager = CookieHandler.getDefault() as CookieManager
        cookies.forEach { cookie ->
            // need to add cookie to system cookie records
            android.webkit.CookieManager.getInstance().setCookie("service.example", "${cookie.name}=${cookie.value}")
            android.webkit.CookieManager.getInstance().setCookie(cookie.domain, "${cookie.name}=${cookie.value}")
            android.webkit.CookieManager.getInstance().flush()

            // URI(cookie.domain) throws URISyntaxException on a malformed domain, hence the
            // @Throws. HttpOnly is copied only on API 24 and above.
            cookieManager.cookieStore.add(URI(cookie.domain), HttpCookie(cookie.name, cookie.value).apply {
                path = cookie.path
                domain = cookie.domain
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    isHttpOnly = cookie.httpOnly
                }
            }).also {
                cookieManager.cookieStore.add(URI("service.example"), HttpCookie(cookie.name, cookie.value).apply {
                    path = cookie.path
                    domain = "service.example"
                })
            }
        }
    }
}
