/*
 * Builds the event detail screen from the view model's state and sends user actions back to it as
 * intents. On first composition it sends OnViewDidAppear for the given id, and retry on the error
 * screen sends the same intent. The view model's one-shot events are collected and turned into the
 * navigation callbacks. A crossfade switches between the content and an error screen. Floating
 * action buttons are overlaid at the bottom end, and their measured height is passed to the
 * content. A modal sheet hosting the login sheet is shown or hidden through local state set by the
 * login click.
 */
package cz.valdarel.android.eventdetail.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import cz.callevex.valdarel.android.shared.ui.compose.base.FloatingActionComponent
import cz.callevex.valdarel.android.shared.ui.compose.base.SmallFloatingActionComponent
import cz.callevex.valdarel.android.shared.ui.compose.error.ErrorScreen
import cz.callevex.valdarel.android.shared.ui.modalsheet.ModalSheet
import cz.callevex.valdarel.android.shared.ui.modalsheet.ModalSheetContainer
import cz.callevex.valdarel.android.shared.ui.modalsheet.ModalSheetHeaderType
import cz.callevex.valdarel.android.shared.ui.style.ValdaRelColors
import cz.callevex.valdarel.android.shared.ui.style.ValdaRelTheme
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.util.getFabPainter
import cz.callevex.valdarel.android.shared.util.getFabText
import cz.valdarel.android.eventdetail.ui.components.EventDetailContentComponent
import cz.valdarel.android.eventdetail.vm.EventDetailScreenViewModel
import cz.valdarel.android.feature.eventdetail.R
import cz.valdarel.android.livetracking.ui.sheets.MarkerItems
import cz.valdarel.android.login.LoginSheet
import org.koin.androidx.compose.koinViewModel
import java.util.Locale

/**
 * The navigation lambdas are called only from the event collector below, except registerToRace,
 * which opens the web view directly with a localized toolbar title.
 */
@Composable
internal fun EventDetailScreen(
    id: Long,
    navigateToPulseTvStreamsScreen: (String) -> Unit,
    navigateToLiveTracking: (eventId: Long?, MarkerItems) -> Unit,
    navigateBack: () -> Unit,
    navigateToRaceResults: (Long) -> Unit,
    navigateToWebViewScreen: (link: String, toolbarTitle: String) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: EventDetailScreenViewModel = koinViewModel()
) {
    // Keyed on the view model instance, so this load request is not sent again on recomposition,
    // only when the instance changes or the screen re-enters composition.
    LaunchedEffect(viewModel) { viewModel.onIntent(EventDetailScreenViewModel.EventDetailIntent.OnViewDidAppear(id)) }

    // Both fast actions may be null. The secondary one is shown only when it is present, and the
    // main one sends an intent only when it is present.
    val fastActionForMainFab = viewModel.state.fastActionForMainFab
    val fastActionForSecondaryFab = viewModel.state.fastActionForSecondaryFab
    // Falls back to an empty name until the event is loaded, using the device language to pick the
    // localized name.
    val eventName = viewModel.state.event?.getName(Locale.getDefault().language) ?: ""
    val error = viewModel.state.error != null

    // Shared by the content and the main FAB, so the FAB can react to the content's scroll
    // position.
    val scrollState: ScrollState = rememberScrollState()
    // Starts at zero and is updated from the FAB column's measured size, so the content gets zero
    // until the first layout pass.
    var fabHeight by remember { mutableStateOf(0.dp) }
    val localDensity = LocalDensity.current
    // The keyboard insets are passed to the login sheet.
    val keyboardPadding = WindowInsets.ime.asPaddingValues()

    var showSheet by remember { mutableStateOf(false) }
    val context = LocalContext.current

    LaunchedEffect(viewModel.events) {
        // The collection is cancelled when the screen leaves composition. For live tracking, with
        // id 5: if nothing is tracked or trackedEventId is 7, then 5 is passed; if trackedEventId
        // is 5, then null is passed.
        viewModel.events.collect { event ->
            when (event) {
                is EventDetailScreenViewModel.EventDetailEvent.NavigateToRaceResults -> navigateToRaceResults(event.eventId)
                // The event id is passed only when a different event is currently tracked
                is EventDetailScreenViewModel.EventDetailEvent.NavigateToLiveTracking -> navigateToLiveTracking(
                    if (viewModel.state.trackedEventId == null || id != viewModel.state.trackedEventId) id else null,
                    event.markers
                )

                is EventDetailScreenViewModel.EventDetailEvent.NavigateToPulseStreams -> navigateToPulseTvStreamsScreen(
                    event.pulseId
                )

                // NavigateBack is matched by value rather than with is, so it is a singleton
                // event.
                EventDetailScreenViewModel.EventDetailEvent.NavigateBack -> navigateBack()
            }
        }
    }

    // The event's colorDecimalValue overrides the theme color. Before the event loads, the dark
    // onSurface ARGB value, widened to Long, is used instead.
    ValdaRelTheme(primaryColor = viewModel.state.event?.colorDecimalValue ?: ValdaRelColors.Dark.onSurface.toArgb().toLong()) {
        Box(
            modifier = modifier.fillMaxSize()
        ) {
            // The crossfade is keyed on the error itself, so changing from one non-null error to
            // another also animates.
            Crossfade(
                targetState = viewModel.state.error
            ) { state ->
                when (state) {
                    null -> EventDetailContentComponent(
                        state = viewModel.state,
                        onEventDetailIntent = viewModel::onIntent,
                        bottomSpacing = fabHeight,
                        eventFastAction = fastActionForMainFab,
                        eventName = eventName,
                        navigateToMap = { markers -> viewModel.onIntent(EventDetailScreenViewModel.EventDetailIntent.OnNavigateToLiveTrackingClick(markers)) },
                        onLoginClick = { showSheet = true },
                        onRegisterToRaceClick = { link ->
                            navigateToWebViewScreen(
                                link,
                                context.getString(R.string.register_to_race_title)
                            )
                        },
                        selectedCategory = viewModel.state.selectedCategoryTag,
                        scrollState = scrollState,
                        isLoggedIn = viewModel.state.isUserLoggedIn == true
                    )

                    else -> ErrorScreen(
                        error = state,
                        modifier = Modifier.fillMaxSize(),
                        onRetry = {
                            viewModel.onIntent(
                                EventDetailScreenViewModel.EventDetailIntent.OnViewDidAppear(
                                    id
                                )
                            )
                        }
                    )
                }
            }
            // Declared after the crossfade inside the Box, so it is drawn on top of the content.
            // Because onSizeChanged sits after navigationBarsPadding and before padding, the
            // reported height includes the bottom spaceMedium padding but not the navigation bar
            // inset.
            Column(
                modifier = Modifier
                    .navigationBarsPadding()
                    .onSizeChanged {
                        // Converts the pixel height to dp with the current density before storing
                        // it.
                        fabHeight = with(localDensity) { it.height.toDp() }
                    }
                    .align(Alignment.BottomEnd)
                    .padding(bottom = spaceMedium, end = spaceMedium),
                horizontalAlignment = Alignment.End
            ) {
                // The buttons appear only when there is no error, loading has finished and at
                // least one fast action exists. Otherwise the column keeps only its padding.
                if (!error && !viewModel.state.loading && viewModel.state.eventFastAction.isNotEmpty()) {
                    // The small secondary button sits above the main one, separated by spaceSmall.
                    fastActionForSecondaryFab?.let { secondaryFabType ->
                        SmallFloatingActionComponent(
                            onClick = {
                                viewModel.onIntent(
                                    EventDetailScreenViewModel.EventDetailIntent.OnEventFastActionClick(
                                        secondaryFabType
                                    )
                                )
                            },
                            image = getFabPainter(secondaryFabType),
                            modifier = Modifier.padding(bottom = spaceSmall)
                        )
                    }
                    // Drawn whenever the condition above holds, even if the main fast action is
                    // null. In that case a tap does nothing.
                    FloatingActionComponent(
                        painter = getFabPainter(fastActionForMainFab),
                        modifier = Modifier,
                        text = getFabText(fastActionForMainFab),
                        scrollState = scrollState,
                        onFabClick = {
                            fastActionForMainFab?.let { fastAction ->
                                viewModel.onIntent(
                                    EventDetailScreenViewModel.EventDetailIntent.OnEventFastActionClick(
                                        fastAction
                                    )
                                )
                            }
                        })
                }
            }
        }
    }
    // Placed outside ValdaRelTheme, so the event color override does not apply to the sheet. Only
    // the closing change is handled here; the sheet is opened only by the login click.
    ModalSheet(
        visible = showSheet,
        onVisibilityChange = { if (!it) showSheet = false },
        shape = RoundedCornerShape(
            topStart = radiusXLarge,
            topEnd = radiusXLarge
        )
    ) {
        ModalSheetContainer(
            headerType = ModalSheetHeaderType.HANDLE
        ) {
            // On a finished login the sheet is closed first, and then OnUserLoggedIn is sent so
            // the view model can react to the new session.
            LoginSheet(
                onUserLoggedIn = {
                    showSheet = false
                    viewModel.onIntent(EventDetailScreenViewModel.EventDetailIntent.OnUserLoggedIn)
                },
                systemNavColor = showSheet,
                imePadding = keyboardPadding
            )
        }
    }
}
