/*
 * Shows the detail of one free-run track. On first composition it sends OnViewDidAppear(id) to the
 * view model, then draws everything from model.state: a map of the route, tag chips, the
 * description, a coach list, a Facebook button and a modal coach sheet. While the data loads,
 * placeholder shapes of the same size take the place of real content. Every user action goes back
 * to the view model as a FreeRunDetailIntent, and the sheet's visibility and the selected coach
 * are both held in that state. getMapData turns the track's points into map markers and a single
 * path.
 */
package cz.valdarel.android.feature.freerun.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.flowlayout.FlowRow
import com.google.android.gms.maps.model.LatLng
import cz.callevex.valdarel.android.shared.ui.compose.appbar.ValdaRelAppBar
import cz.callevex.valdarel.android.shared.ui.compose.button.IconTextButton
import cz.callevex.valdarel.android.shared.ui.modalsheet.ModalSheet
import cz.callevex.valdarel.android.shared.ui.style.HorizontalSpacer
import cz.callevex.valdarel.android.shared.ui.style.VerticalSpacer
import cz.callevex.valdarel.android.shared.ui.style.radiusXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceSmall
import cz.callevex.valdarel.android.shared.ui.style.spaceXLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceXXSmall
import cz.callevex.valdarel.android.shared.util.defaultPlaceholder
import cz.callevex.valdarel.android.shared.util.openEmailIntent
import cz.callevex.valdarel.android.shared.util.openUrlNewActivity
import cz.valdarel.android.feature.freerun.R
import cz.valdarel.android.feature.freerun.ui.components.CoachSheet
import cz.valdarel.android.feature.freerun.ui.components.CoachesItem
import cz.valdarel.android.feature.freerun.ui.components.FreeRunDetailTagItem
import cz.valdarel.android.feature.freerun.vm.FreeRunDetailScreenViewModel
import cz.valdarel.android.feature.freerun.vm.FreeRunDetailScreenViewModel.FreeRunDetailIntent
import cz.valdarel.android.map.model.MapData
import cz.valdarel.android.map.model.MarkerData
import cz.valdarel.android.map.model.MarkerType
import cz.valdarel.android.map.model.PathData
import cz.valdarel.android.map.ui.MapComponent
import cz.valdarel.shared.feature.freerun.domain.model.FreeRunTrack
import cz.valdarel.shared.feature.user.domain.model.User
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.TrackPoint
import cz.valdarel.shared.model.feature.livetracking.domain.valdarel.TrackPointType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import org.koin.androidx.compose.koinViewModel

/**
 * Fixed sizes: the map and its loading box share MapHeight so the layout does not jump when the
 * track arrives; FontSize applies only to the coaches header.
 */
private val MapHeight = 200.dp
private val IconTextHeight = 40.dp
private val FontSize = 24.sp

@Composable
fun FreeRunDetailScreen(
    onGoBack: () -> Unit,
    id: Long,
    modifier: Modifier = Modifier,
    model: FreeRunDetailScreenViewModel = koinViewModel(),
) {
    // Read here during composition because the click lambdas below run outside composition and
    // still need a Context to start the email and browser activities.
    val context = LocalContext.current
    // The same scroll state goes to the app bar and to the Surface's verticalScroll, so the app
    // bar can follow how far the content has scrolled.
    val scrollState = rememberScrollState()
    // Keyed only on model, so the load intent is sent once per view model instance rather than on
    // every recomposition.
    LaunchedEffect(model) {
        model.onIntent(
            FreeRunDetailIntent.OnViewDidAppear(id)
        )
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .systemBarsPadding()
            .background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // The title stays an empty string until a track is in state.
        ValdaRelAppBar(
            title = model.state.track?.title.orEmpty(),
            onBackClick = onGoBack,
            modifier = Modifier,
            scrollState = scrollState
        )
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
            shape = RoundedCornerShape(
                topStart = radiusXLarge,
                topEnd = radiusXLarge,
            ),
            color = MaterialTheme.colorScheme.surface
        ) {
            Column(
                modifier = Modifier
                    .padding(spaceMedium)
            ) {
                // The real map appears only once a track exists; until then a box with a
                // placeholder effect fills the same rounded area.
                if (model.state.track != null) {
                    // If trackPoints is null, both points and getMapData's result are null;
                    // otherwise the same coordinates reach MapComponent twice, as path here and
                    // inside the PathWithPoints data.
                    val points = model.state.track?.trackPoints?.map { LatLng(it.lat, it.lng) }
                        ?.toImmutableList()
                    MapComponent(
                        data = getMapData(model.state.track?.trackPoints?.toImmutableList()),
                        modifier = Modifier
                            .height(MapHeight)
                            .clip(RoundedCornerShape(radiusXLarge)),
                        path = points,
                        isInteractive = false
                    )
                } else {
                    Box(
                        modifier = Modifier
                            .height(MapHeight)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(radiusXLarge))
                            .defaultPlaceholder(true)
                    )
                }

                VerticalSpacer(height = spaceMediumLarge)
                FlowRow(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Placeholders show whenever loading is not exactly false: two fake FLAT tags
                    // whose text is hidden under the placeholder effect, each preceded by a small
                    // spacer.
                    if (model.state.loading == false) {
                        model.state.track?.tags?.forEach { tag ->
                            FreeRunDetailTagItem(tag = tag)
                        }
                    } else {
                        repeat(2) {
                            HorizontalSpacer(width = spaceXXSmall)

                            FreeRunDetailTagItem(
                                tag = FreeRunTrack.Tag(type = FreeRunTrack.Tag.Type.FLAT, title = "title"),
                                modifier = Modifier.defaultPlaceholder(true)
                            )
                        }
                    }
                }
                // While loading, the empty description is still laid out with its padding and
                // covered by a placeholder, so the space is reserved.
                Text(
                    text = model.state.track?.description.orEmpty(),
                    modifier = Modifier
                        .padding(horizontal = spaceXXSmall, vertical = spaceLarge)
                        .defaultPlaceholder(model.state.loading),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )

                // The header depends only on the coach list being non-empty, so while the track is
                // null it stays hidden even though four placeholder coach rows are drawn below.
                if (model.state.track?.coaches.orEmpty().isNotEmpty()) {
                    Text(
                        text = stringResource(R.string.coaches),
                        modifier = Modifier
                            .padding(horizontal = spaceXXSmall, vertical = spaceLarge)
                            .defaultPlaceholder(model.state.loading),
                        color = MaterialTheme.colorScheme.onBackground,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontWeight = FontWeight.Medium,
                            fontSize = FontSize
                        )
                    )
                }

                if (model.state.loading == false) {
                    model.state.track?.coaches?.forEach {
                        CoachesItem(
                            user = it,
                            onCoachClick = {
                                model.onIntent(FreeRunDetailIntent.OnSelectCoach(it))
                                model.onIntent(FreeRunDetailIntent.OnModalSheetStateUpdate(true))
                            },
                            onIconClick = {
                                openEmailIntent(it.email, context)
                            }
                        )
                    }
                } else {
                    // Four placeholder rows with a null user and no-op callbacks stand in for
                    // coaches during loading.
                    repeat(4) {
                        VerticalSpacer(height = spaceSmall)

                        CoachesItem(null, {}, Modifier.defaultPlaceholder(true), {})
                    }
                }


                VerticalSpacer(height = spaceMediumLarge)
                // The row appears only after loading, and its button only when the Facebook link
                // is non-empty, so a track without a link gets an empty row.
                if (model.state.loading == false) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        if (model.state.track?.facebookLink.orEmpty().isNotEmpty()) {
                            IconTextButton(
                                icon = painterResource(R.drawable.ic_facebook),
                                text = stringResource(R.string.facebook_title_button),
                                onClick = {
                                    openUrlNewActivity(model.state.track?.facebookLink.orEmpty(), context)
                                },
                                modifier = Modifier.height(IconTextHeight)
                            )
                        }
                    }
                }

                // Opening the sheet happens only through the coach click; this callback reports
                // just closing, for example by dismissing the cancelable sheet, so state stays in
                // step with what is shown.
                ModalSheet(
                    visible = model.state.openSheet,
                    onVisibilityChange = {
                        if(!it) model.onIntent(FreeRunDetailIntent.OnModalSheetStateUpdate(false))
                    },
                    cancelable = true,
                    shape = RoundedCornerShape(
                        topStart = spaceXLarge,
                        topEnd = spaceXLarge
                    )
                ) {
                    // With no coach selected, the sheet body is an empty Text; with one,
                    // CoachSheet's click value is handed to openEmailIntent.
                    if(model.state.selectedCoach != null) {
                        CoachSheet(
                            coach = model.state.selectedCoach!!,
                            onClick = { openEmailIntent(it, context)}
                        )
                    } else {
                        Text("")
                    }
                }
            }
        }
    }
}

@Composable
fun getMapData(points: ImmutableList<TrackPoint>?): MapData.PathWithPoints? {
    // Markers only for the start and split points; the path uses every point
    val markers = points?.filter { it.type.name.contains("SPLIT") || it.type == TrackPointType.START }
        ?.map {
            // Every marker, the START point included, gets the same filter icon and
            // MarkerType.SPLIT_POINT; its id is the point id as text.
            MarkerData(
                markerId = it.id.toString(),
                location = LatLng(
                    it.lat,
                    it.lng
                ),
                title = it.title,
                iconRes = R.drawable.ic_filter_icon,
                markerType = MarkerType.SPLIT_POINT
            )
        }
    // markers is null exactly when points is null, so this test reduces to points being non-null;
    // an empty list yields a PathWithPoints with no markers and an empty path.
    if (points != null && markers != null) {
        return MapData.PathWithPoints(
            markers = markers,
            paths = listOf(
                PathData(
                    points.map { point ->
                        LatLng(
                            point.lat,
                            point.lng
                        )
                    },
                    color = MaterialTheme.colorScheme.primary
                )
            )
        )

    } else {
        // Null reaches MapComponent as its data when the track has no point list.
        return null
    }
}
