/*
 * Registers the pulse feature's Koin bindings: one qualified Ktor HttpClient plus singleton remote
 * source, repository and two stream use cases, each bound to its interface. The client is built by
 * KtorClient.init from the user auth source as token source, a platform engine and a
 * build-type-specific server config. It is then extended with JSON Accept and Content-Type default
 * headers. Consumers must ask for the client with the PULSE_API_CLIENT qualifier, because it is
 * registered only under that name.
 */
package cz.valdarel.shared.feature.pulse

import cz.valdarel.shared.common.network.KtorClient
import cz.valdarel.shared.common.provider.AppInfoProvider
import cz.valdarel.shared.di.BuildType
import cz.valdarel.shared.di.ClientHttpConfig
import cz.valdarel.shared.di.Platform
import cz.valdarel.shared.feature.auth.data.source.UserAuthSource
import cz.valdarel.shared.feature.pulse.data.repository.PulseRepositoryImpl
import cz.valdarel.shared.feature.pulse.data.source.PulseRemoteSource
import cz.valdarel.shared.feature.pulse.domain.PulseRepository
import cz.valdarel.shared.feature.pulse.domain.usecase.GetAllPulseStreamsUseCase
import cz.valdarel.shared.feature.pulse.domain.usecase.GetAllPulseStreamsUseCaseImpl
import cz.valdarel.shared.feature.pulse.domain.usecase.GetPrimaryPulseStreamUseCase
import cz.valdarel.shared.feature.pulse.domain.usecase.GetPrimaryPulseStreamUseCaseImpl
import cz.valdarel.shared.feature.pulse.infrastructure.source.PulseRemoteSourceImpl
import io.ktor.client.HttpClient
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.headers
import io.ktor.http.HttpHeaders
import io.ktor.http.URLProtocol
import org.koin.dsl.bind
import org.koin.dsl.module
import org.koin.core.qualifier.named
import org.koin.core.module.dsl.singleOf

/**
 * Qualifier string for the pulse HttpClient; every injection site must use this same value to
 * receive this client.
 */
const val PULSE_API_CLIENT = "PULSE_API_CLIENT"

val pulseModule = module {
    single<HttpClient>(named(PULSE_API_CLIENT)) {
        val appInfo: AppInfoProvider = get()
        // The provider fetched above supplies both the engine and the build type, while the second
        // get() resolves it again for the client itself.
        KtorClient.init(
            tokenSource = get<UserAuthSource>(),
            appInfoProvider = get(),
            engine = Platform.getPlatformHttpClient(appInfo),
            config = ktorPulseServerBuildConfig(appInfo.buildType),
        )
        .config {
            // config produces a client with these headers layered on top of whatever
            // KtorClient.init already set up.
            defaultRequest {
                headers {
                    append(HttpHeaders.Accept, "application/json")
                    append(HttpHeaders.ContentType, "application/json")
                }
            }
        }
    }

    // singleOf fills constructor parameters from Koin, so each implementation's dependencies must
    // be registered in some loaded module.
    singleOf(::PulseRemoteSourceImpl) bind PulseRemoteSource::class
    singleOf(::PulseRepositoryImpl) bind PulseRepository::class
    singleOf(::GetAllPulseStreamsUseCaseImpl) bind GetAllPulseStreamsUseCase::class
    singleOf(::GetPrimaryPulseStreamUseCaseImpl) bind GetPrimaryPulseStreamUseCase::class
}

/**
 * Maps build type to base URL, hostname and protocol: Debug and Alpha use the staging host, while
 * Beta and Release use api.stream-host.example.
 */
private fun ktorPulseServerBuildConfig(buildType: BuildType = BuildType.Debug): ClientHttpConfig =
    when (buildType) {
        BuildType.Debug,
        BuildType.Alpha ->
            ClientHttpConfig.Debug(
                baseUrl = "https://api.staging.stream-host.example/v1/",
                hostname = "api.staging.stream-host.example",
                protocol = URLProtocol.HTTPS,
            )
        // Beta shares Release's host but is wrapped in the Debug config variant.
        BuildType.Beta -> ClientHttpConfig.Debug(
            baseUrl = "https://api.stream-host.example/v1/",
            hostname = "api.stream-host.example",
            protocol = URLProtocol.HTTPS,
        )
        BuildType.Release -> ClientHttpConfig.Release(
            baseUrl = "https://api.stream-host.example/v1/",
            hostname = "api.stream-host.example",
            protocol = URLProtocol.HTTPS,
        )
    }
