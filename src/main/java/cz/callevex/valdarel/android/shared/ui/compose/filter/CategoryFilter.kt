/*
 * Draws one labelled on/off switch row for a filter list, with an optional divider below it. The
 * caller owns the state: it passes `checked` in and gets every toggle through `onSelected`. The
 * switch therefore changes only when the caller recomposes this function with a new value.
 */
package cz.callevex.valdarel.android.shared.ui.compose.filter

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import cz.callevex.valdarel.android.shared.ui.style.VerticalSpacer
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall

@Composable
fun CategoryFilter(
    @StringRes labelRes: Int,
    checked: Boolean,
    onSelected: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    showDivider: Boolean = false,
) {
    Column(
        modifier = modifier,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spaceMedium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(id = labelRes),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.headlineLarge.copy(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.W400
                ),
            )
            Switch(
                checked = checked,
                onCheckedChange = { onSelected(it) },
                colors = SwitchDefaults.colors(
                    uncheckedTrackColor = Color.Transparent,
                ),
            )
        }
        // The spacer sits inside this check, so a row without a divider has no extra gap at the
        // bottom.
        if (showDivider) {
            VerticalSpacer(height = spaceSmall)

            Divider(
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
