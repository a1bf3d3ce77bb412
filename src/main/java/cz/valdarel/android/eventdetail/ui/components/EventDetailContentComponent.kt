/*
 * Renders the event detail screen from a view-model state and forwards every user action back as
 * an intent through a single callback. While the state reports loading, a skeleton is shown; once
 * it clears, a scrolling column shows the event image, a row of category tags and the sections for
 * the chosen category. The screen never changes state itself: tag clicks, result clicks, section
 * clicks and sheet dismissal all go out as intents, and the next state comes back in as
 * parameters. The modal sheet sits outside the scrolling column, so it is composed in both the
 * loading and the loaded layout and shows text or virtual partner content depending on the state.
 * A private helper lays out a registration block that switches between supplied content and a
 * login prompt.
 */
package cz.valdarel.android.eventdetail.ui.components

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import cz.callevex.valdarel.android.shared.ui.compose.appbar.ValdaRelAppBar
import cz.callevex.valdarel.android.shared.ui.compose.base.SegmentItem
import cz.callevex.valdarel.android.shared.ui.compose.button.ValdaRelButtonStyle
import cz.callevex.valdarel.android.shared.ui.compose.button.TextButton
import cz.callevex.valdarel.android.shared.ui.modalsheet.ModalSheet
import cz.callevex.valdarel.android.shared.ui.modalsheet.ModalSheetContainer
import cz.callevex.valdarel.android.shared.ui.modalsheet.ModalSheetHeaderType
import cz.callevex.valdarel.android.shared.ui.style.Font
import cz.callevex.valdarel.android.shared.ui.style.VerticalSpacer
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXXXSmall
import cz.callevex.valdarel.android.shared.util.getFormatedHtmlText
import cz.callevex.valdarel.android.shared.util.getEventItemPadding
import cz.valdarel.android.eventdetail.ui.components.loading.EventDetailLoadingSkeleton
import cz.valdarel.android.eventdetail.util.GetEventItem
import cz.valdarel.android.eventdetail.util.getCategoryTagIcon
import cz.valdarel.android.eventdetail.util.getItemCategoryText
import cz.valdarel.android.eventdetail.vm.EventDetailScreenViewModel
import cz.valdarel.android.feature.eventdetail.R
import cz.valdarel.android.livetracking.ui.sheets.MarkerItems
import cz.valdarel.shared.model.feature.event.domain.tag.CategoryTag
import cz.valdarel.shared.model.feature.event.eventFastAction.domain.EventFastAction
import java.util.Locale

@Composable
fun EventDetailContentComponent(
    state: EventDetailScreenViewModel.EventDetailState,
    onEventDetailIntent: (EventDetailScreenViewModel.EventDetailIntent) -> Unit,
    bottomSpacing: Dp,
    eventFastAction: EventFastAction?,
    eventName: String,
    navigateToMap: (MarkerItems) -> Unit,
    onLoginClick: () -> Unit,
    onRegisterToRaceClick: (String) -> Unit,
    selectedCategory: CategoryTag,
    scrollState: ScrollState,
    isLoggedIn: Boolean,
    modifier: Modifier = Modifier,
) {
    // Each Crossfade layer receives its own loading value, so during the fade the outgoing layer
    // keeps rendering with the old value instead of reading the live state.
    Crossfade(state.loading, modifier = modifier) { loading ->
        Column(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title appears only for a logged-out user after loading ends; for example,
            // isLoggedIn = true gives an empty title. The bar gets the same ScrollState as the
            // scrolling column below, so it sees the content's scroll offset.
            ValdaRelAppBar(
                title = if (isLoggedIn.not() && loading.not()) eventName else "",
                onBackClick = { onEventDetailIntent(EventDetailScreenViewModel.EventDetailIntent.OnBackClicked) },
                scrollState = scrollState,
            )
            // While loading, the scrolling column is not composed, so nothing reads state.event
            // until loading is false.
            if (loading) {
                EventDetailLoadingSkeleton()
            } else {
                Column(
                    modifier = Modifier
                        .verticalScroll(scrollState),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The height is applied before the padding and the clip, so the 203 dp slot
                    // includes the bottom padding, and the rounded corners clip only the inset
                    // image area. A null event passes a null model.
                    AsyncImage(
                        model = state.event?.imageUrl,
                        contentDescription = "Event's thumbnail",
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(BoxHeight)
                            .padding(horizontal = spaceMediumSmall)
                            .padding(bottom = spaceMediumSmall)
                            .clip(RoundedCornerShape(radiusXLarge)),
                        contentScale = ContentScale.Crop,
                    )
                    // The row lays out horizontally and is not nested in the vertical scroll
                    // direction, so it can sit inside the scrolling column.
                    LazyRow(
                        modifier = Modifier
                            .fillMaxWidth(),
                        contentPadding = PaddingValues(horizontal = spaceXXSmall),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // This runs in the LazyRow's list scope, not in a composable, so the
                        // sorted tags are recomputed whenever this block is rebuilt. The device's
                        // current language code is passed in, and a null event leaves the row
                        // empty.
                        val categoryList =
                            state.event?.getSortedCategoryTags(lng = Locale.getDefault().language)
                        categoryList?.forEach { categoryList ->
                            val categoryIcon = categoryList.getCategoryTagIcon()
                            // Each tag is added as its own lazy item, in the sorted order.
                            item {
                                // The highlight compares against the selectedCategory parameter,
                                // while the sections below filter on state.selectedCategoryTag; a
                                // click only sends an intent and changes neither value directly.
                                SegmentItem(
                                    icon = painterResource(id = categoryIcon),
                                    title = stringResource(id = categoryList.getItemCategoryText()),
                                    onClick = {
                                        onEventDetailIntent(
                                            EventDetailScreenViewModel.EventDetailIntent.OnCategoryTagClick(
                                                categoryList
                                            )
                                        )
                                    },
                                    modifier = Modifier.padding(horizontal = spaceXXSmall),
                                    selected = categoryList == selectedCategory,
                                )
                            }
                        }
                    }
                    VerticalSpacer(height = spaceMedium)
                    // The top corners are clipped before the surface background is drawn, so the
                    // rounded corners show against the screen background. navigationBarsPadding
                    // keeps the last content above the system navigation bar.
                    Column(
                        modifier = Modifier
                            .height(IntrinsicSize.Max)
                            .clip(RoundedCornerShape(topStart = radiusXLarge, topEnd = radiusXLarge))
                            .background(MaterialTheme.colorScheme.surface)
                            .navigationBarsPadding(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,

                        ) {
                        VerticalSpacer(height = spaceLarge)

                        // filterKeys keeps only the entry whose key equals
                        // state.selectedCategoryTag, so at most one category's sections are drawn.
                        // A null event or a selected tag with no entry draws nothing between the
                        // spacers.
                        state.event
                            ?.getAvailableCategories(lng = Locale.getDefault().language)
                            ?.filterKeys { it == state.selectedCategoryTag }
                            ?.forEach { categories ->
                                if (categories.key != CategoryTag.CATEGORY_VIRTUAL_PARTNERS) {
                                    // The results card needs both conditions: the fast action must
                                    // be RACE_RESULTS and the highlighted tag must be
                                    // CATEGORY_BASIC. With any other tag, only the sections
                                    // follow.
                                    if (eventFastAction == EventFastAction.RACE_RESULTS) {
                                        if(selectedCategory == CategoryTag.CATEGORY_BASIC)
                                            ItemWithActionButtonComponent(
                                                title = stringResource(R.string.live_tracking_results),
                                                description = stringResource(R.string.race_detail_results_subtitle),
                                                onButtonClick = {
                                                    onEventDetailIntent(
                                                        EventDetailScreenViewModel.EventDetailIntent.OnEventFastActionClick(
                                                            EventFastAction.RACE_RESULTS
                                                        )
                                                    )

                                                },
                                                iconRes = R.drawable.ic_results,
                                                buttonText = stringResource(R.string.race_detail_results_button_title),
                                                modifier = Modifier.getEventItemPadding(),
                                            )
                                    }
                                    // Each item gets its own Crossfade keyed on that item with a
                                    // 500 ms tween, so replacing an item fades between the old and
                                    // the new.
                                    categories.value.forEach { event ->
                                        Crossfade(event, animationSpec = tween(500)) {
                                            // Opening a section sends two intents in a fixed
                                            // order: first the chosen modal content, then
                                            // visibility true. The sheet therefore has its content
                                            // set before the request to show it.
                                            it.GetEventItem(
                                                eventName = eventName,
                                                onModalSheetClick = {
                                                    onEventDetailIntent(
                                                        EventDetailScreenViewModel.EventDetailIntent.OnModalSheetClick(
                                                            it
                                                        )
                                                    )
                                                    onEventDetailIntent(
                                                        EventDetailScreenViewModel.EventDetailIntent.OnModalSheetStateUpdate(
                                                            visible = true
                                                        )
                                                    )
                                                },
                                                onMapClick = {
                                                    navigateToMap(it)
                                                },
                                            )
                                        }
                                    }
                                }
                            }
                        VerticalSpacer(height = bottomSpacing)
                    }
                }
            }
            // Switches the modal text to a smaller font once it overflows its height
            var isOverflowing by remember(state.modalSheetContent) { mutableStateOf(false) }
            // Visibility is driven only by state.modalSheetVisible. The change callback reports
            // hiding alone, as an intent, and ignores a change to visible.
            ModalSheet(
                visible = state.modalSheetVisible,
                onVisibilityChange = {
                    if (!it) onEventDetailIntent(EventDetailScreenViewModel.EventDetailIntent.OnModalSheetStateUpdate(false))
                },
                cancelable = true,
                shape = RoundedCornerShape(topStart = radiusXLarge, topEnd = radiusXLarge),
                content = {
                    ModalSheetContainer(headerType=ModalSheetHeaderType.HANDLE) {
                        // The when covers both ModalContent cases, so it has no else branch.
                        when (state.modalContent) {
                            EventDetailScreenViewModel.ModalContent.Text -> {
                                // When the layout reports overflow, the flag changes, which
                                // recomposes the Text at subtitle2 size and lays it out again. The
                                // flag only goes from false to true here, so the smaller size
                                // stays for as long as this remembered state lives. Any text still
                                // too tall is ellipsized.
                                Text(
                                    text = getFormatedHtmlText(state.modalSheetContent),
                                    modifier = Modifier.padding(spaceXLarge),
                                    color = MaterialTheme.colorScheme.onSurface,
                                    style = MaterialTheme.typography.bodyMedium
                                        .copy(fontSize = if (isOverflowing) Font.Size.subtitle2 else Font.Size.button),
                                    overflow = TextOverflow.Ellipsis,
                                    onTextLayout = { textLayoutResult ->
                                        if (textLayoutResult.didOverflowHeight) isOverflowing = true
                                    }
                                )
                            }

                            EventDetailScreenViewModel.ModalContent.VirtualPartner -> {
                                // If virtualPartner is null, the sheet opens with only its handle
                                // header and no body.
                                state.virtualPartner?.let { virtualPartner ->
                                    VirtualPartnersContent(
                                        virtualPartner = virtualPartner,
                                    )
                                }
                            }
                        }
                    }
                }
            )
        }
    }
}

/**
 * Shows a registration title, then either the caller's content followed by a description when the
 * user is logged in, or a login prompt with a centred secondary button that calls onLoginClick
 * when the user is not.
 */
@Composable
private fun RegistrationContent(
    isLoggedIn: Boolean,
    content: @Composable () -> Unit,
    onLoginClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.race_detail_register_title),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleMedium
                .copy(fontSize = Font.Size.body2)
        )
        VerticalSpacer(height = spaceSmall)
        // The content slot is composed only for a logged-in user, so a logged-out user never sees
        // or triggers anything inside it.
        if (isLoggedIn) {
            content()
            Text(
                text = stringResource(R.string.race_detail_register_description),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = spaceXXSmall),

                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium
            )
        } else {
                Text(
                text = stringResource(R.string.log_in_to_view_event_registration_description),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = spaceXXXSmall),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium
            )
            VerticalSpacer(height = spaceSmall)
            // Alignment.CenterHorizontally overrides the column's Start alignment for the button
            // only.
            TextButton(
                text = stringResource(id = R.string.log_in_to_view_event_registration_button),
                onClick = onLoginClick,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = ValdaRelButtonStyle.Secondary
            )
            VerticalSpacer(height = spaceSmall)
        }
    }
}

/**
 * Height of the header image slot, including its bottom padding.
 */
private val BoxHeight = 203.dp
