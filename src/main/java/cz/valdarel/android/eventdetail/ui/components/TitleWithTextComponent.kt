/*
 * Renders a full-width column with a title bar on top and a description text below it. The title,
 * the optional icon resource and the trailing content slot go straight to EventTitleBar. The
 * description follows in the medium body style, set apart by a medium gap.
 */
package cz.valdarel.android.eventdetail.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.util.Preview_Screen
import cz.valdarel.android.feature.eventdetail.R

/**
 * The icon is a nullable drawable resource id that defaults to a question-mark drawable, and
 * content defaults to an empty slot.
 */
@Composable
fun TitleWithTextComponent(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    icon: Int? = R.drawable.ic_question_mark_circle,
    content: @Composable () -> Unit = {}
) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        EventTitleBar(
            title = title,
            icon = icon,
            content = content
        )

        // The caller's modifier sizes only the outer Column, and this text gets its own top
        // padding of spaceMedium.
        Text(
            text = description,
            modifier = Modifier.padding(top = spaceMedium),
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Normal),
            color = MaterialTheme.colorScheme.onSurface,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Composable
@Preview
private fun TTitleWithTextPreview() {
    // The preview wraps the component in Preview_Screen and supplies only the title and the
    // description, so the default icon and the empty content are used.
    Preview_Screen {
        TitleWithTextComponent(
            "Title",
            "Subtitle"
        )
    }
}
