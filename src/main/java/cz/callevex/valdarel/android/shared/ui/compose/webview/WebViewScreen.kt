/*
 * Shows a full-screen column with an app bar above a web view that loads the given URL. The back
 * action goes straight to the app bar, and the web view settings are applied once, in onCreated,
 * when the view is built.
 */
package cz.callevex.valdarel.android.shared.ui.compose.webview

import android.webkit.WebSettings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import cz.callevex.valdarel.android.shared.ui.compose.appbar.ValdaRelAppBar

@Composable
fun WebViewScreen(
    url: String,
    title: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The state carries the URL that the web view below loads, and it is kept across
    // recompositions.
    val state = rememberWebViewState(url)
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ValdaRelAppBar(title = title, onBackClick = onBack)

        WebView(
            state = state, onCreated = { webView ->
                webView.settings.apply {
                    javaScriptEnabled = true
                    loadsImagesAutomatically = true
                    blockNetworkImage = false
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                    javaScriptCanOpenWindowsAutomatically = true
                    // Overview mode zooms the page out to fit the view width.
                    loadWithOverviewMode = true
                    layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                    allowUniversalAccessFromFileURLs = false
                    // Each load skips the cache and fetches from the network.
                    cacheMode = WebSettings.LOAD_NO_CACHE
                    domStorageEnabled = true
                }
            })
    }
}
