/*
 * Composes a title bar above a body description in a column that is top-arranged and
 * start-aligned. The title goes to EventTitleBar, and the description is drawn as themed body
 * text. The private preview renders the component inside Preview_Screen with sample strings.
 */
package cz.valdarel.android.eventdetail.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.util.Preview_Screen

@Composable
fun TitleNoIconWithTextComponent(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
){
    // The caller's modifier comes before fillMaxWidth in the chain, so any padding or size limits
    // it carries apply first.
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        EventTitleBar(
            title = title,
        )
        // fillMaxSize gives the description the space left below the title, and the spaceMedium
        // top padding separates the two. Since maxLines is not set, the ellipsis appears only when
        // limited height cuts off the text.
        Text(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = spaceMedium),
            text = description,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Preview
@Composable
private fun TitleNoIconWithTextComponentPreview(){
    Preview_Screen {
        TitleNoIconWithTextComponent(
            title = "Title",
            description = "This is the description. The maximum number of characters is sittled maybe in specification. Zatím to tady není půjčovací upload start, vzhledem k blzoté vazbě poznámka bude doplněna případná závěrka. Dejme tomu, že dúležití budou technické vlastnosti komory."
        )
    }
}
