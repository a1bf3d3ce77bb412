/*
 * Draws a scrollable placeholder layout in the shape of the event detail screen, with a rounded
 * image box, a row of segment items, and a surface-colored sheet holding name rows and a second
 * box. Each block is a real component or sized box given dummy content and covered with
 * defaultPlaceholder(true), so its size comes from the component rather than from separate
 * skeleton shapes.
 */
package cz.valdarel.android.eventdetail.ui.components.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import cz.callevex.valdarel.android.shared.ui.compose.base.SegmentItem
import cz.callevex.valdarel.android.shared.ui.style.VerticalSpacer
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall
import cz.callevex.valdarel.android.shared.util.defaultPlaceholder
import cz.callevex.valdarel.android.shared.util.getEventItemPadding
import cz.valdarel.android.eventdetail.ui.components.EventNameComponent
import cz.valdarel.android.feature.eventdetail.R

@Composable
fun EventDetailLoadingSkeleton(modifier: Modifier = Modifier) {
    // The whole skeleton scrolls, so its blocks stay reachable when their total height is taller
    // than the screen.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val imagePadding = spaceMediumSmall
        // Height is set before padding, so the padding sits inside the 203dp. The visible
        // placeholder is 203dp minus spaceMedium and spaceMediumSmall tall, and clip then rounds
        // that inner area.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(BoxHeight)
                .padding(horizontal = imagePadding)
                .padding(top = spaceMedium, bottom = spaceMediumSmall)
                .clip(RoundedCornerShape(radiusXLarge))
                .defaultPlaceholder(true),
        )
        VerticalSpacer(height = spaceSmall)
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // There is a fixed count of five items. SpaceEvenly spreads them only when all five
            // fit in the row's width.
            items(5) {
                // The icon, the "Nothing" title and the empty onClick only give the item its real
                // size, since the placeholder covers them. Width comes before padding, so each
                // item takes 80dp including its spaceXXSmall side padding.
                SegmentItem(
                    icon = painterResource(
                        id = R.drawable.ic_photo,
                    ),
                    title = "Nothing",
                    onClick = {},
                    modifier = Modifier
                        .width(SegmentItemWidth)
                        .padding(horizontal = spaceXXSmall)
                        .defaultPlaceholder(true),
                )
            }
        }
        VerticalSpacer(height = spaceMedium)
        // Only the top corners are rounded. Clip comes before background, so the surface color
        // follows that rounded outline.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(topStart = radiusXLarge, topEnd = radiusXLarge))
                .background(color = MaterialTheme.colorScheme.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            VerticalSpacer(height = spaceLarge)
            // Four name rows with empty titles take their height from EventNameComponent itself.
            repeat(4) {
                EventNameComponent(
                    title = "",
                    modifier = Modifier
                        .getEventItemPadding()
                        .fillMaxWidth()
                        .defaultPlaceholder(true),
                )
            }
            // getEventItemPadding is applied after height, so this padding also eats into the
            // 203dp.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(BoxHeight)
                    .getEventItemPadding()
                    .clip(RoundedCornerShape(radiusXLarge))
                    .defaultPlaceholder(true),
            )
            VerticalSpacer(height = spaceMedium)
        }
    }
}

/**
 * Both placeholder boxes use this height.
 */
private val BoxHeight = 203.dp

private val SegmentItemWidth = 80.dp
