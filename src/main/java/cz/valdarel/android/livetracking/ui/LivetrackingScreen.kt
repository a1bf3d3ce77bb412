/*
 * Renders the live-tracking screen for an event: a map with the course and filtered markers, a row
 * of selected-runner chips under the app bar, action buttons, and one modal sheet whose content
 * follows the view model's openedBottomSheet. Every user action becomes an intent object passed to
 * viewModel.onIntent, and the screen redraws from viewModel.state. One-off events from
 * viewModel.events go to handleLiveTrackingEvent together with the mapCenter state and the
 * navigation callback, and a non-null mapCenter moves the shared camera. When the screen leaves
 * composition, two disposer functions run, one given the view model and one the Android view.
 */
package cz.valdarel.android.livetracking.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeContent
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.rememberCameraPositionState
import cz.callevex.valdarel.android.shared.ui.compose.appbar.AppBarActionButton
import cz.callevex.valdarel.android.shared.ui.compose.appbar.ValdaRelAppBar
import cz.callevex.valdarel.android.shared.ui.compose.error.ErrorScreen
import cz.callevex.valdarel.android.shared.ui.compose.runner.RunnerDetailSheet
import cz.callevex.valdarel.android.shared.ui.modalsheet.ModalSheet
import cz.callevex.valdarel.android.shared.ui.style.ValdaRelColors
import cz.callevex.valdarel.android.shared.ui.style.ValdaRelTheme
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.util.ScreenAwakeHandler
import cz.valdarel.android.livetracking.ui.sheets.MarkerFilter
import cz.valdarel.android.livetracking.ui.sheets.MarkerInfoSheet
import cz.valdarel.android.livetracking.ui.sheets.MarkerItems
import cz.valdarel.android.livetracking.ui.sheets.ResultsSheet
import cz.valdarel.android.livetracking.ui.sheets.SearchSheet
import cz.valdarel.android.livetracking.util.toMapData
import cz.valdarel.android.livetracking.vm.ActiveBottomSheet
import cz.valdarel.android.livetracking.vm.LiveTrackingViewModel
import cz.valdarel.android.livetracking.vm.MarkerTypeSelected
import cz.valdarel.android.livetracking.vm.OnAthleteResultClick
import cz.valdarel.android.livetracking.vm.OnBestAthletesClose
import cz.valdarel.android.livetracking.vm.OnBestAthletesOpen
import cz.valdarel.android.livetracking.vm.OnFilterClick
import cz.valdarel.android.livetracking.vm.OnMarkerClick
import cz.valdarel.android.livetracking.vm.OnRetryTrackEventClick
import cz.valdarel.android.livetracking.vm.OnRunnerClick
import cz.valdarel.android.livetracking.vm.OnSearchClick
import cz.valdarel.android.livetracking.vm.OnViewAppeared
import cz.valdarel.android.livetracking.vm.ResultsCategorySelected
import cz.valdarel.android.livetracking.vm.SearchTermChanged
import cz.valdarel.android.map.ui.MapComponent
import cz.valdarel.android.shared.R
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import org.koin.androidx.compose.koinViewModel

/**
 * The error overlay sits on the surface colour at 40% opacity, so the map drawn beneath it in the
 * Box stays partly visible.
 */
private const val ErrorScreenBackgroundAlpha = 0.4f
/**
 * Sizes the add-runner chip here, and internal visibility lets other files in the same module use
 * the same chip height.
 */
internal val ChipHeight = 40.dp
/**
 * Forces the search button, a SmallFloatingActionButton, to this fixed size.
 */
private val FabSize = 56.dp
/**
 * Shadow depth for the filter button in the app bar.
 */
private val AppBarElevation = 4.dp

/**
 * A null availableMarker means OnViewAppeared is never sent. MarkerItems.NONE adds the add-runner
 * chip and the search button. eventId is passed on unchanged in OnViewAppeared.
 * navigateToAthleteResult is called only through handleLiveTrackingEvent, and the view model comes
 * from Koin unless a caller supplies one.
 */
@Composable
fun LivetrackingScreen(
    goBack: () -> Unit,
    eventId: Long?,
    availableMarker: MarkerItems?,
    modifier: Modifier = Modifier,
    viewModel: LiveTrackingViewModel = koinViewModel(),
    navigateToAthleteResult: (bib: String, eventId: Long?) -> Unit,

    ) {
    // Kept for liveTrackingViewDisposer when the screen is disposed.
    val view = LocalView.current
    // Used only to hide the keyboard once no sheet is open.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Created here and passed only to the app bar.
    val scrollState = rememberScrollState()
    // Navigation-bar insets, read at composition time and used only as the results sheet's bottom
    // padding.
    val innerPadding = WindowInsets.navigationBars.asPaddingValues()
    // Starts as null and is passed to handleLiveTrackingEvent, and the recentring effect below
    // watches it. Only a non-null value moves the camera.
    val mapCenter = remember { mutableStateOf<LatLng?>(null) }
    // Shared by MapComponent and the recentring effect, so a position set in code shows up on the
    // map.
    val cameraPositionState = rememberCameraPositionState()

    ScreenAwakeHandler()

    // Keyed on the view model alone, so this runs once per view model instance. Later changes to
    // eventId or availableMarker do not send OnViewAppeared again.
    LaunchedEffect(viewModel) {
        if (availableMarker != null) {
            viewModel.onIntent(
                OnViewAppeared(
                    id = eventId,
                    enableMarker = availableMarker
                )
            )
        }
    }

    // Runs the disposer when the screen leaves composition or the view model instance changes.
    DisposableEffect(viewModel) {
        onDispose {
            liveTrackingScreenDisposer(viewModel)
        }
    }

    // collect suspends for as long as the effect lives, so events keep being handled until the
    // screen leaves or the events flow instance changes. Each event also gets the mapCenter holder
    // and the navigation callback.
    LaunchedEffect(viewModel.events) {
        viewModel.events.collect { event ->
            handleLiveTrackingEvent(
                event = event,
                mapCenter,
                navigateToAthleteResult
            )
        }
    }

    // Relaunches on each sheet change, including the first composition. A close started by the
    // view model, not only one by the user, therefore hides the keyboard too.
    LaunchedEffect(viewModel.state.openedBottomSheet) {
        if (viewModel.state.openedBottomSheet == ActiveBottomSheet.NONE) {
            keyboardController?.hide()
        }
    }


    // A new centre (a runner's marker) moves the map's camera there, keeping the zoom.
    LaunchedEffect(mapCenter.value) {
        // A null centre leaves the camera where it is.
        mapCenter.value?.let {
            cameraPositionState.position = CameraPosition.fromLatLngZoom(it, cameraPositionState.position.zoom)
        }
    }

    // A second disposal hook, keyed on the same view model, that passes the view to its own
    // disposer.
    DisposableEffect(viewModel) {
        onDispose {
            liveTrackingViewDisposer(view)
        }
    }

    // The event's colour, when present, sets the theme. Before the event has loaded, the dark
    // onSurface colour is used, converted to ARGB and widened to Long to match primaryColor.
    ValdaRelTheme(
        primaryColor = viewModel.state.event?.colorDecimalValue
            ?: ValdaRelColors.Dark.onSurface.toArgb().toLong(),
    ) {
        // Children stack in order: map, error overlay, top bar with chips, bottom buttons, then
        // the modal sheet. Later children draw over earlier ones.
        Box(modifier = modifier.fillMaxSize()) {
            // Until the track event has loaded, no map is drawn and only the overlays appear.
            val trackEvent = viewModel.state.trackEvent
            if (trackEvent != null) {
                // selectedMarkerTypes maps each marker type to an on/off flag, and only types set
                // to true are passed on. For example, {A=true, B=false} gives [A]. The course
                // points become LatLng values for the path, and tapping a marker sends
                // OnMarkerClick.
                MapComponent(
                    data = viewModel.state.mapObjects
                        .toMapData(
                            viewModel.state.selectedMarkerTypes.filterValues { it }.keys.toImmutableList()
                        ),
                    modifier = Modifier.fillMaxWidth(),
                    path = trackEvent.courseWithSplitPoints.map { LatLng(it.lat, it.lng) }
                        .toImmutableList(),
                    selectedMarker = viewModel.state.selectedMarker,
                    onMarkerClick = { markerData ->
                        viewModel.onIntent(OnMarkerClick(markerData))
                    },
                    cameraPositionState = cameraPositionState,
                )
            }
            // A non-null mapError puts the error screen at the centre, over the map if one is
            // drawn. Retry sends OnRetryTrackEventClick.
            viewModel.state.mapError?.let { error ->
                ErrorScreen(
                    error = error,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .background(MaterialTheme.colorScheme.surface.copy(alpha = ErrorScreenBackgroundAlpha)),
                    onRetry = { viewModel.onIntent(OnRetryTrackEventClick) },
                )
            }
            // Holds the app bar row and, beneath it, the runner chips, pinned to the top-left.
            Column(
                modifier = Modifier.align(Alignment.TopStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // statusBarsPadding keeps the app bar below the status bar.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .statusBarsPadding(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The title is empty until the track event loads. The filter action sends
                    // OnFilterClick(true).
                    ValdaRelAppBar(
                        title = viewModel.state.trackEvent?.title ?: "",
                        onBackClick = goBack,
                        scrollState = scrollState,
                        actions = {
                            AppBarActionButton(
                                icon = R.drawable.ic_filter_icon,
                                modifier = Modifier.shadow(AppBarElevation, CircleShape),
                                onClick = { viewModel.onIntent(OnFilterClick(true)) }
                            )
                        },
                    )
                }

                // Horizontally scrolling chips, with spaceSmall as both inner padding and gap.
                LazyRow(
                    contentPadding = PaddingValues(spaceSmall),
                    horizontalArrangement = Arrangement.spacedBy(spaceSmall)
                ) {
                    // Shown only when availableMarker is NONE, and it sends the same intent as the
                    // search button. Modifier order matters here. The background and clip come
                    // before clickable, so the ripple stays inside the circle. Padding comes
                    // after, so the whole circle of ChipHeight is the touch target while the icon
                    // is inset by spaceSmall.
                    if (availableMarker == MarkerItems.NONE) {
                        item {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_add_runner),
                                contentDescription = "Add runner Icon",
                                modifier = Modifier
                                    .size(ChipHeight)
                                    .background(MaterialTheme.colorScheme.primary, CircleShape)
                                    .clip(CircleShape)
                                    .clickable {
                                        viewModel.onIntent(OnSearchClick(true))
                                    }
                                    .padding(spaceSmall),
                                tint = MaterialTheme.colorScheme.surface,
                            )
                        }
                    }
                    // One chip per selected runner, each built by LazyRunnerItem with access to
                    // the view model.
                    items(viewModel.state.selectedRunners) { runner ->
                        LazyRunnerItem(runner, viewModel)
                    }
                }
            }
            // Bottom-right column. Its fixed padding is applied first and the navigation-bar inset
            // is added on top.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = spaceMedium, bottom = spaceSmall)
                    .navigationBarsPadding(),
                horizontalAlignment = Alignment.End
            ) {
                // The search button shares the add-runner chip's condition and intent.
                if (availableMarker == MarkerItems.NONE) {
                    SmallFloatingActionButton(
                        onClick = { viewModel.onIntent(OnSearchClick(true)) },
                        modifier = Modifier
                            .padding(bottom = spaceMedium)
                            .size(FabSize),
                        shape = RoundedCornerShape(spaceMedium),
                        containerColor = MaterialTheme.colorScheme.primary,
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_search),
                            contentDescription = null
                        )
                    }
                }

                // The results button is always shown and opens the results sheet through
                // OnBestAthletesOpen.
                ExtendedFloatingActionButton(
                    onClick = { viewModel.onIntent(OnBestAthletesOpen) },
                    modifier = Modifier,
                    shape = RoundedCornerShape(spaceMedium),
                    containerColor = MaterialTheme.colorScheme.primary,
                    elevation = FloatingActionButtonDefaults.elevation(2.dp),
                ) {
                    Text(text = stringResource(R.string.live_tracking_results))
                }
            }
            // Reads the same composition local as keyboardController, here used when the sheet is
            // dismissed.
            val keyboard = LocalSoftwareKeyboardController.current
            // Visibility comes only from state.sheetVisible. When the sheet reports it was hidden,
            // both OnSearchClick(false) and OnFilterClick(false) are sent, whichever sheet was
            // open, and then the keyboard is hidden. A report of becoming visible sends nothing.
            ModalSheet(
                visible = viewModel.state.sheetVisible,
                onVisibilityChange = { visibility ->
                    if (!visibility) {
                        viewModel.onIntent(OnSearchClick(false))
                        viewModel.onIntent(OnFilterClick(false))
                        keyboard?.hide()
                    }
                },
                shape = RoundedCornerShape(radiusXLarge, radiusXLarge, 0.dp, 0.dp),
                containerColor = Color.Transparent,
                tonalElevation = 0.dp
            ) {
                // Only the content changes between cases, while the surrounding sheet and its
                // dismissal handling stay the same.
                when (viewModel.state.openedBottomSheet) {
                    ActiveBottomSheet.SEARCH_RUNNERS -> {
                        // Gets the search term, loading flag, found and already-selected runners,
                        // and the state's error. Typing sends SearchTermChanged, and picking a
                        // runner sends OnRunnerClick.
                        SearchSheet(
                            openedBottomSheet = viewModel.state.openedBottomSheet,
                            searchRunnerTerm = viewModel.state.searchRunnerTerm,
                            isLoading = viewModel.state.searchLoading,
                            runners = viewModel.state.foundRunners,
                            selectedRunners = viewModel.state.selectedRunners,
                            result = viewModel.state.error,
                            onCloseButtonClick = { viewModel.onIntent(OnSearchClick(false)) },
                            onSearchTermChanged = { term ->
                                viewModel.onIntent(
                                    SearchTermChanged(term)
                                )
                            },
                            onRunnerSelected = { runner -> viewModel.onIntent(OnRunnerClick(runner)) },
                        )
                    }

                    // With no selected marker, this case shows no content.
                    ActiveBottomSheet.MARKER_DETAIL -> {
                        viewModel.state.selectedMarker?.let { data ->
                            MarkerInfoSheet(
                                markerData = data,
                                onNavigateClick = {}
                            )
                        }
                    }

                    // The filter receives the same type-to-flag map that filters the map's markers
                    // above. Toggling a type sends MarkerTypeSelected with that type and its new
                    // status, and the sheet keeps clear of the top safe-content inset.
                    ActiveBottomSheet.MARKER_FILTER -> {
                        MarkerFilter(
                            onCloseSheetClick = { viewModel.onIntent(OnFilterClick(false)) },
                            availableMarkerTypes = viewModel.state.selectedMarkerTypes.toImmutableMap(),
                            markerTypeSelected = { resource, status ->
                                viewModel.onIntent(
                                    MarkerTypeSelected(
                                        resource,
                                        status
                                    )
                                )
                            },
                            modifier = Modifier.windowInsetsPadding(
                                WindowInsets.safeContent
                                    .only(WindowInsetsSides.Top)
                            )
                        )
                    }

                    // With no sheet chosen, the sheet shows only an empty text.
                    ActiveBottomSheet.NONE -> {
                        Text(text = "")
                    }

                    // Shows the state's selectedRunnerDetail with the loading flag fixed at false.
                    // Tapping a result sends OnAthleteResultClick with the bib.
                    ActiveBottomSheet.RUNNER_DETAIL -> {
                        RunnerDetailSheet(
                            runner = viewModel.state.selectedRunnerDetail,
                            loading = false,
                            onAthleteResultClick = { bib ->
                                viewModel.onIntent(OnAthleteResultClick(bib))
                            }
                        )
                    }

                    // Close sends OnBestAthletesClose. An athlete tap first sends that same close
                    // and then OnAthleteResultClick, so the results sheet is closed before the
                    // athlete result is requested. Category buttons send ResultsCategorySelected.
                    ActiveBottomSheet.RESULTS -> {
                        ResultsSheet(
                            navPadding = innerPadding,
                            buttonSelected = {
                                viewModel.onIntent(ResultsCategorySelected(it))
                            },
                            isLoading = viewModel.state.resultsRunnersLoading,
                            buttons = viewModel.state.selectedResultCategory,
                            runners = viewModel.state.resultsRunners ,
                            onCloseClick = {
                                viewModel.onIntent(OnBestAthletesClose)
                            },
                            onAthleteClick = {
                                viewModel.onIntent(OnBestAthletesClose)
                                viewModel.onIntent(OnAthleteResultClick(it))
                            },
                        )
                    }
                }
            }
        }
    }
}
