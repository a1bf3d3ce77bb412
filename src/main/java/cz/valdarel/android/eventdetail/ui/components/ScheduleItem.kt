/*
 * ScheduleItem draws one schedule entry as a row: a narrow left column stacks the optional leading
 * and trailing labels, and beside it a rounded card shows a primary-coloured bar followed by the
 * schedule label over its time. The outer Row places the two parts side by side and aligns them at
 * the top. The column's width comes from ColumnWidth, and the card is laid out in the width left
 * after it. A preview feeds the item sample text.
 */
package cz.valdarel.android.eventdetail.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum

import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.util.Preview_Screen

/**
 * Fraction of the outer row's width given to the left label column; 0.1f on a 360dp-wide row gives
 * a 36dp column.
 */
private const val ColumnWidth = 0.1f

/**
 * Item for event's schedule screen.
 *
 * @param schedule schedule label [String]
 * @param time time associated with the schedule [String]
 * @param modifier modifier [Modifier]
 * @param leadingText optional text preceding the vertical divider [String]
 * @param trailingText optional text following the vertical divider [String]
 * */
@Composable
fun ScheduleItem(
    schedule: String,
    time: String,
    modifier: Modifier = Modifier,
    leadingText: String? = null,
    trailingText: String? = null,
) {
    // Top alignment lines the leading and trailing labels up with the card's first line rather
    // than centring them against a taller card.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The column is measured first, so the fraction applies to the full row width; the card
        // then gets what remains.
        Column(
            modifier = Modifier.fillMaxWidth(ColumnWidth),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null leadingText becomes an empty string, so nothing is shown but the Text stays
            // in the column. This label uses onSurface while the trailing one uses onBackground.
            Text(
                text = leadingText ?: "",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
            )
            // Stacked under the leading text, so the preview's "8:30" sits above "am".
            Text(
                text = trailingText ?: "",
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
            )
            // Takes whatever height the column is given below the two labels.
            Spacer(modifier = Modifier.fillMaxHeight())
        }

        // clip comes before background so the secondary fill gets the rounded corners; with the
        // order swapped the fill would paint square corners.
        Box(
            modifier = Modifier
                .wrapContentHeight()
                .clip(RoundedCornerShape(radiusXLarge))
                .background(MaterialTheme.colorScheme.secondary),
            contentAlignment = Alignment.TopStart,
        ) {
            // Places the coloured bar first, then the text column to its right.
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Used as a colored bar of spaceMedium width down the box's left edge, and it
                // stretches to the box's height.
                Divider(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(spaceMedium),
                    color = MaterialTheme.colorScheme.primary,
                )
                // background precedes padding, so the spaceSmall padding area is filled with
                // secondary as well.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.secondary)
                        .padding(spaceSmall),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // maxLines = 1 keeps a long schedule label to a single line, while the time
                    // below has no line limit and may wrap.
                    Text(
                        text = schedule,
                        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
                        maxLines = 1,
                        color = MaterialTheme.colorScheme.onBackground,
                    )
                    Text(
                        text = time,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun ScheduleItemPreview() = Preview_Screen {
    // LoremIpsum(25) supplies a 25-word label, which exercises the single-line limit on the
    // schedule text, and LoremIpsum(3) gives a short time.
    ScheduleItem(
        schedule = LoremIpsum(25).values.first(),
        time = LoremIpsum(3).values.first(),
        leadingText = "8:30",
        trailingText = "am",
    )
}
