/*
 * Shows a modal sheet with a handle header where the user filters free-run tracks by coach route,
 * by municipality and by marker type. The sheet keeps no state of its own. The caller passes in
 * the available and selected lists, and each tap goes back out through the three callbacks, so the
 * highlights change only when the caller supplies new lists. From top to bottom it shows an
 * optional coach row, a wrapping set of town chips built by RegionItem, a "types" master toggle,
 * and one row for each non-coach tag. Each of these sits in a Crossfade or an animateContentSize,
 * so changes to the lists are animated.
 */
package cz.valdarel.android.feature.freerun.ui.components

import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.flowlayout.FlowRow
import cz.callevex.valdarel.android.shared.ui.compose.filter.CategoryFilter
import cz.callevex.valdarel.android.shared.ui.compose.filter.MarkerFilterRow
import cz.callevex.valdarel.android.shared.ui.modalsheet.ModalSheetContainer
import cz.callevex.valdarel.android.shared.ui.modalsheet.ModalSheetHeaderType
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall
import cz.valdarel.android.feature.freerun.R
import cz.valdarel.android.feature.freerun.util.getTagIcon
import cz.valdarel.shared.feature.freerun.domain.model.FreeRunTrack
import kotlinx.collections.immutable.ImmutableList

/**
 * Duration in milliseconds, used only by the municipality column's size tween; the other
 * animateContentSize calls keep their default spec.
 */
private const val AnimationDuration = 300
private val FontSize = 24.sp
private val DividerWidth = 1.dp
/**
 * A negative cross-axis spacing pulls the wrapped rows of chips 15dp toward each other, which
 * offsets the vertical gap that the padding of each RegionItem adds.
 */
private val ChipsCrossAxisSpacing = (-15).dp

/**
 * The callbacks only report intent: markerTypeSelected receives the tapped type,
 * selectMunicipality receives the tapped name, and availableAllTags receives the master toggle's
 * new value. Whether any of these toggles, adds or clears a selection is decided by the caller.
 */
@Composable
fun FreeRunFilterSheet(
    availableTags: ImmutableList<FreeRunTrack.Tag.Type>,
    availableMunicipality: ImmutableList<String>,
    selectedTags: ImmutableList<FreeRunTrack.Tag.Type>,
    selectedMunicipality: String,
    availableAllTags: (Boolean) -> Unit,
    markerTypeSelected: (FreeRunTrack.Tag.Type) -> Unit,
    selectMunicipality: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    ModalSheetContainer(
        headerType = ModalSheetHeaderType.HANDLE,
    ) {
        // The caller's modifier is applied to this inner column, not to the sheet container.
        // Because padding comes before verticalScroll, the padding stays outside the scrolling
        // viewport.
        Column(
            modifier = modifier
                .animateContentSize()
                .padding(
                    start = spaceLarge,
                    top = 0.dp,
                    end = spaceLarge,
                    bottom = spaceXXLarge,
                )
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,
        ) {
            // The key is a Boolean, so the coach row fades in or out only when COACH joins or
            // leaves availableTags, not when other tags change.
            Crossfade(
                targetState = availableTags.contains(FreeRunTrack.Tag.Type.COACH),
                label = "crossfade coach",
            ) { isCoach ->
                if (isCoach) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // onSelected ignores its argument and always reports COACH. The checked
                        // state simply shows whether selectedTags contains COACH.
                        MarkerFilterRow(
                            icon = R.drawable.ic_course_coach,
                            tint = MaterialTheme.colorScheme.primary,
                            title = stringResource(R.string.coach_route),
                            selected = selectedTags.contains(FreeRunTrack.Tag.Type.COACH),
                            onSelected = { type ->
                                markerTypeSelected(FreeRunTrack.Tag.Type.COACH)
                            },
                        )
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = spaceXXSmall, vertical = 0.dp),
                            thickness = DividerWidth,
                            color = MaterialTheme.colorScheme.background,
                        )
                    }
                }
            }

            Text(
                text = stringResource(R.string.towns),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.labelLarge.copy(
                    fontSize = FontSize,
                    fontWeight = FontWeight.Normal,
                ),
            )

            Column(
                modifier = Modifier
                    .animateContentSize(
                        animationSpec = tween(
                            durationMillis = AnimationDuration,
                        ),
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The key is the whole municipality list, so any change crossfades the full chip
                // set. Meanwhile the enclosing column animates its height over AnimationDuration.
                Crossfade(
                    targetState = availableMunicipality,
                    label = "crossfade municipality",
                ) { typeList ->
                    FlowRow(
                        crossAxisSpacing = ChipsCrossAxisSpacing,
                    ) {
                        // A chip is highlighted when its name equals selectedMunicipality exactly.
                        // If the list holds duplicate names, every copy is highlighted together
                        // and each one reports the same string.
                        typeList.forEach { type ->
                            RegionItem(
                                type = type,
                                selectedMunicipality = selectedMunicipality == type,
                                selectMunicipality = selectMunicipality,
                            )
                        }
                    }
                }
            }

            // The header and divider appear only when some tag other than COACH is available. For
            // example, [COACH] alone hides them, while [COACH, X] shows them.
            if ((availableTags - FreeRunTrack.Tag.Type.COACH).isNotEmpty()) {
                // checked is true when any selected tag is also available, or when more than one
                // tag is selected. COACH counts here too: with COACH available and selected, the
                // toggle reads as checked even when no other type is selected.
                CategoryFilter(
                    labelRes = R.string.types,
                    checked = selectedTags.any { item -> availableTags.contains(item) } || selectedTags.size > 1,
                    onSelected = availableAllTags,
                )
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = spaceXXSmall, vertical = 0.dp),
                    thickness = DividerWidth,
                    color = MaterialTheme.colorScheme.background,
                )
            }

            Column(
                modifier = Modifier
                    .animateContentSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The key is the full availableTags list, so adding or removing any tag, COACH
                // included, fades the whole marker list.
                Crossfade(
                    targetState = availableTags,
                    label = "crossfade marker types",
                ) { typeList ->
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        typeList.let { types ->
                            if (types.isNotEmpty()) {
                                // COACH is skipped here because it has its own row above. The icon
                                // drawable and title string both come from the pair returned by
                                // getTagIcon, as first and second.
                                types.filter { it != FreeRunTrack.Tag.Type.COACH }.forEach { type ->
                                    MarkerFilterRow(
                                        icon = type.getTagIcon().first,
                                        tint = MaterialTheme.colorScheme.primary,
                                        title = stringResource(type.getTagIcon().second),
                                        selected = selectedTags.contains(type),
                                        onSelected = { types ->
                                            markerTypeSelected(type)
                                        },
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows one municipality as a clickable rounded chip. A tap always reports the chip's own name,
 * even when it is already selected, so the caller must decide what a repeated tap does. A selected
 * chip uses a primary background with onPrimary text; an unselected chip uses a secondary
 * background with primary text.
 */
@Composable
private fun RegionItem(
    type: String,
    selectedMunicipality: Boolean,
    selectMunicipality: (type: String) -> Unit,
) {
    Surface(
        onClick = { selectMunicipality(type) },
        modifier = Modifier
            .padding(spaceXXSmall),
        shape = RoundedCornerShape(radiusXLarge),
        color = if (selectedMunicipality) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.secondary,
    ) {
        Text(
            text = type,
            modifier = Modifier.padding(horizontal = spaceMediumSmall, vertical = spaceSmall),
            style = MaterialTheme.typography.bodySmall,
            color = if (selectedMunicipality) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.primary,
        )
    }
}
