/*
 * Registers the TDS results feature in Koin as lazily created singletons: a named HTTP client, the
 * remote source that uses it, the repository and the best-athletes use case. Each later definition
 * resolves the earlier ones through get(), and the bind calls let consumers request the
 * interfaces.
 */
package cz.valdarel.shared.feature.results

import cz.valdarel.shared.common.network.KtorClient
import cz.valdarel.shared.common.provider.AppInfoProvider
import cz.valdarel.shared.di.BuildType
import cz.valdarel.shared.di.ClientHttpConfig
import cz.valdarel.shared.di.Platform
import cz.valdarel.shared.feature.auth.data.source.UserAuthSource
import cz.valdarel.shared.feature.livetracking.domain.usecase.GetTdsEventActiveSplitsUseCase
import cz.valdarel.shared.feature.results.data.respository.TdsResultsRepositoryImpl
import cz.valdarel.shared.feature.results.data.source.TdsResultsRemoteSource
import cz.valdarel.shared.feature.results.domain.TdsResultsRepository
import cz.valdarel.shared.feature.results.domain.usecase.GetBestAthletesUseCase
import cz.valdarel.shared.feature.results.domain.usecase.GetBestAthletesUseCaseImpl
import cz.valdarel.shared.feature.results.infrastructure.source.TdsResultsRemoteSourceImpl

import io.ktor.client.HttpClient
import io.ktor.http.URLProtocol

import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Every build type maps to one HTTPS Release config on the TDS host, so the Debug default gives
 * the same result.
 */
private fun ktorTdsClientConfig(buildType: BuildType = BuildType.Debug): ClientHttpConfig {
    return when (buildType) {
        BuildType.Debug,
        BuildType.Alpha,
        BuildType.Beta,
        BuildType.Release,
        -> ClientHttpConfig.Release(
            baseUrl = "https://svc.tds-live.com/rest/jrest.svc/YOUR_TDS_API_KEY/en/",
            hostname = "svc.tds-live.com",
            protocol = URLProtocol.HTTPS,
        )
    }
}

/**
 * The qualifier is shared by the client definition and the remote source lookup; both must use it,
 * or resolution fails.
 */
const val TDS_API_CLIENT = "TDS_API_CLIENT"

val tdsResults = module {

    // ktor http client
    single<HttpClient>(named(TDS_API_CLIENT)) {
        // Needs UserAuthSource and AppInfoProvider to be defined elsewhere; the build type read
        // from AppInfoProvider picks the config.
        KtorClient.init(
            tokenSource = get<UserAuthSource>(),
            appInfoProvider = get<AppInfoProvider>(),
            engine = Platform.tdsPlatformClient,
            config = ktorTdsClientConfig(get<AppInfoProvider>().buildType),
        ).config { }
    }
    // remote source
    single<TdsResultsRemoteSource> {
        TdsResultsRemoteSourceImpl(
            httpClient = get(named(TDS_API_CLIENT)),
        )
    }

    // repository
    single {
        TdsResultsRepositoryImpl(
            source = get(),
        )
    } bind TdsResultsRepository::class

    // usecases
    single {
        // GetTdsEventActiveSplitsUseCase comes from the livetracking feature, so its definition
        // must also be registered in Koin.
        GetBestAthletesUseCaseImpl(
            repo = get<TdsResultsRepository>(),
            getTdsEventActiveSplits = get<GetTdsEventActiveSplitsUseCase>(),
        )
    } bind GetBestAthletesUseCase::class
}
