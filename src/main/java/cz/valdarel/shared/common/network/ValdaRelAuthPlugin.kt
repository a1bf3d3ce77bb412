/*
 * Ktor client plugin that adds a session id header to each request. On a 419 response it calls the
 * configured refresh callback and resends the same request once with the new id. The second
 * response is returned without being checked.
 */
package cz.valdarel.shared.common.network

import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.Send
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers

val ValdaRelAuthPlugin: ClientPlugin<AuthPluginConfig> = createClientPlugin(
    name = "ValdaRelAuthPlugin",
    createConfiguration = { AuthPluginConfig() }
) {
    val getSessionId = pluginConfig.sessionId
    val refreshCredentials = pluginConfig.refreshCredentials

    on(Send) { request ->
        request.setAuthHeaders(getSessionId, "x-session-id")
        val originalCall = proceed(request)

        // Any status other than 419 returns the first call untouched.
        if (originalCall.response.status.value != 419) return@on originalCall

        // Session expired: refresh the credentials and retry once with the new session id
        refreshCredentials()
        request.setAuthHeaders(getSessionId, "x-session-id")
        proceed(request)
    }
}

private suspend fun HttpRequestBuilder.setAuthHeaders(sessionId: (suspend () -> String?), authHeader: String) {
    // A null id leaves the headers as they are, so on the retry the old session id header is sent
    // again.
    val sessionId = sessionId() ?: return
    headers {
        if (contains(authHeader)) {
            remove(authHeader)
        }
        this.append(authHeader, sessionId)
    }
}
