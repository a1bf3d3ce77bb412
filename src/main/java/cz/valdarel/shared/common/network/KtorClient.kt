package cz.valdarel.shared.common.network

import cz.valdarel.shared.common.provider.AppInfoProvider
import cz.valdarel.shared.di.ClientHttpConfig
import cz.valdarel.shared.feature.auth.data.source.UserAuthSource
import io.ktor.client.HttpClient
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.cookies.HttpCookies
import io.ktor.client.plugins.defaultRequest
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * Builds a backend client on top of the platform client: JSON both ways, cookies kept, non-2xx
 * answers thrown as ResponseException, relative URLs resolved against the config's base URL, and
 * the user's session sent in the x-session-id header.
 */
internal object KtorClient {
    fun init(
        appInfoProvider: AppInfoProvider,
        tokenSource: UserAuthSource,
        engine: HttpClient,
        config: ClientHttpConfig,
    ): HttpClient = engine.config {
        expectSuccess = true
        install(ContentNegotiation) {
            json(Json { ignoreUnknownKeys = true })
        }
        install(HttpCookies)
        install(ValdaRelAuthPlugin) {
            sessionId = { tokenSource.getUserSessionId() }
            refreshCredentials = { tokenSource.refreshCredentials().getOrNull() }
        }
        defaultRequest {
            url(config.baseUrl)
            contentType(ContentType.Application.Json)
        }
    }
}
