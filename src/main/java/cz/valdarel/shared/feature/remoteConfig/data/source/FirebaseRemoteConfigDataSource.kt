/*
 * Contract for reading one boolean feature flag by key, wrapped in Result.
 */
package cz.valdarel.shared.feature.remoteConfig.data.source

import cz.valdarel.shared.base.Result

interface FirebaseRemoteConfigDataSource {

    suspend fun isFeatureFlagEnabled(key: String): Result<Boolean>
}
