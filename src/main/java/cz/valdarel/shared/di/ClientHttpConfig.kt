package cz.valdarel.shared.di

import io.ktor.http.URLProtocol

/**
 * Connection settings for one backend; every subtype fixes the port to 443.
 */
sealed class ClientHttpConfig(
    val baseUrl: String,
    val hostname: String,
    val port: Int,
    val urlProtocol: URLProtocol,
) {
    /**
     * The subtype name records the build flavour; the values come from the caller.
     */
    class Debug(baseUrl: String, hostname: String, protocol: URLProtocol): ClientHttpConfig(baseUrl, hostname, 443, protocol)
    class Alpha(baseUrl: String, hostname: String, protocol: URLProtocol): ClientHttpConfig(baseUrl, hostname, 443, protocol)
    class Beta(baseUrl: String, hostname: String, protocol: URLProtocol): ClientHttpConfig(baseUrl, hostname, 443, protocol)
    class Release(baseUrl: String, hostname: String, protocol: URLProtocol): ClientHttpConfig(baseUrl, hostname, 443, protocol)
}
