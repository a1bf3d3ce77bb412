/*
 * Shows a titled, horizontally scrolling row of four profile statistics for a user that may still
 * be loading. StatisticsBox stacks a heading above a LazyRow, and each row entry is a
 * StatisticItem given a localized label, a formatted value and the same isLoading flag, so the
 * heading and every entry follow one loading state. When user is null, each value falls back to 0.
 */
package cz.valdarel.android.profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import cz.callevex.valdarel.android.shared.ui.style.spaceLarge
import cz.callevex.valdarel.android.shared.ui.style.spaceMedium
import cz.callevex.valdarel.android.shared.ui.style.spaceMediumSmall
import cz.callevex.valdarel.android.shared.util.defaultPlaceholder
import cz.valdarel.android.feature.profile.R
import cz.valdarel.shared.feature.user.domain.model.User

@Composable
fun StatisticsBox(user: User?, isLoading: Boolean, modifier: Modifier = Modifier,) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // The heading gets isLoading through defaultPlaceholder, the same flag handed to each
        // entry below.
        Text(
            text = stringResource(R.string.profile_statistics_title),
            modifier = Modifier
                .padding(horizontal = spaceLarge)
                .defaultPlaceholder(isLoading),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.headlineLarge,
        )
        // Content padding, unlike a padding modifier, insets the first and last entries by
        // spaceLarge to line up with the heading while still letting scrolled entries pass under
        // that padding.
        LazyRow(
            modifier = Modifier.padding(top = spaceMedium),
            contentPadding = PaddingValues(horizontal = spaceLarge),
            horizontalArrangement = Arrangement.spacedBy(spaceMediumSmall)
        ) {
            item {
                StatisticItem(
                    label = stringResource(R.string.profile_total_km),
                    value = "${user?.totalKm ?: 0} ${stringResource(R.string.kilometer_unit_label)}",
                    isLoading = isLoading,
                )
            }
            item {
                StatisticItem(
                    label = stringResource(R.string.profile_marathon_best_time),
                    value = stringResource(R.string.hour_unit, user?.bestMarathon ?: 0),
                    isLoading = isLoading,
                )
            }
            item {
                StatisticItem(
                    label = stringResource(R.string.profile_halfmarathon_best_time),
                    value = stringResource(R.string.hour_unit, user?.bestHalfMarathon ?: 0),
                    isLoading = isLoading,
                )
            }
            // The last item in the row draws no divider after it.
            item {
                StatisticItem(
                    label = stringResource(R.string.profile_total_points),
                    value = "${user?.totalPoints ?: 0}",
                    showDivider = false,
                    isLoading = isLoading,
                )
            }
        }
    }
}
