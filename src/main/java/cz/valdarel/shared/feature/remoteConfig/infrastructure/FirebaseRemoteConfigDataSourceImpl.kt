/*
 * Reads a flag from the Firebase Remote Config singleton and always returns it as Result.Success.
 */
package cz.valdarel.shared.feature.remoteConfig.infrastructure

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.remoteConfig.data.source.FirebaseRemoteConfigDataSource

class FirebaseRemoteConfigDataSourceImpl : FirebaseRemoteConfigDataSource {

    override suspend fun isFeatureFlagEnabled(key: String): Result<Boolean> {
        // No fetch or activate is triggered here, so the value comes from whatever config is
        // already active.
        val config = Firebase.remoteConfig
        return Result.Success(
            data = config.getBoolean(key),
        )
    }
}
