/*
 * Draws a vertical block made of a title bar, a description paragraph and, depending on style, a
 * full-width secondary text button. The composable keeps no state of its own: everything arrives
 * through parameters. Its only outward signal is the onButtonClick callback, which fires when the
 * button is tapped. Two previews render the variant with the button and the variant without it,
 * each in the light and dark themes.
 */
package cz.valdarel.android.eventdetail.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark

import cz.callevex.valdarel.android.shared.ui.compose.button.ValdaRelButtonStyle
import cz.callevex.valdarel.android.shared.ui.compose.button.TextButton
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall
import cz.callevex.valdarel.android.shared.util.Preview_Screen
import cz.valdarel.android.feature.eventdetail.R

/**
 * The caller's modifier is applied only to the outer Column, so it sizes and places the whole
 * block, while each child builds its own modifier from scratch. iconRes defaults to a drawable
 * from this feature's resources, may be null, and is passed unchanged to EventTitleBar.
 * onButtonClick must be supplied even with WITHOUT_BUTTON, where it is never called.
 */
@Composable
fun ItemWithActionButtonComponent(
    buttonText: String,
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    style: ItemWithActionButtonComponentStyle = ItemWithActionButtonComponentStyle.WITH_BUTTON,
    iconRes: Int? = R.drawable.ic_man_and_woman,
    onButtonClick: () -> Unit
) {

    // fillMaxWidth is chained after the caller's modifier, so the block stretches to the full
    // available width whatever the caller passes.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        EventTitleBar(
            title = title,
            icon = iconRes,
        )

        // The spaceMedium padding sits on the top edge only and separates the description from the
        // title bar. Colour and typography are read from the current MaterialTheme, so the text
        // follows the light or dark scheme in use.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = spaceMedium),
            text = description,
            color = MaterialTheme.colorScheme.onSurface,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodyMedium
        )

        // This Row is composed under both styles. With WITHOUT_BUTTON it stays empty, but its
        // spaceXXSmall padding on every side still leaves a small gap below the description.
        Row(
            modifier = Modifier
                .padding(spaceXXSmall),
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.End
        ) {
            // Only this branch decides whether a button appears; the content of buttonText plays
            // no part in that choice.
            when (style) {
                // The button fills the Row's width and forwards each tap to onButtonClick through
                // a wrapping lambda, using the Secondary style from the shared button styles.
                ItemWithActionButtonComponentStyle.WITH_BUTTON -> TextButton(
                    text = buttonText,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        onButtonClick()
                    },
                    style = ValdaRelButtonStyle.Secondary
                )

                // Nothing is drawn here, so neither buttonText nor onButtonClick is used in this
                // case.
                ItemWithActionButtonComponentStyle.WITHOUT_BUTTON -> {}
            }
        }
    }
}

/**
 * Shows the default WITH_BUTTON style with the default icon, a short title and a long description,
 * all wrapped in Preview_Screen.
 */
@PreviewLightDark
@Composable
private fun ItemWithActionButtonComponentWithPreview() {
    Preview_Screen {
        ItemWithActionButtonComponent(
            title = "Lorem ipsum dolor ",
            description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut" +
                    " labore et dolore magna aliqua. Ultrices eros in cursus turpis massa tincidunt dui ut ornare. Ut etiam" +
                    " sit amet nisl purus in mollis nunc sed. Magna etiam tempor orci eu. Ut aliquam purus sit amet. " +
                    "Volutpat lacus laoreet non curabitur gravida arcu ac. Tortor posuere ac ut consequat semper viverra. " +
                    "Eu lobortis elementum nibh tellus molestie nunc non blandit massa. Quis hendrerit dolor magna eget est" +
                    " lorem ipsum dolor. Volutpat diam ut venenatis tellus in. Magna etiam tempor orci eu lobortis " +
                    "elementum nibh tellus molestie. Ipsum suspendisse ultrices gravida dictum fusce ut placerat orci. " +
                    "Lacus vel facilisis volutpat est velit egestas dui id. Interdum consectetur libero id faucibus nisl " +
                    "tincidunt eget nullam. Habitant morbi tristique senectus et netus et malesuada. Amet massa vitae tortor " +
                    "condimentum lacinia quis. Tristique senectus et netus et malesuada fames ac. Quis eleifend quam " +
                    "adipiscing vitae proin sagittis nisl rhoncus. Lectus urna duis convallis convallis tellus id interdum " +
                    "velit. Vel quam elementum pulvinar etiam non quam lacus suspendisse.",
            buttonText = "Lorem ipsum dolor",
            onButtonClick = {}
        )
    }
}

/**
 * Shows WITHOUT_BUTTON with a long title, rendered directly without the Preview_Screen wrapper;
 * buttonText and onButtonClick are passed only because the signature requires them.
 */
@PreviewLightDark
@Composable
private fun ItemWithActionButtonComponentWithoutPreview() {
    ItemWithActionButtonComponent(
        title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut",
        description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut" +
                " labore et dolore magna aliqua. Ultrices eros in cursus turpis massa tincidunt dui ut ornare. Ut etiam" +
                " sit amet nisl purus in mollis nunc sed. Magna etiam tempor orci eu. Ut aliquam purus sit amet. " +
                "Volutpat lacus laoreet non curabitur gravida arcu ac. Tortor posuere ac ut consequat semper viverra. " +
                "Eu lobortis elementum nibh tellus molestie nunc non blandit massa. Quis hendrerit dolor magna eget est" +
                " lorem ipsum dolor. Volutpat diam ut venenatis tellus in. Magna etiam tempor orci eu lobortis " +
                "elementum nibh tellus molestie. Ipsum suspendisse ultrices gravida dictum fusce ut placerat orci. " +
                "Lacus vel facilisis volutpat est velit egestas dui id. Interdum consectetur libero id faucibus nisl " +
                "tincidunt eget nullam. Habitant morbi tristique senectus et netus et malesuada. Amet massa vitae tortor " +
                "condimentum lacinia quis. Tristique senectus et netus et malesuada fames ac. Quis eleifend quam " +
                "adipiscing vitae proin sagittis nisl rhoncus. Lectus urna duis convallis convallis tellus id interdum " +
                "velit. Vel quam elementum pulvinar etiam non quam lacus suspendisse.",
        buttonText = "Lorem ipsum dolor ",
        style = ItemWithActionButtonComponentStyle.WITHOUT_BUTTON,
        onButtonClick = {}
    )
}
