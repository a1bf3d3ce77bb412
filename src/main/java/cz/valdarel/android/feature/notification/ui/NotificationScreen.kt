/*
 * Shows the notifications screen: an app bar with a back action over either the notification list
 * or an error view. On entering composition it sends OnViewDidAppear to NotificationViewModel. It
 * then renders from that view model's state, where error, notifications and loading pick what is
 * shown. User actions leave through the navigation callbacks or go back to the view model as
 * intents.
 */
package cz.valdarel.android.feature.notification.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import cz.callevex.valdarel.android.shared.presentation.vm.AppColorViewModel
import cz.callevex.valdarel.android.shared.ui.compose.appbar.ValdaRelAppBar
import cz.callevex.valdarel.android.shared.ui.compose.error.ErrorScreen
import cz.callevex.valdarel.android.shared.ui.style.ValdaRelTheme
import cz.valdarel.android.feature.notification.R
import cz.valdarel.android.feature.notification.ui.component.NotificationScreenContent
import cz.valdarel.android.feature.notification.vm.NotificationViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun NotificationScreen(
    navigateBack: () -> Unit,
    navigateToWebView: (String, String) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: NotificationViewModel = koinViewModel(),
    appColorModel: AppColorViewModel = koinViewModel(),
) {
    // Keyed on the view model instance, so recomposition does not resend the intent; it is sent
    // again only when the screen re-enters composition or a different view model is supplied.
    LaunchedEffect(viewModel) {
        viewModel.onIntent(NotificationViewModel.NotificationScreenIntent.OnViewDidAppear)
    }

    // Primary color comes from the shared AppColorViewModel, so the app bar and content follow its
    // themeColor.
    ValdaRelTheme(
        primaryColor = appColorModel.state.themeColor,
    ) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
        ) {
            ValdaRelAppBar(
                title = stringResource(id = R.string.news),
                onBackClick = navigateBack,
                scrollState = ScrollState(0),
            )
            // Animates only when error changes, such as null to an error on failure or back to
            // null after a successful retry.
            Crossfade(viewModel.state.error) {
                // Uses the lambda's it rather than reading state again, so the fading-out frame
                // keeps the value it was drawn with.
                if (it == null) {
                    NotificationScreenContent(
                        notifications = viewModel.state.notifications,
                        isLoading = viewModel.state.loading,
                        onNavigateToWebView = navigateToWebView,
                        modifier = Modifier.fillMaxSize(),
                    )
                } else {
                    ErrorScreen(
                        error = it,
                        modifier = Modifier.fillMaxSize(),
                        onRetry = { viewModel.onIntent(NotificationViewModel.NotificationScreenIntent.OnRetryClick) },
                    )
                }
            }
        }
    }
}
