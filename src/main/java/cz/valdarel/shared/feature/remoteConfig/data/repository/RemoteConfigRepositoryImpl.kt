/*
 * Implements the domain remote-config repository by handing each flag lookup to the Firebase
 * remote-config data source.
 */
package cz.valdarel.shared.feature.remoteConfig.data.repository

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.remoteConfig.data.source.FirebaseRemoteConfigDataSource
import cz.valdarel.shared.feature.remoteConfig.domain.repository.RemoteConfigRepository

internal class RemoteConfigRepositoryImpl(
    private val remoteSource: FirebaseRemoteConfigDataSource
) : RemoteConfigRepository {
    /**
     * The key and the source's Result pass through unchanged, with no caching or default applied.
     */
    override suspend fun isFeatureFlagEnabled(key: String): Result<Boolean> =
        remoteSource.isFeatureFlagEnabled(key)
}
