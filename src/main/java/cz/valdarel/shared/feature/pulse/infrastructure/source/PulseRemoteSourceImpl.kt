/*
 * Fetches the started streams of a pulse event over HTTP and wraps them in Result values. Both
 * fetches request the event's streams endpoint with status=started, decode an array, and then drop
 * streams whose playback URL points at YouTube. Client and server error exceptions become
 * NoActiveStreamsFound carrying that exception. The HTTP client is looked up from Koin by name on
 * every call.
 */
package cz.valdarel.shared.feature.pulse.infrastructure.source

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.common.error.PulseError
import cz.valdarel.shared.common.network.ClientErrorException
import cz.valdarel.shared.common.network.ServerErrorException
import cz.valdarel.shared.common.network.safeApiCall
import cz.valdarel.shared.feature.pulse.data.source.PulseRemoteSource
import cz.valdarel.shared.model.feature.pulse.data.PulseStreamDto
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class PulseRemoteSourceImpl: PulseRemoteSource, KoinComponent {
	override suspend fun getAllStartedStreams(pulseEventId: String): Result<List<PulseStreamDto>> = try {
		safeApiCall {
			getHttpClient().get("events/$pulseEventId/streams") {
				parameter("status", "started")
			}.body<Array<PulseStreamDto>>().toList().withoutUnsupported()
		}
	} catch (e: ClientErrorException) {
		Result.Error(PulseError.NoActiveStreamsFound(e))
	} catch (e: ServerErrorException) {
		Result.Error(PulseError.NoActiveStreamsFound(e))
	}

	override suspend fun getPrimaryStartedStream(pulseEventId: String): Result<PulseStreamDto> = try {
		safeApiCall {
			getHttpClient().get("events/$pulseEventId/streams?primary") {
				parameter("status", "started")
			}.body<Array<PulseStreamDto>>().toList().withoutUnsupported().let { streams ->
				if (streams.size > 1) { // with several streams take the official one, otherwise the only one
					// With three streams and none official this gives null, which ends in
					// NoActiveStreamsFound without a cause, as does an empty list after filtering.
					streams.firstOrNull { it.official }
				} else streams.firstOrNull()
			} ?: return Result.Error(PulseError.NoActiveStreamsFound())
		}
	} catch (e: ClientErrorException) {
		Result.Error(PulseError.NoActiveStreamsFound(e))
	} catch (e: ServerErrorException) {
		Result.Error(PulseError.NoActiveStreamsFound(e))
	}

	private fun getHttpClient(): HttpClient = getKoin().get(named("PULSE_API_CLIENT"))

	/**
	 * Streams with no playback URL are kept. The match is by substring, so any URL containing
	 * youtu.be anywhere, even in a query parameter, is dropped.
	 */
	private fun List<PulseStreamDto>.withoutUnsupported() = filter { streamDto ->
		streamDto.playbackUrl?.let { url ->
			unsupportedUrls.none { unsupported -> url.contains(unsupported) }
		} ?: true
	}

	companion object {
		private val unsupportedUrls = listOf("youtube.com", "youtu.be")
	}
}
