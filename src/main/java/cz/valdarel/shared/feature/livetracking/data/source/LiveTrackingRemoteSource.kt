/*
 * Declares a suspending remote lookup that turns a kml string into a TrackEventDto result.
 */
package cz.valdarel.shared.feature.livetracking.data.source

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.model.feature.livetracking.data.valdarel.TrackEventDto

interface LiveTrackingRemoteSource {

    suspend fun getTrackEvent(kml: String): Result<TrackEventDto>
}
