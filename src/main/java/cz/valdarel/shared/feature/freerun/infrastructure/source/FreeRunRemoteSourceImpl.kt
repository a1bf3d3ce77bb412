/*
 * Fetches free-run tracks and coaches over HTTP with a Ktor client resolved from Koin, decoding
 * bodies into DTOs and wrapping outcomes in Result. Each request runs inside safeApiCall. The
 * track list maps success and error payloads itself through doAction, while the single-item calls
 * turn server and client error exceptions into not-found errors.
 */
package cz.valdarel.shared.feature.freerun.infrastructure.source

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.common.error.FreeRunError
import cz.valdarel.shared.common.network.ClientErrorException
import cz.valdarel.shared.common.network.ErrorResponseBody
import cz.valdarel.shared.common.network.ServerErrorException
import cz.valdarel.shared.common.network.doAction
import cz.valdarel.shared.common.network.getBody
import cz.valdarel.shared.feature.freerun.data.model.FreeRunTrackDto
import cz.valdarel.shared.feature.freerun.data.model.FreeRunTracksDto
import cz.valdarel.shared.feature.freerun.data.source.FreeRunRemoteSource
import cz.valdarel.shared.feature.user.infrastructure.model.UserDto

import io.ktor.client.HttpClient
import io.ktor.client.request.parameter
import io.ktor.client.request.url

import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

internal class FreeRunRemoteSourceImpl : FreeRunRemoteSource, KoinComponent {

    /**
     * Resolved from Koin on every access rather than cached, so each request uses whatever client
     * is registered under that qualifier at call time.
     */
    private val httpClient: HttpClient
        get() = getKoin().get(named("FG_API_CLIENT"))

    override suspend fun getAllFreeRunTrack(): Result<List<FreeRunTrackDto>> = safeApiCall {
        // A null data list becomes an empty list on success. On error, the payload's list (or an
        // empty list) is forwarded, and null is forwarded when there is no payload.
        httpClient.getBody<FreeRunTracksDto, ErrorResponseBody> {
            url("tracks")
            // Only the first page is requested, so at most 500 tracks come back.
            parameter("page", "1")
            parameter("per_page", "500")
        }.doAction(
            onSuccess = { success -> Result.Success(success.data ?: emptyList()) },
            onError = { error, data -> Result.Error(error, data?.let { it.data ?: emptyList() }) },
        )
    }

    // HTTP 4xx/5xx responses are reported as a missing track.
    override suspend fun getFreeRunTrack(id: Long): Result<FreeRunTrackDto> = try {
        // Only ServerErrorException and ClientErrorException escaping safeApiCall are mapped here,
        // and any other exception propagates to the caller.
        safeApiCall {
            httpClient.getBody<FreeRunTrackDto, ErrorResponseBody> {
                url("tracks/$id")
            }
        }
    } catch (e: ServerErrorException) {
        Result.Error(FreeRunError.FreeRunTrackNotFound(e))
    } catch (e: ClientErrorException) {
        Result.Error(FreeRunError.FreeRunTrackNotFound(e))
    }

    // HTTP 4xx/5xx responses are reported as a missing coach.
    override suspend fun getFreeRunCoach(id: Long): Result<UserDto> = try {
        // Same mapping as getFreeRunTrack, with the caught exception passed into
        // FreeRunCoachNotFound.
        safeApiCall {
            httpClient.getBody<UserDto, ErrorResponseBody> {
                url("coaches/$id")
            }
        }
    } catch (e: ServerErrorException) {
        Result.Error(FreeRunError.FreeRunCoachNotFound(e))
    } catch (e: ClientErrorException) {
        Result.Error(FreeRunError.FreeRunCoachNotFound(e))
    }
}
