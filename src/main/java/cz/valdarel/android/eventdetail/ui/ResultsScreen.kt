/*
 * Shows a searchable list of runner results for one event, driven by the state of a view model
 * that it talks to only through intents. On first composition it sends an appear intent with the
 * event id. Each change of the search query in the model's state then triggers a search intent,
 * and typing in the field sends the new query back as a set intent, so the query loops from the
 * field to the model, into state, and on to the search effect. The screen takes its theme from the
 * event's colour once the event is loaded, and tints the navigation bar while it is shown. Below
 * the search field, the list area crossfades between placeholders, an error, empty panels and the
 * found runners.
 */
package cz.valdarel.android.eventdetail.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import cz.callevex.valdarel.android.shared.ui.compose.appbar.ValdaRelAppBar
import cz.callevex.valdarel.android.shared.ui.compose.error.ErrorScreen
import cz.callevex.valdarel.android.shared.ui.compose.input.ValdaRelTextField
import cz.callevex.valdarel.android.shared.ui.compose.runner.RunnerPositionItem
import cz.callevex.valdarel.android.shared.ui.style.ValdaRelColors
import cz.callevex.valdarel.android.shared.ui.style.ValdaRelTheme
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.valdarel.android.eventdetail.vm.ResultScreenViewModel
import cz.valdarel.android.feature.eventdetail.R
import org.koin.androidx.compose.koinViewModel

@Composable
fun ResultsScreen(
    eventId: Long,
    onAthleteClick: (url: String, eventId: Long) -> Unit,
    modifier: Modifier = Modifier,
    model: ResultScreenViewModel = koinViewModel(),
    onGoBack: () -> Unit,
) {
    // Remembered outside the crossfade, so every branch's column shares one scroll position.
    val scrollState = rememberScrollState()

    val focusRequester = remember { FocusRequester() }

    val systemUiController = rememberSystemUiController()
    // Read here during composition, from the theme around this screen rather than the event theme
    // below, because the effect body cannot read composition locals.
    val sysBarColor = MaterialTheme.colorScheme.surface
    // Keyed on Unit, so the bar is coloured once on entry and set to transparent only when the
    // screen leaves composition; later colour changes do not reach it.
    DisposableEffect(Unit) {
        systemUiController.setNavigationBarColor(sysBarColor, darkIcons = true)

        onDispose {
            systemUiController.setNavigationBarColor(Color.Transparent, darkIcons = true)
        }
    }


    // Keyed on the model instance, so recomposition does not send the appear intent again.
    LaunchedEffect(model) {
        model.onIntent(ResultScreenViewModel.ResultScreenIntent.OnViewDidAppear(eventId))
    }

    // This also runs on first composition, so a search is requested for the initial query too; the
    // intent carries only the event id.
    LaunchedEffect(model.state.searchQuery) {
        model.onIntent(ResultScreenViewModel.ResultScreenIntent.OnSearchRunner(eventId))
    }

    // Until the event arrives, the theme uses the dark onSurface colour as an ARGB Int widened to
    // Long; an opaque colour has its top bit set, so the Long is sign-extended and negative.
    val colorDecimalValue =
        model.state.event?.colorDecimalValue ?: ValdaRelColors.Dark.onSurface.toArgb().toLong()

    ValdaRelTheme(colorDecimalValue) {
        Column(
            modifier = modifier
                .background(MaterialTheme.colorScheme.background)
        ) {
            // The app bar gets its own zero scroll state, not the list's, so list scrolling does
            // not affect it.
            ValdaRelAppBar(
                stringResource(R.string.live_tracking_results),
                onGoBack,
                scrollState = ScrollState(0),
            )

            // The sheet fills the height the column leaves it under the app bar, with only the top
            // corners rounded.
            Surface(
                modifier = Modifier
                    .fillMaxHeight(SurfaceHeight)
                    .navigationBarsPadding(),
                shape = RoundedCornerShape(radiusXLarge, radiusXLarge),
                color = MaterialTheme.colorScheme.surface
            ) {
                Column {
                    ValdaRelTextField(
                        text = model.state.searchQuery,
                        onValueChange = {
                            model.onIntent(
                                ResultScreenViewModel.ResultScreenIntent.OnQuerySet(it)
                            )
                        },
                        label = searchHintLabel,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = spaceLarge)
                            .focusRequester(focusRequester)
                    )

                    // The crossfade is keyed on the loading and error pair, so only changes to
                    // those fade; new runners or query text recompose inside the current branch.
                    // The column takes weight only while loading.
                    Crossfade(
                        model.state.loading to model.state.error
                    ) { (loading, error) ->
                        Column(
                            modifier = Modifier
                                .verticalScroll(scrollState)
                                .run { if (loading) weight(1f) else this }
                                .padding(top = spaceSmall),
                            verticalArrangement = Arrangement.spacedBy(spaceSmall)
                        ) {
                            // Order decides the view: loading beats error, and error beats an
                            // empty query. With a non-empty query and a null runner list, no
                            // branch matches and the column stays empty.
                            when {
                                // Placeholder rows while results are loading
                                loading -> repeat(20) {
                                    // Twenty placeholder rows, with no item, wired to the same
                                    // click callback as real rows.
                                    RunnerPositionItem(
                                        isLoading = true,
                                        onAthleteClick = {
                                            onAthleteClick(it, eventId)
                                        },
                                        modifier = Modifier.padding(spaceSmall),
                                        viewObject = null,
                                    )
                                }

                                error != null -> ErrorScreen(error)
                                // An empty query always shows a blank secondary panel, whatever
                                // results came before.
                                model.state.searchQuery.isEmpty() -> Surface(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .padding(spaceMedium),
                                    shape = RoundedCornerShape(radiusXLarge),
                                    color = MaterialTheme.colorScheme.secondary
                                ) {
                                    emptyQuerySubtitle()
                                }

                                // The comparison with true treats a null list as not empty, so
                                // this panel appears only after a search has returned an empty
                                // list.
                                model.state.foundRunners?.isEmpty() == true && model.state.searchQuery.isNotEmpty() -> Surface(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .padding(spaceMedium),
                                    shape = RoundedCornerShape(radiusXLarge),
                                    color = MaterialTheme.colorScheme.secondary
                                ) {
                                    noResultsMessage()
                                }

                                model.state.foundRunners?.isNotEmpty() == true -> {
                                    // Each row's reported url is forwarded together with this
                                    // screen's event id.
                                    model.state.foundRunners?.forEach {
                                        RunnerPositionItem(
                                            isLoading = false,
                                            onAthleteClick = {
                                                onAthleteClick(it, eventId)
                                            },
                                            viewObject = it
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * A full fraction, used with fillMaxHeight on the results sheet.
 */
private const val SurfaceHeight = 1f
