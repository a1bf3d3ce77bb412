/*
 * Renders a section made of a title bar, a description of at most two lines built from HTML, and
 * an optional bulleted list of plain strings. The public composable places EventTitleBar, the
 * description and one private bullet row per list entry in a single full-width column, in that
 * top-to-bottom order. Each bullet row draws a small rounded square in the primary color, followed
 * by the entry's text. Two previews render the whole section with sample HTML and a single bullet
 * row on its own.
 */
package cz.valdarel.android.eventdetail.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark

import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall
import cz.callevex.valdarel.android.shared.util.Preview_Screen
import cz.callevex.valdarel.android.shared.util.getFormatedHtmlText
import cz.valdarel.android.feature.eventdetail.R

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * The icon is a drawable resource id that defaults to the question-mark circle and is passed
 * unchanged to EventTitleBar, together with the title.
 */
@Composable
fun TitleWithTextBulletComponent(
    title: String,
    description: String,
    list: ImmutableList<String>?,
    modifier: Modifier = Modifier,
    icon: Int? = R.drawable.ic_question_mark_circle,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        EventTitleBar(title = title, icon = icon)
        // Shows the result of getFormatedHtmlText on the description. With softWrap false, lines
        // break only at explicit line breaks, and at most two such lines are drawn. Any line wider
        // than the column ends in an ellipsis.
        Text(
            text = getFormatedHtmlText(description),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = spaceMedium)
        )
        // A null list and an empty list both produce no bullet rows. Each entry gets its own row,
        // padded spaceMedium above and spaceMediumSmall below.
        list?.forEach {
            TextWithBullet(text = it)
        }
    }

}


@Composable
private fun TextWithBullet(text: String) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = spaceMediumSmall,
                top = spaceMedium,
                end = spaceMediumSmall,
                bottom = spaceMediumSmall
            )
    ) {
        // The bullet is a spaceMediumSmall square whose corners are rounded by spaceXXSmall.
        // Clipping comes before the background, so the fill takes the rounded shape.
        Box(
            Modifier
                .size(spaceMediumSmall)
                .clip(RoundedCornerShape(spaceXXSmall))
                .background(MaterialTheme.colorScheme.primary)
        )
        // There is no maxLines here, but softWrap is false, so an entry without line breaks stays
        // on one line and is cut with an ellipsis.
        Text(
            text = text,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier
                .padding(start = spaceSmall)
                .fillMaxWidth()
        )
    }
}

@PreviewLightDark
@Composable
private fun TitleWithTextBulletComponentPreview() {
    Preview_Screen {
        TitleWithTextBulletComponent(
            title = "Lorem Ipsum",
            description = "<p><strong>Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt</strong></p>\n<blockquote>\n<p style=\"background-color: aqua; color: blue;\">ut labore et dolore magna aliqua. Consequat id porta nibh venenatis cras sed. Non quam lacus suspendisse faucibus interdum posuere lorem. Sed risus ultricies tristique nulla. Nunc sed angue lorem elit donec. Lorem donec massa sapien faucibus et molestie ac. Ut ornare lectus sit amet est placerat in egestas. Pellentesque eu tincidunt tortor aliquam nulla facilisi cras fermentum.</p>\n</blockquote>\n",
            list = persistentListOf(
                stringResource(id = R.string.lorem_ipsum_event),
                stringResource(id = R.string.lorem_ipsum_event),
            )
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun TextWithBullet() {
    // The String argument makes this call resolve to the one-parameter TextWithBullet, not to this
    // no-argument preview, so it does not recurse.
    TextWithBullet(text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut")
}
