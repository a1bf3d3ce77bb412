/*
 * Holds two composable lambdas for a lazy list on the free run screen: a description text and a
 * placeholder track row. As fields of an object, each lambda instance is created once and then
 * shared.
 */
package cz.valdarel.android.feature.freerun.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import cz.callevex.valdarel.android.shared.ui.style.spaceLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.util.defaultPlaceholder
import cz.valdarel.android.feature.freerun.R
import cz.valdarel.android.feature.freerun.ui.components.TrackCourseItem

/**
 * The placeholder takes the item index but ignores it. It draws the same TrackCourseItem with null
 * data and an empty click handler for every index.
 */
internal object ComposableSingletonsFreeRunScreen {
    /**
     * Colour and text style come from whatever MaterialTheme encloses the list.
     */
    val descriptionItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.free_run_description),
            modifier = Modifier.padding(horizontal = spaceMedium, vertical = spaceLarge),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    // Placeholder item shown while the tracks are loading
    val trackPlaceholderItem: @Composable LazyItemScope.(Int) -> Unit = {
        TrackCourseItem(
            null,
            null,
            Modifier
                .fillMaxWidth()
                .padding(spaceMedium)
                .defaultPlaceholder(true),
            { },
        )
    }
}
