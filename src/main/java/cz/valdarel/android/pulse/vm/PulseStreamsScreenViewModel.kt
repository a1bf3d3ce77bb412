/*
 * Holds the state of a screen that lists the streams of one pulse and plays a selected stream. The
 * UI sends intents, and applyIntent routes each one to a handler. Each handler changes the shared
 * State only through setState on a copy of the current state. On appearance, the view model logs
 * analytics, starts following the theme colour and loads the streams. If no stream is selected
 * yet, it also reads the in-app-review flag and selects the first stream. A retry replays that
 * appearance path with the pulse id saved by the earlier load.
 */
package cz.valdarel.android.pulse.vm

import cz.callevex.valdarel.android.shared.presentation.vm.BaseIntentViewModel
import cz.callevex.valdarel.android.shared.presentation.vm.VmIntent
import cz.callevex.valdarel.android.shared.presentation.vm.VmState
import cz.callevex.valdarel.android.shared.presentation.vm.isProductionBuild
import cz.valdarel.shared.base.ErrorResult
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.base.UnhandledExceptionError
import cz.valdarel.shared.feature.analytics.domain.model.AnalyticsEvent
import cz.valdarel.shared.feature.analytics.domain.usecase.LogAnalyticsEventUseCase
import cz.valdarel.shared.feature.event.domain.usecase.GetAppThemeColorUseCase
import cz.valdarel.shared.feature.pulse.domain.usecase.GetAllPulseStreamsUseCase
import cz.valdarel.shared.feature.remoteConfig.domain.usecase.IsFeatureFlagEnabledUseCase
import cz.valdarel.shared.model.feature.pulse.domain.PulseStream
import cz.valdarel.shared.model.feature.remoteConfig.FeatureFlag
import java.util.concurrent.CancellationException
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PulseStreamsScreenViewModel(
    private val getAllPulseStreams: GetAllPulseStreamsUseCase,
    private val getAppThemeColorUseCase: GetAppThemeColorUseCase,
    private val isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase,
    private val logAnalyticsEventUseCase: LogAnalyticsEventUseCase
) : BaseIntentViewModel<PulseStreamsScreenViewModel.State, PulseStreamsScreenViewModel.PulseStreamsIntent>(State()) {

    /**
     * Single entry point for intents. ObserveAppThemeColor is private, so only this class can
     * raise it, from onViewDidAppear.
     */
    override suspend fun applyIntent(intent: PulseStreamsIntent) {
        when (intent) {
            is PulseStreamsIntent.OnViewAppeared -> onViewDidAppear(intent.pulseId)
            PulseStreamsIntent.OnViewDisappeared -> logAnalyticsEventUseCase(
                AnalyticsEvent.PulseTV.ScreenClosed
            )
            PulseStreamsIntent.OnRetryClick -> onRetryClick()
            is PulseStreamsIntent.OnStreamClick -> onStreamClick(intent.streamUrl)
            ObserveAppThemeColor ->
                observeAppThemeColor()
        }
    }

    /**
     * Reads the in-app-review feature flag once on the default dispatcher. A failure is treated as
     * `false`, but rethrown on non-production builds.
     */
    private suspend fun fetchInAppReviewVisibility() {
        when (val result = withContext(Dispatchers.Default) {
            try {
                isFeatureFlagEnabledUseCase(FeatureFlag.InAppReview)
            } catch (e: Exception) {
                if (!isProductionBuild()) throw e
                // In production builds, cancellation is still rethrown so that a cancelled
                // coroutine is not reported as a flag error; any other exception becomes
                // Result.Error.
                if (e is CancellationException) throw e
                Result.Error(UnhandledExceptionError(e))
            }
        }) {
            is Result.Error -> setState(state.copy(isInAppReviewEnabled = false))
            is Result.Success -> setState(state.copy(isInAppReviewEnabled = result.data))
        }
    }

    /**
     * The analytics call runs in a child coroutine, and coroutineScope does not return until that
     * call has also finished. The colour observation goes through onIntent instead of a direct
     * call, because collect would otherwise suspend here for as long as the flow stays open.
     */
    private suspend fun onViewDidAppear(pulseId: String) = coroutineScope {
        launch { logAnalyticsEventUseCase(AnalyticsEvent.PulseTV.ScreenOpened) }
        onIntent(ObserveAppThemeColor)
        loadStreams(pulseId)

        // A stream is already selected, keep it.
        if (state.streamIsPlaying.isNotEmpty()) return@coroutineScope

        fetchInAppReviewVisibility()
        // Example: a load that returns no streams gives "", so nothing is selected, and the next
        // appearance again reads the flag and picks a default.
        val defaultStreamUrl = state.streams.firstOrNull()?.playbackUrl ?: ""
        setState(state.copy(streamIsPlaying = defaultStreamUrl))
    }

    private suspend fun onRetryClick() {
        // Without a saved pulse id, no load has happened yet, so a retry does nothing.
        val pulseId = state.pulseId ?: return
        // Sets isLoading explicitly, because loadStreams only turns it on when the current list is
        // empty.
        setState(state.copy(isLoading = true, error = null))
        onViewDidAppear(pulseId)
    }

    private suspend fun onStreamClick(streamUrl: String) {
        setState(state.copy(streamIsPlaying = streamUrl))
        logAnalyticsEventUseCase(AnalyticsEvent.PulseTV.SwitchingStream)
    }

    /**
     * Fetches the streams of [pulseId] on the default dispatcher. A failure leaves an empty list and
     * the error in the state, but is rethrown on non-production builds.
     */
    private suspend fun loadStreams(pulseId: String) {
        // Saves pulseId for a later retry. When streams are already shown, isLoading stays false
        // so the old list remains visible while the refresh runs.
        setState(state.copy(pulseId = pulseId, isLoading = state.streams.isEmpty(), error = null))
        val result = withContext(Dispatchers.Default) {
            try {
                getAllPulseStreams(pulseId)
            } catch (e: Exception) {
                if (!isProductionBuild()) throw e
                if (e is CancellationException) throw e
                Result.Error(UnhandledExceptionError(e))
            }
        }
        // Example: if the fetch returns Result.Error, streams becomes an empty list and error
        // holds the failure.
        setState(
            state.copy(
                isLoading = false,
                streams = result.getOrNull()?.toPersistentList() ?: persistentListOf(),
                error = if (result is Result.Error) result.error else null
            )
        )
    }

    /**
     * Copies every emitted colour into the state. This function returns only when the flow
     * completes.
     */
    private suspend fun observeAppThemeColor() {
        getAppThemeColorUseCase().collect { color ->
            setState(state.copy(appThemeColor = color))
        }
    }

    sealed class PulseStreamsIntent : VmIntent {
        data class OnViewAppeared(val pulseId: String) : PulseStreamsIntent()
        class OnStreamClick(val streamUrl: String) : PulseStreamsIntent()
        object OnRetryClick : PulseStreamsIntent()
        data object OnViewDisappeared : PulseStreamsIntent()
    }

    /**
     * streamIsPlaying holds the playback URL of the selected stream, and the empty string means no
     * stream is selected.
     */
    data class State(
        val streamIsPlaying: String = "",
        val appThemeColor: Long? = null,
        val pulseId: String? = null,
        val isInAppReviewEnabled: Boolean = false,
        val isLoading: Boolean = false,
        val streams: ImmutableList<PulseStream> = persistentListOf(),
        val error: ErrorResult? = null
    ) : VmState

    private object ObserveAppThemeColor : PulseStreamsIntent()
}
