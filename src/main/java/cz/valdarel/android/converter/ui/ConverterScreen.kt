/*
 * Draws a one-column screen that starts a migration and shows loading, error text and result data.
 * A route composable connects a Koin-provided ConverterViewModel to a stateless layout. The route
 * reads the model's state, sends OnViewDidAppear when the model enters composition, and turns
 * button taps into OnMigrationStart intents. The layout keeps no state and only renders the
 * strings and flag it is given.
 */
package cz.valdarel.android.converter.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import cz.callevex.valdarel.android.shared.ui.style.ValdaRelTheme
import cz.valdarel.android.converter.viewmodel.ConverterViewModel
import cz.valdarel.android.converter.viewmodel.EventsScreenIntent
import org.koin.androidx.compose.koinViewModel

/**
 * Shared padding around the button and every text row, so they line up at the same inset.
 */
private val contentPadding = 10.dp

// region Route

@Composable
fun DebugScreenRoute(
    model: ConverterViewModel = koinViewModel()
) {
    val state = model.state
    // Keyed on the model, so the appear intent is sent once per model instance and not again on
    // each recomposition.
    LaunchedEffect(model) {
        model.onIntent(EventsScreenIntent.OnViewDidAppear)
    }
    // A null error message becomes an empty string, so the Error heading still shows with a blank
    // row under it.
    DebugScreen(
        onMigrationStart = { model.onIntent(EventsScreenIntent.OnMigrationStart) },
        message = state.error.message.orEmpty(),
        data = state.data,
        loading = state.loading
    )
}

// endregion

@Composable
internal fun DebugScreen(
    onMigrationStart: () -> Unit,
    message: String,
    data: String,
    loading: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(
                color = MaterialTheme.colorScheme.surface
            )
    ) {
        // The whole width is the tap target for starting the migration.
        Button(
            onClick = onMigrationStart,
            modifier = Modifier
                .fillMaxWidth()
                .padding(contentPadding),
            content = ComposableSingletonsConverterScreen.`lambda$862004256`,
        )

        // Only this loading row depends on the flag; the error and data sections below are always
        // drawn, even when empty.
        if (loading) {
            Text(
                text = "Loading...",
                modifier = Modifier.padding(contentPadding),
                color = MaterialTheme.colorScheme.onSurface,
            )
        }

        Text(
            text = "Error:",
            modifier = Modifier.padding(contentPadding),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleLarge
        )
        Text(
            text = message,
            modifier = Modifier.padding(contentPadding),
            color = MaterialTheme.colorScheme.onSurface,
        )
        Text(
            text = "Data:",
            modifier = Modifier.padding(contentPadding),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleLarge
        )
        Text(
            text = data,
            modifier = Modifier.padding(contentPadding),
            color = MaterialTheme.colorScheme.onSurface,
        )
    }
}

@Preview
@Composable
private fun ConverterScreenPreview() {
    ValdaRelTheme {

    }
}
