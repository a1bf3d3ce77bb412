/*
 * Builds the runner-search bottom sheet: a text field for the search term, and below it a
 * crossfaded area that shows placeholders, an error, a no-results row or the found runners. The
 * caller owns all state. The sheet only reads the term, the results, the selection and the error,
 * and it reports term edits, closing and runner taps back through callbacks. Focus goes to the
 * text field whenever the active sheet switches to or from the runner search. Each result row
 * shows the runner's bib, a recased name and whether the runner is already selected.
 */
package cz.valdarel.android.livetracking.ui.sheets

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale

import cz.callevex.valdarel.android.shared.ui.compose.error.ErrorScreen
import cz.callevex.valdarel.android.shared.ui.compose.input.ValdaRelTextField
import cz.callevex.valdarel.android.shared.ui.modalsheet.ModalSheetContainer
import cz.callevex.valdarel.android.shared.ui.modalsheet.ModalSheetHeaderType
import cz.callevex.valdarel.android.shared.ui.style.spaceLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.valdarel.android.livetracking.R
import cz.valdarel.android.livetracking.vm.ActiveBottomSheet
import cz.valdarel.shared.base.ErrorResult
import cz.valdarel.shared.model.feature.livetracking.domain.tds.TdsAthlete

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Fraction of the available height that the sheet's column fills, so 0.9 means 90 percent.
 */
private const val ColumnHeight = 0.9f

@Composable
public fun SearchSheet(
    openedBottomSheet: ActiveBottomSheet,
    searchRunnerTerm: String,
    isLoading: Boolean,
    runners: ImmutableList<TdsAthlete>?,
    selectedRunners: ImmutableList<TdsAthlete>,
    result: ErrorResult?,
    onCloseButtonClick: () -> Unit,
    onSearchTermChanged: (String) -> Unit,
    onRunnerSelected: (TdsAthlete) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so that the same requester stays attached to the text field across recompositions
    // and the effect below can focus it.
    val requester = remember {
        FocusRequester()
    }
    // Changes whenever the sheet switches to or away from the runner search, re-requesting focus
    val bottomSheetIsNotSearch = openedBottomSheet != ActiveBottomSheet.SEARCH_RUNNERS
    // The effect also runs on first composition, so the field asks for focus as soon as the sheet
    // appears, whatever the key's first value.
    LaunchedEffect(bottomSheetIsNotSearch) {
        requester.requestFocus()
    }
    ModalSheetContainer(
        headerType = ModalSheetHeaderType.CLOSE_BUTTON,
        modifier = modifier,
        onCloseClick = onCloseButtonClick,
    ) {
        // The column is padded for the navigation bar and the keyboard and scrolls vertically, so
        // the results stay reachable while the keyboard is open.
        Column(
            modifier = Modifier
                .fillMaxHeight(ColumnHeight)
                .padding(horizontal = spaceLarge)
                .navigationBarsPadding()
                .imePadding()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val textStyle = MaterialTheme.typography.bodyLarge.copy(
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            ValdaRelTextField(
                text = searchRunnerTerm,
                label = {
                    Text(text = stringResource(id = R.string.livetracking_search_runner_hint))
                },
                onValueChange = onSearchTermChanged,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(requester),
                textStyle = textStyle,
            )
            // Crossfade animates between the loading and non-loading content. The lambda's
            // isLoading shadows the parameter and is the state being drawn, which can lag the
            // parameter while the transition runs.
            Crossfade(
                targetState = isLoading,
            ) { isLoading ->
                Column(
                    modifier = if (runners?.isEmpty() == true) {
                        // Only when the search returned an empty list does the inner column take
                        // the outer column's remaining height, through the enclosing ColumnScope.
                        // Otherwise it wraps its content.
                        Modifier.weight(
                            weight = 1f,
                        )
                    } else {
                        Modifier
                    }.padding(top = spaceSmall),
                    verticalArrangement = Arrangement.spacedBy(spaceSmall),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Branch order sets priority: loading beats an error, and an error beats
                    // results. For example, isLoading false with a non-null result and one runner
                    // shows the error. A null runners list with no error and no loading draws
                    // nothing.
                    when {
                        isLoading -> {
                            RenderLoadingState()
                        }

                        result != null -> {
                            RenderErrorState()
                        }

                        runners?.isEmpty() == true -> RenderNoResultsState()
                        runners?.isNotEmpty() == true -> {
                            RenderRunnersListState(
                                runners = runners.toImmutableList(),
                                selectedRunners = selectedRunners.toImmutableList(),
                                onRunnerSelected = onRunnerSelected,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Capitalizes the first letter of each word in the runner's full name.
 *
 * @return The formatted name with proper capitalization (e.g., "john doe" becomes "John Doe")
 */
public fun getRunnerName(runner: TdsAthlete): String {
    val fullName = runner.fullName
    // When name, surname and full name are all equal, the full name is returned as it is, without
    // recasing.
    if (runner.name == runner.surname && fullName == runner.name) {
        return fullName
    }
    // Otherwise each space-separated word is lowercased and its first letter capitalised in the
    // current locale, so "JOHN DOE" becomes "John Doe". A double space yields an empty word that
    // stays empty, so the spacing is kept.
    return fullName.split(" ").joinToString(" ") { word ->
        word.lowercase().capitalize(Locale.current)
    }
}

/**
 * Renders the loading state with placeholder rows
 */
@Composable
public fun RenderLoadingState() {
    // Five placeholder rows with an empty bib, an empty name and a no-op callback stand in for the
    // results while loading.
    repeat(5) {
        AddRunnerRow(
            bib = "",
            name = "",
            isAdded = false,
            isLoading = true,
            onLoading = {},
        )
    }
}

/**
 * Renders the error state using ErrorScreen
 */
@Composable
public fun ColumnScope.RenderErrorState(
    modifier: Modifier = Modifier,
) {
    // Fills the available size and is centred horizontally. The centring needs the caller's
    // ColumnScope, which is why this is a ColumnScope extension.
    ErrorScreen(
        modifier = modifier
            .fillMaxSize()
            .align(Alignment.CenterHorizontally),
    )
}

/**
 * Renders the no results state
 */
@Composable
public fun RenderNoResultsState() {
    NoResultsRow()
}

/**
 * Renders the list of runners
 */
@Composable
public fun RenderRunnersListState(
    runners: ImmutableList<TdsAthlete>,
    selectedRunners: ImmutableList<TdsAthlete>,
    onRunnerSelected: (TdsAthlete) -> Unit,
) {
    // Rows appear in the same order as the runners list.
    runners.forEach { runner ->
        val bib = runner.bibString
        val name = getRunnerName(runner)
        // Membership uses TdsAthlete equality and scans selectedRunners once for each runner.
        val isAdded = runner in selectedRunners

        // Tapping a row passes that runner to onRunnerSelected through the row's onLoading
        // callback. The sheet never changes the selection itself; isAdded reflects it on the next
        // recomposition.
        AddRunnerRow(
            bib = bib,
            name = name,
            isAdded = isAdded,
            isLoading = false,
            onLoading = {
                onRunnerSelected(runner)
            },
        )
    }
}
