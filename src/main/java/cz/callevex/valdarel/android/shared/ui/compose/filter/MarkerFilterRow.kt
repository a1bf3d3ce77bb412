/*
 * Renders one filter entry as a fixed-height row with an icon, a title and a switch. The row keeps
 * no state of its own. The caller passes the current value in selected and has to store the new
 * value it receives through onSelected, or the switch will not change. A preview draws one sample
 * inside the app theme.
 */
package cz.callevex.valdarel.android.shared.ui.compose.filter

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import cz.callevex.valdarel.android.shared.R
import cz.callevex.valdarel.android.shared.ui.style.Font
import cz.callevex.valdarel.android.shared.ui.style.ValdaRelTheme
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium

@Composable
fun MarkerFilterRow(
    @DrawableRes icon: Int,
    title: String,
    selected: Boolean,
    onSelected: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    tint: Color = MaterialTheme.colorScheme.primary,
) {
    // The caller's modifier is applied first, then full width and RowHeight. spacedBy puts
    // spaceMedium between each pair of the three children.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(RowHeight),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(
            space = spaceMedium,
        ),
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = "Marker Icon",
            tint = tint,
        )
        // Weight 1f gives the title all the width the icon and switch leave free, which pushes the
        // switch to the end edge.
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            style = MaterialTheme.typography.headlineSmall.copy(
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = Font.Size.body2,
            ),
        )
        // With a transparent unchecked track, whatever is behind the row shows through while the
        // switch is off.
        Switch(
            checked = selected,
            onCheckedChange = { onSelected(it) },
            colors = SwitchDefaults.colors(
                uncheckedTrackColor = Color.Transparent,
            )
        )
    }
}

@Composable
@Preview(
    name = "Marker filter row",
)
private fun PreviewMarkerFilterRow() {
    ValdaRelTheme {
        MarkerFilterRow(
            icon = R.drawable.ic_filter_water_point,
            title = "Water",
            selected = true,
            onSelected = { },
        )
    }
}

/**
 * Fixed row height shared by every MarkerFilterRow.
 */
private val RowHeight = 48.dp
