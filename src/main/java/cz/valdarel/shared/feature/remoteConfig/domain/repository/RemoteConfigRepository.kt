/*
 * Domain contract the use case calls to read a feature flag by key.
 */
package cz.valdarel.shared.feature.remoteConfig.domain.repository

import cz.valdarel.shared.base.Result

interface RemoteConfigRepository {

    suspend fun isFeatureFlagEnabled(key: String): Result<Boolean>
}
