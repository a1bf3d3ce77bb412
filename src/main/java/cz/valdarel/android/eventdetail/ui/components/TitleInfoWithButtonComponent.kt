/*
 * Renders a full-width vertical block of a title bar, a description and a button, with a preview
 * beneath. Caller parameters feed the child composables directly, and the button's click is passed
 * on to onButtonClick. No state is kept, so each recomposition rebuilds the block from its
 * arguments.
 */
package cz.valdarel.android.eventdetail.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import cz.callevex.valdarel.android.shared.ui.compose.base.BaseIconStyle
import cz.callevex.valdarel.android.shared.ui.compose.base.RoundedIcon
import cz.callevex.valdarel.android.shared.ui.compose.button.ValdaRelButtonStyle
import cz.callevex.valdarel.android.shared.ui.compose.button.TextButton
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.util.Preview_Screen
import cz.valdarel.android.feature.eventdetail.R

/**
 * titleIcon defaults to a drawable and goes only to EventTitleBar. The separate icon parameter,
 * null by default, decides whether a trailing rounded icon is drawn inside that bar.
 */
@Composable
fun TitleInfoWithButtonComponent(
    title: String,
    description: String,
    buttonText: String,
    modifier: Modifier = Modifier,
    titleIcon: Int? = R.drawable.ic_man_and_woman,
    @DrawableRes icon: Int? = null,
    onButtonClick: () -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // When icon is null, the content lambda emits nothing, so the bar holds just the title and
        // titleIcon.
        EventTitleBar(
            title = title,
            icon = titleIcon,
            content = {
                icon?.let {
                    RoundedIcon(
                        icon = painterResource(id = it),
                        contentDescription = null,
                        style = BaseIconStyle.Secondary
                    )
                }
            }
        )
        // The description fills the width and sits spaceMedium below the title bar, using the
        // theme's onSurface colour.
        Text(
            text = description,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = spaceMedium),
            color = MaterialTheme.colorScheme.onSurface,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodyMedium
        )
        // The align(End) modifier overrides the column's Start alignment for this child only,
        // pushing the button to the trailing edge.
        TextButton(
            text = buttonText,
            onClick = { onButtonClick() },
            modifier = Modifier
                .padding(top = spaceMedium)
                .align(Alignment.End),
            style = ValdaRelButtonStyle.Secondary
        )
    }
}

@Preview
@Composable
private fun TitleInfoWithButtonComponentPreview() {
    Preview_Screen {
        // The preview leaves titleIcon at its default and icon at null, so no trailing icon is
        // shown.
        TitleInfoWithButtonComponent(
            title = "Trénink",
            description = "Přineste si paní, kamarádku nebo pokud nemáme sudí číslo zdarma!!",
            buttonText = "Chci také dres",
            onButtonClick = {}
        )
    }
}
