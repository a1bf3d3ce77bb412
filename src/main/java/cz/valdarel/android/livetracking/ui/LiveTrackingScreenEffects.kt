package cz.valdarel.android.livetracking.ui

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.model.LatLng
import cz.valdarel.android.livetracking.vm.LiveTrackingEvents
import cz.valdarel.android.livetracking.vm.LiveTrackingViewModel
import cz.valdarel.android.livetracking.vm.OnViewDisappeared

/**
 * One-off events of the view model: a new centre goes to the map, an athlete's result is opened
 * through navigate.
 */
internal fun handleLiveTrackingEvent(
    event: LiveTrackingEvents,
    mapCenter: MutableState<LatLng?>,
    navigate: (bib: String, eventId: Long?) -> Unit,
) {
    when (event) {
        is LiveTrackingEvents.MapCenterChanged -> mapCenter.value = event.newCenter
        is LiveTrackingEvents.NavigateToAthleteResult -> navigate(event.bibString, event.id)
    }
}

/**
 * Tells the view model that the screen has gone, which logs the screen-closed event.
 */
internal fun liveTrackingScreenDisposer(viewModel: LiveTrackingViewModel) {
    viewModel.onIntent(OnViewDisappeared)
}

/**
 * Hides the keyboard that the search sheet may have left open.
 */
internal fun liveTrackingViewDisposer(view: View) {
    view.context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
}
