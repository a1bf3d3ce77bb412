/*
 * Declares the shared Koin graph. A core module defines two named HttpClient singletons, one
 * key-value settings store and a crash logger, and a list combines it with the feature modules.
 * Each client is built on first request. The injected AppInfoProvider supplies the engine and,
 * through its build type, a ClientHttpConfig from one of the two private config functions.
 * UserAuthSource supplies the token source. Callers must ask for a client by its qualifier name.
 */
@file:JvmName("ModuleKt")

package cz.valdarel.shared.di

import com.russhwolf.settings.ObservableSettings
import com.russhwolf.settings.Settings

import cz.valdarel.shared.common.logger.CrashLogger
import cz.valdarel.shared.common.logger.CrashLoggerImpl
import cz.valdarel.shared.common.network.KtorClient
import cz.valdarel.shared.common.provider.AppInfoProvider
import cz.valdarel.shared.feature.analytics.analyticsModule
import cz.valdarel.shared.feature.auth.authModule
import cz.valdarel.shared.feature.auth.data.source.UserAuthSource
import cz.valdarel.shared.feature.config.configModule
import cz.valdarel.shared.feature.event.eventModule
import cz.valdarel.shared.feature.freerun.freeRunModule
import cz.valdarel.shared.feature.home.homeModule
import cz.valdarel.shared.feature.notification.notificationModule
import cz.valdarel.shared.feature.livetracking.liveTrackingModule
import cz.valdarel.shared.feature.onboarding.onBoardingModule
import cz.valdarel.shared.feature.partner.partnerModule
import cz.valdarel.shared.feature.pulse.pulseModule
import cz.valdarel.shared.feature.remoteConfig.remoteConfigModule
import cz.valdarel.shared.feature.results.tdsResults
import cz.valdarel.shared.feature.user.userModule

import io.ktor.client.HttpClient
import io.ktor.http.URLProtocol

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier for the client built with ktorValdaRelClientConfig. It must differ from MF_API_CLIENT
 * so the two HttpClient singles stay separate definitions.
 */
const val FG_API_CLIENT = "FG_API_CLIENT"
/**
 * Qualifier for the client built with ktorMaxFunClientConfig.
 */
const val MF_API_CLIENT = "MF_API_CLIENT"

private val coreModule = module {
    // AppInfoProvider and UserAuthSource are not defined in this module, so some loaded module
    // must provide them, or resolving this single fails.
    single<HttpClient>(named(FG_API_CLIENT)) {
        val appInfoProvider: AppInfoProvider = get()
        KtorClient.init(
            appInfoProvider = get<AppInfoProvider>(),
            tokenSource = get<UserAuthSource>(),
            engine = Platform.getPlatformHttpClient(appInfoProvider),
            config = ktorValdaRelClientConfig(appInfoProvider.buildType),
        )
    }
    // Wired the same way as the FG client. Only the config function differs.
    single<HttpClient>(named(MF_API_CLIENT)) {
        val appInfoProvider: AppInfoProvider = get()
        KtorClient.init(
            appInfoProvider = get<AppInfoProvider>(),
            tokenSource = get<UserAuthSource>(),
            engine = Platform.getPlatformHttpClient(appInfoProvider),
            config = ktorMaxFunClientConfig(appInfoProvider.buildType),
        )
    }

    single<Settings> {
        Settings()
    }

    // Casts the one Settings instance, so both bindings share a single store. Resolution throws
    // ClassCastException if the platform Settings is not observable.
    single<ObservableSettings> {
        get<Settings>() as ObservableSettings
    }

    single<CrashLogger> {
        CrashLoggerImpl()
    }
}

/**
 * A MutableList, so code holding it can add or remove modules.
 */
val sharedModules = mutableListOf(
    coreModule,
    authModule,
    eventModule,
    homeModule,
    freeRunModule,
    partnerModule,
    userModule,
    notificationModule,
    liveTrackingModule,
    pulseModule,
    tdsResults,
    remoteConfigModule,
    onBoardingModule,
    configModule,
    analyticsModule,
)

private fun ktorValdaRelClientConfig(buildType: BuildType = BuildType.Debug): ClientHttpConfig {
    return when (buildType) {
        BuildType.Debug, BuildType.Alpha, BuildType.Beta -> ClientHttpConfig.Debug(
            baseUrl = "https://test.service.example/api/v2/",
            hostname = "test.service.example",
            protocol = URLProtocol.HTTPS,
        )

        BuildType.Release -> ClientHttpConfig.Release(
            baseUrl = "https://www.service.example/api/v2/",
            hostname = "service.example",
            protocol = URLProtocol.HTTPS,
        )
    }
}

/**
 * Both branches use the same base URL. Only the hostname and the ClientHttpConfig subclass change
 * with the build type, so Release gives hostname service.example.
 */
private fun ktorMaxFunClientConfig(buildType: BuildType = BuildType.Debug): ClientHttpConfig {
    return when (buildType) {
        BuildType.Debug, BuildType.Alpha, BuildType.Beta -> ClientHttpConfig.Debug(
            baseUrl = "https://admin.registration.example/",
            hostname = "test.service.example",
            protocol = URLProtocol.HTTPS,
        )

        BuildType.Release -> ClientHttpConfig.Release(
            baseUrl = "https://admin.registration.example/",
            hostname = "service.example",
            protocol = URLProtocol.HTTPS,
        )
    }
}
