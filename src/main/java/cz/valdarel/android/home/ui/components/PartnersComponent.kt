/*
 * Renders partners grouped by type. Each type that has at least one partner gets a headline title
 * and a horizontally scrolling row of partner images. The outer component walks the grouped data
 * in its iteration order and passes each non-empty group to the private row composable. The same
 * loading flag goes down to every item.
 */
package cz.valdarel.android.home.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumSmall
import cz.callevex.valdarel.android.shared.util.painterResource
import cz.valdarel.android.home.util.getPartnersTypeTitle
import cz.valdarel.shared.model.feature.partner.domain.Partner
import cz.valdarel.shared.model.feature.partner.domain.PartnerType
import cz.valdarel.shared.model.feature.partner.domain.Partners

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * A type whose item list is empty gets no title and no row, so if every group is empty the result
 * is an empty Column.
 */
@Composable
fun PartnersComponent(
    loading: Boolean,
    partners: Partners,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        partners.typedItems.forEach { (type, items) ->
            val partners = items.toImmutableList()
            if (partners.isNotEmpty()) {
                PartnersRow(loading = loading, type = type, list = partners)
            }
        }
    }
}

/**
 * The title text is the string resource that getPartnersTypeTitle maps the type to.
 */
@Composable
private fun PartnersRow(
    loading: Boolean,
    type: PartnerType,
    list: ImmutableList<Partner>
) {
    Column {
        Text(
            text = stringResource(id = getPartnersTypeTitle(type)),
            modifier = Modifier.padding(spaceMedium),
            style = MaterialTheme.typography.headlineLarge.copy(color = MaterialTheme.colorScheme.onBackground),
            fontWeight = FontWeight.Medium
        )

        // The row uses the same spaceMedium horizontal inset as the title. Each item adds its own
        // spaceMediumSmall padding inside that inset.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = spaceMedium)
        ) {
            // Each partner's image is loaded through painterResource from its resourceName.
            items(list) { partner ->
                PartnersItem(
                    image = painterResource(resourceName = partner.resourceName),
                    modifier = Modifier.padding(spaceMediumSmall),
                    defaultPlaceholder = loading
                )
            }
        }
    }
}
