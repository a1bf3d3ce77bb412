/*
 * Registers Android implementations of HTTP, cookies, app info and the Firebase services in Koin,
 * then starts Koin with them, the shared modules and the app's coroutine scope. Every binding is a
 * lazy single, so nothing is built until first resolved. Resolution runs through the graph: the
 * HTTP client needs AppInfoProvider, which in turn needs a Context that only the caller's
 * declaration can supply.
 */
package cz.valdarel.shared.di

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.ktx.messaging
import cz.valdarel.shared.common.provider.AppInfoProvider
import cz.valdarel.shared.common.provider.ApplicationCoroutineScope
import cz.valdarel.shared.common.provider.ApplicationCoroutineScopeProvider
import cz.valdarel.shared.common.provider.CookiesProvider
import cz.valdarel.shared.common.providers.AndroidAppInfoProviderImpl
import cz.valdarel.shared.common.providers.AndroidCookiesProvider
import cz.valdarel.shared.feature.analytics.data.source.AnalyticsSource
import cz.valdarel.shared.feature.analytics.infrastructure.source.FirebaseAnalyticsSourceImpl
import cz.valdarel.shared.feature.event.data.source.FirestoreEventConverterDataSource
import cz.valdarel.shared.feature.event.data.source.FirestoreEventDataSource
import cz.valdarel.shared.feature.event.infrastructure.source.FirestoreEventConverterDataSourceImpl
import cz.valdarel.shared.feature.event.infrastructure.source.FirestoreEventDataSourceImpl
import cz.valdarel.shared.feature.livetracking.data.source.FirestoreLiveTrackingDataSource
import cz.valdarel.shared.feature.livetracking.infrastructure.FirestoreLiveTrackingDataSourceImpl
import cz.valdarel.shared.feature.notification.data.source.FirestoreNotificationDataSource
import cz.valdarel.shared.feature.notification.infrastructure.FirestoreNotificationDataSourceImpl
import cz.valdarel.shared.feature.remoteConfig.data.source.FirebaseRemoteConfigDataSource
import cz.valdarel.shared.feature.remoteConfig.infrastructure.FirebaseRemoteConfigDataSourceImpl
import cz.valdarel.shared.feature.user.data.source.MessagingTopicsSource
import cz.valdarel.shared.feature.user.infrastructure.FirebaseMessagingTopicsSourceImpl
import io.ktor.client.HttpClient
import org.koin.core.context.startKoin
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.KoinAppDeclaration
import org.koin.dsl.module

/**
 * Android bindings that the shared modules resolve by type; initKoinAndroid loads them with
 * sharedModules. Each entry is a Koin single, created lazily on first get and then shared
 * for the life of the Koin context.
 */
val platformModule = module {
    // The AppInfoProvider is resolved when the client is first created, so any failure to resolve
    // it surfaces on that first get.
    single<HttpClient> { Platform.getPlatformHttpClient(get<AppInfoProvider>()) }

    // Firebase.firestore returns the default FirebaseApp's instance, so the default app must
    // already be initialized when this single is first resolved.
    single<FirebaseFirestore> { Firebase.firestore }
    single<FirebaseMessaging> { Firebase.messaging }
    single<FirebaseAnalytics> { Firebase.analytics }

    // No Context is declared in these modules; unless appDeclaration registers one, this get
    // throws once AppInfoProvider is first requested.
    single<AppInfoProvider> { AndroidAppInfoProviderImpl(get<Context>()) }
    single<CookiesProvider> { AndroidCookiesProvider() }

    // singleOf builds the implementation by resolving each constructor parameter from the graph,
    // and bind makes it resolvable through the interface type as well.
    singleOf(::FirestoreEventConverterDataSourceImpl) bind FirestoreEventConverterDataSource::class
    singleOf(::FirestoreEventDataSourceImpl) bind FirestoreEventDataSource::class
    singleOf(::FirestoreLiveTrackingDataSourceImpl) bind FirestoreLiveTrackingDataSource::class
    singleOf(::FirestoreNotificationDataSourceImpl) bind FirestoreNotificationDataSource::class
    singleOf(::FirebaseMessagingTopicsSourceImpl) bind MessagingTopicsSource::class
    singleOf(::FirebaseRemoteConfigDataSourceImpl) bind FirebaseRemoteConfigDataSource::class
    singleOf(::FirebaseAnalyticsSourceImpl) bind AnalyticsSource::class
}

/**
 * Starts Koin with the shared and Android modules, the application scope and the caller's own
 * declaration (context and app modules).
 */
fun initKoinAndroid(
    applicationCoroutineScopeProvider: ApplicationCoroutineScopeProvider,
    appDeclaration: KoinAppDeclaration = {},
) = startKoin {
    // The inline module exposes the provider under the ApplicationCoroutineScope type, so shared
    // code asks for the scope without knowing the provider type.
    modules(sharedModules + platformModule + module { single<ApplicationCoroutineScope> { applicationCoroutineScopeProvider } })
    // Runs after the modules are loaded; since singles are lazy, a Context declared here is still
    // available when they are first built.
    appDeclaration()
}
