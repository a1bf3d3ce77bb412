/*
 * Loads common info from the source once, converts it to the domain model, points its web view
 * URLs at the build's host and keeps that result in memory for later calls. The host follows the
 * build type reported by the app info provider. A source error is passed on and not cached, so the
 * next call asks the source again.
 */
package cz.valdarel.shared.feature.user.data.repository

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.common.provider.AppInfoProvider
import cz.valdarel.shared.di.BuildType
import cz.valdarel.shared.feature.user.data.source.CommonInfoSource
import cz.valdarel.shared.feature.user.domain.model.CommonInfo
import cz.valdarel.shared.feature.user.domain.model.WebViewUrl
import cz.valdarel.shared.feature.user.domain.repository.CommonRepository

internal class CommonRepositoryImpl (
    val source: CommonInfoSource,
    private val apiInfoProvider: AppInfoProvider
) : CommonRepository {

    /**
     * Stays null until the first successful load; once set, it is returned for the rest of this
     * instance's life without calling the source.
     */
    private var cachedCommonInfo: CommonInfo? = null

    override val baseUrlHost: String
        get() = when(apiInfoProvider.buildType) {
            BuildType.Debug,
            BuildType.Alpha -> "staging.app-backend.example"
            BuildType.Beta,
            BuildType.Release -> "live.app-backend.example"
        }

    override suspend fun getCommonInfo(): Result<CommonInfo> {

        cachedCommonInfo?.let { return Result.Success(it) }

        return when (val commonInfoResult = source.getCommonInfo()) {
            is Result.Error -> Result.Error(commonInfoResult.error)
            is Result.Success -> {
                val commonInfo = commonInfoResult.data.toDomain()
                // The rewritten copy is what gets cached, so cached URLs already carry the build's
                // host.
                cachedCommonInfo = updateUrls(commonInfo)
                // The non-null assertion holds because the field was assigned on the line above.
                Result.Success(cachedCommonInfo!!)
            }
        }
    }

    // Points the web view URLs at the host of the current build type.
    private fun updateUrls(commonInfo: CommonInfo): CommonInfo {
        val webViewUrls = commonInfo.webviewUrls
        val updatedUrls = mutableListOf<WebViewUrl>()
        for(url in webViewUrls){
            val newUrl = url.address.replace("live.app-backend.example", baseUrlHost)
            updatedUrls += url.copy(address = newUrl)
        }
        return commonInfo.copy(webviewUrls = updatedUrls)
    }
}
