package cz.valdarel.shared.di

import cz.valdarel.shared.common.provider.AppInfoProvider
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders

/**
 * The platform's HTTP clients (OkHttp engine) that KtorClient builds the backend clients on.
 */
object Platform {
    /** Asks for answers in the app's language. */
    fun getPlatformHttpClient(appInfoProvider: AppInfoProvider): HttpClient = HttpClient(OkHttp) {
        defaultRequest {
            header(HttpHeaders.AcceptLanguage, appInfoProvider.language)
        }
    }

    val tdsPlatformClient: HttpClient
        get() = HttpClient(OkHttp)
}
