/*
 * Draws the bottom navigation bar with Material 3, with one item for each BottomItems entry, shown
 * in the order that values() returns them. The bar reads the navigation back stack as state, so it
 * recomposes when the route changes and marks as selected the item whose destination route
 * matches. A tap goes to the caller's onNavItemClicked, and scrollOnTop is also called when the
 * tapped item was already selected. A composable getter builds a label text style from the theme.
 */
package cz.valdarel.android

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextOverflow
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import cz.callevex.valdarel.android.shared.util.Destination

@Composable
fun MainBottomNav(
    navController: NavHostController,
    onNavItemClicked: (Destination) -> Unit,
    modifier: Modifier = Modifier,
    scrollOnTop: () -> Unit
) {
    // remember keeps the array from values() across recompositions, so it is not rebuilt on every
    // frame.
    val items = remember { BottomItems.values() }

    NavigationBar(
        modifier = modifier,
        containerColor = MaterialTheme.colorScheme.surface
    ) {
        // Because this State is read inside the bar's content, any back stack change recomposes
        // the items; before the first entry it is null, which the safe calls below allow for.
        val currentDestinationRoute by navController.currentBackStackEntryAsState()
        // Picks the first item whose route equals the current one, or null when none matches.
        val currentItem = items.firstOrNull {
            it.destination.route == currentDestinationRoute?.destination?.route
        }

        items.forEach { item ->
            val selectedItem = item.destination.route == currentItem?.destination?.route

            NavigationBarItem(
                selected = selectedItem,
                onClick = {
                    onNavItemClicked(item.destination)
                    // Tapping the already selected item scrolls its content back to the top
                    if (item.destination.route == currentItem?.destination?.route) {
                        // currentItem was captured in the composition before the tap, so this
                        // compares against the route shown when the user tapped, not against any
                        // route that onNavItemClicked navigates to.
                        scrollOnTop()
                    }
                },
                icon = {
                    Icon(
                        painter = painterResource(id = item.iconResource),
                        contentDescription = stringResource(item.labelResource),
                        tint = if (selectedItem) {
                            // The icon tint and the label color use the same two theme colors, so
                            // icon and text change together when the item is selected or
                            // deselected.
                            MaterialTheme.colorScheme.onSecondaryContainer
                        } else {
                            MaterialTheme.colorScheme.onSurfaceVariant
                        }
                    )
                },
                label = {
                    Text(
                        text = stringResource(item.labelResource),
                        color = if (selectedItem) MaterialTheme.colorScheme.onSecondaryContainer else MaterialTheme.colorScheme.onSurfaceVariant,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            )
        }
    }
}

/**
 * Copies the theme's labelMedium style and shifts its baseline by -0.3 times the font size;
 * because the getter is composable, it reads the theme in effect where it is called.
 */
private val NavigationItemLabelTextStyle: TextStyle
    @Composable
    get() {
        val labelMedium = MaterialTheme.typography.labelMedium

        return labelMedium.copy(
            baselineShift = BaselineShift(-0.3f)
        )
    }
