package cz.valdarel.shared.di

import io.ktor.http.URLProtocol
import java.net.URI

const val BASE_URL_PROPERTY = "valdarel.api.baseUrl"

/**
 * Connection settings for one backend; every subtype fixes the port to 443.
 */
sealed class ClientHttpConfig(
    baseUrl: String,
    val hostname: String,
    val port: Int,
    val urlProtocol: URLProtocol,
) {
    /**
     * The given URL, or the same path on the server that the system property valdarel.api.baseUrl
     * names (e.g. http://127.0.0.1:8080), which then serves every client.
     */
    val baseUrl: String = System.getProperty(BASE_URL_PROPERTY)?.let { it.trimEnd('/') + URI(baseUrl).rawPath } ?: baseUrl

    /**
     * The subtype name records the build flavour; the values come from the caller.
     */
    class Debug(baseUrl: String, hostname: String, protocol: URLProtocol): ClientHttpConfig(baseUrl, hostname, 443, protocol)
    class Alpha(baseUrl: String, hostname: String, protocol: URLProtocol): ClientHttpConfig(baseUrl, hostname, 443, protocol)
    class Beta(baseUrl: String, hostname: String, protocol: URLProtocol): ClientHttpConfig(baseUrl, hostname, 443, protocol)
    class Release(baseUrl: String, hostname: String, protocol: URLProtocol): ClientHttpConfig(baseUrl, hostname, 443, protocol)
}
