package cz.valdarel.testing

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.russhwolf.settings.SettingsInitializer
import cz.valdarel.shared.common.provider.ApplicationCoroutineScopeProvider
import cz.valdarel.shared.di.BASE_URL_PROPERTY
import cz.valdarel.shared.di.initKoinAndroid
import cz.valdarel.stubs.FirestoreData
import cz.valdarel.stubs.server.StandInServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.Shadows.shadowOf

/**
 * The app's stack for a Robolectric test: the stand-in server started and every client pointed at it
 * (system property valdarel.api.baseUrl), FirebaseApp from res/values/firebase.xml, the Firestore stand-in loaded from stubs/data/firestore.json, and Koin
 * started as the app starts it (initKoinAndroid: sharedModules + platformModule, plus [modules]; not when MainActivity
 * starts it: startKoin = false). Undone after.
 */
class StandIns(private vararg val modules: Module, private val startKoin: Boolean = true) : ExternalResource() {
    lateinit var server: StandInServer
    lateinit var koin: Koin

    override fun before() {
        server = startStandIns()
        if (!startKoin) return
        koin = initKoinAndroid(ApplicationCoroutineScopeProvider()) {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(*modules)
        }.koin
    }

    override fun after() {
        stopKoin()
        System.clearProperty(BASE_URL_PROPERTY)
        server.stop()
    }

    inline fun <reified T : Any> get(): T = koin.get()
}

/**
 * The host's part of a start (what the manifest's providers and the device would give): the stand-in server with every
 * client pointed at it, the Firestore stand-in's data, the no-arg Settings' context and FirebaseApp.
 */
fun startStandIns(): StandInServer {
    val server = StandInServer().start()
    System.setProperty(BASE_URL_PROPERTY, server.baseUrl)
    FirestoreData.load()
    val context: Context = ApplicationProvider.getApplicationContext()
    SettingsInitializer().create(context)
    // The host binds no Firebase Sessions service (a null binder would crash its client once an Activity runs).
    shadowOf(context as Application).declareComponentUnbindable(ComponentName(context, "com.google.firebase.sessions.SessionLifecycleService"))
    if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
    return server
}

/**
 * Runs a suspend call off the main thread while idling the main looper, where play-services Tasks deliver their
 * results (Firestore stand-in), and returns its value.
 */
fun <T> awaitMain(block: suspend () -> T): T {
    val call = CoroutineScope(Dispatchers.IO).async { block() }
    while (!call.isCompleted) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(2)
    }
    return runBlocking { call.await() }
}
