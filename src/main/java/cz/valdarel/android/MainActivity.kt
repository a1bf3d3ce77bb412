/*
 * A single Compose activity sets the Remote Config fetch interval, starts Koin once per process,
 * and renders AppRoot in the app theme. The start destination is the onboarding intro or Home,
 * depending on OnboardingViewModel state. On every resume it registers messaging topics according
 * to the device language and asks Play whether a high-priority immediate update should start. An
 * intent with the notification action becomes a navigation to an event detail or the notification
 * list once the NavController exists. Koin resolves ComponentActivity from the companion's
 * currentActivity.
 */
package cz.valdarel.android

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import cz.callevex.valdarel.android.shared.di.androidSharedModule
import cz.callevex.valdarel.android.shared.presentation.vm.AppColorViewModel
import cz.callevex.valdarel.android.shared.presentation.vm.OnboardingViewModel
import cz.callevex.valdarel.android.shared.ui.style.ValdaRelTheme
import cz.callevex.valdarel.android.shared.util.Destination
import cz.valdarel.android.di.profileModule
import cz.valdarel.android.eventdetail.di.eventDetailModule
import cz.valdarel.android.feature.freerun.di.freerunModule
import cz.valdarel.android.feature.notification.di.notificationModule
import cz.valdarel.android.home.di.homeModule
import cz.valdarel.android.converter.di.converterModule
import cz.valdarel.android.livetracking.di.trackingModule
import cz.valdarel.android.pulse.di.pulseModule
import cz.valdarel.shared.common.provider.ApplicationCoroutineScopeProvider
import cz.valdarel.shared.di.initKoinAndroid
import cz.valdarel.shared.feature.user.domain.usecase.messaging.RegisterMessagingTopicUseCase
import cz.valdarel.shared.feature.user.domain.usecase.messaging.UnregisterMessagingTopicUseCase
import cz.valdarel.shared.model.common.Constants
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.GlobalContext
import org.koin.dsl.module

/**
 * Only an intent carrying exactly this action triggers the navigation in setRootView; any other
 * launch just shows the start destination.
 */
private const val OpenNotificationActionIntent = "cz.valdarel.action.OPEN_NOTIFICATION"
/**
 * When this string extra is present, event detail is opened instead of the notification list.
 */
private const val EventIdDataKey = "EVENT_ID"
/**
 * Used as the Remote Config minimum fetch interval: 60 * 60 = 3600 seconds.
 */
private const val OneHourInSeconds = 60 * 60L

class MainActivity : ComponentActivity() {

    /**
     * A new provider is created for each activity instance, but only the instance that first
     * starts Koin passes it in.
     */
    private val applicationCoroutineScopeProvider: ApplicationCoroutineScopeProvider = ApplicationCoroutineScopeProvider()

    /**
     * Koin's viewModel() and inject() delegates are lazy, so these resolve on first access, after
     * onCreate has started Koin.
     */
    private val appColorViewModel: AppColorViewModel by viewModel()

    private val onBoardingViewModel: OnboardingViewModel by viewModel()

    private val registerMessagingTopic: RegisterMessagingTopicUseCase by inject()

    private val unregisterMessagingTopic: UnregisterMessagingTopicUseCase by inject()

    private companion object {
        /** The activity instance currently alive, provided to Koin as [ComponentActivity]. */
        var currentActivity: ComponentActivity? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFirebaseSetting()
        // Must be set before Koin starts, because the ComponentActivity factory reads this field
        // on every resolution and so always returns the latest created activity.
        currentActivity = this
        // Koin's global context lives for the whole process and survives activity recreation, so
        // modules are loaded only by the first activity created.
        if (GlobalContext.getOrNull() == null) {
            initDependencyInjection(this)
        }

        // Lets the content draw behind the system bars; inset handling is left to the Compose
        // content.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setRootView()
    }

    override fun onDestroy() {
        // If a newer instance was created before this one is destroyed, the field already points
        // to it and must stay.
        if (currentActivity === this) {
            currentActivity = null
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume in a coroutine that is cancelled with the lifecycle. The Android
        // topic is registered first. Then the English-language topic is unregistered if the
        // default locale's language is in the Czech-notification list, and registered otherwise.
        lifecycleScope.launch {
            registerMessagingTopic(params = RegisterMessagingTopicUseCase.Params.Android)
            if (Constants.Languages.languagesReceivingCzechNotifications.contains(Locale.getDefault().language)) {
                unregisterMessagingTopic(params = RegisterMessagingTopicUseCase.Params.EnglishNotificationLanguage)
            } else {
                registerMessagingTopic(params = RegisterMessagingTopicUseCase.Params.EnglishNotificationLanguage)
            }
        }

        // Runs on each resume, so coming back from the background checks for updates again.
        checkForUpdates()
    }

    private fun setRootView() {
        setContent {
            // Theme color and onboarding flag are read from view-model state during composition,
            // so changes to them recompose this content.
            ValdaRelTheme(primaryColor = appColorViewModel.state.themeColor) {
                val navController: NavHostController = rememberNavController()
                AppRoot(
                        startDestination = if (onBoardingViewModel.state.isOnboardingEnabled) Destination.OnBoarding.IntroScreen
                        else Destination.Home,
                        navController = navController,
                )

                // LaunchedEffect keyed on navController runs once per controller, so
                // recompositions do not repeat the notification navigation.
                if (intent.action == OpenNotificationActionIntent) {
                    LaunchedEffect(key1 = navController) {
                        handleNavigationFromActionIntent { event ->
                            navController.navigate(route = event)
                        }
                    }
                }
            }
        }
    }

    /**
     * Example: with extra EVENT_ID "42", onNavigate receives Destination.EventDetail(eventId =
     * "42"). With no extras or no such key, it receives the Notification route.
     */
    fun handleNavigationFromActionIntent(onNavigate: (String) -> Unit) {
        var destination: String = Destination.Notification.route
        intent.extras?.getString(EventIdDataKey)?.let {
            destination = Destination.EventDetail(eventId = it)
        }

        onNavigate.invoke(destination)
    }

    private fun initDependencyInjection(context: Context) {
        initKoinAndroid(applicationCoroutineScopeProvider = applicationCoroutineScopeProvider) {
            // Koin gets the application context rather than the activity, so the process-wide
            // container does not hold this activity through it.
            androidContext(androidContext = context.applicationContext)
            // The inline module binds ComponentActivity as a factory, so each injection reads
            // currentActivity at that moment and needs a live activity then.
            modules(
                    module { factory<ComponentActivity> { currentActivity!! } },
                    profileModule,
                    pulseModule,
                    homeModule,
                    trackingModule,
                    eventDetailModule,
                    androidSharedModule,
                    freerunModule,
                    notificationModule,
                    converterModule
            )
        }
    }

    private fun checkForUpdates() {
        val appUpdateManager = AppUpdateManagerFactory.create(/* context= */ applicationContext)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        // Only the success result is handled; the update flow starts only when all three checks
        // pass.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            // Checks that an update is available.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                            // Checks if the update priority is at least level 4 ("high priority").
                            && appUpdateInfo.updatePriority() >= 4
                            // Checks whether an immediate update is allowed.
                            && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {

                try {
                    appUpdateManager.startUpdateFlowForResult(
                            // Pass the info that is returned by 'getAppUpdateInfo()'.
                            appUpdateInfo,
                            // Or 'AppUpdateType.FLEXIBLE' for flexible updates.
                            AppUpdateType.IMMEDIATE,
                            // The current activity making the update request.
                            this,
                            // Include a request code to later monitor this update request.
                            100
                    )
                } catch (e: Exception) {
                    // If the update flow cannot start, the exception is logged and the app carries
                    // on normally.
                    e.printStackTrace()
                }
            }
        }
    }

    private fun setFirebaseSetting() {
        //setting Firebase Remote Config updates
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = OneHourInSeconds
        }
        // Asynchronous; nothing waits for the returned task. It is called first in onCreate,
        // before Koin and the content are set up.
        Firebase.remoteConfig.setConfigSettingsAsync(configSettings)
    }
}
