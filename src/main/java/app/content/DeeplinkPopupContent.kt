/*
 * DeeplinkPopupContent renders a notification's url in a 240 dp WebView with a close button
 * overlaid at the top end. It renders nothing while hidden or when the notification has no url.
 * Every close path, from the button or from the web client, goes through one wrapper that hides
 * the popup before reporting to closePopup.
 */
package app.content

import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.notification.Notification
import com.valtenix.android.whosnext.R

/**
 * The page of a notification (its url) shown in place while dialogVisible holds: CustomWebViewClient
 * sends whosnext:// links to openDeeplink and closes the popup on load errors (closePopup with
 * true); the close button closes it with false.
 */
@Composable
fun DeeplinkPopupContent(
    closePopup: (Notification, Boolean) -> Unit,
    data: Notification,
    openDeeplink: (Notification, WebResourceRequest) -> Unit,
    dialogVisible: MutableState<Boolean>,
) {
    val url = data.url
    // When the popup is hidden or the url is null, nothing is composed and no WebView is created.
    if (!dialogVisible.value || url == null) {
        return
    }
    // Clearing dialogVisible first means the next recomposition removes the popup whatever
    // closePopup does.
    val close: (Notification, Boolean) -> Unit = { notification, failed ->
        dialogVisible.value = false
        closePopup(notification, failed)
    }
    Box(modifier = Modifier.fillMaxWidth().height(POPUP_HEIGHT.dp)) {
        // The factory runs only when the view is created, so url and data are loaded once. Later
        // recompositions do not reload the page.
        AndroidView(
            modifier = Modifier.fillMaxWidth().height(POPUP_HEIGHT.dp),
            factory = { context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    webViewClient = CustomWebViewClient(openDeeplink, close, data) {}
                    loadUrl(url)
                }
            },
        )
        // The button reports false, which keeps a user close apart from a load error.
        IconButton(onClick = { close(data, false) }, modifier = Modifier.align(Alignment.TopEnd)) {
            Icon(Icons.Filled.Close, stringResource(R.string.Popup_Close_Description))
        }
    }
}

/**
 * This height in dp is shared by the box and the WebView, so both occupy the same area.
 */
private const val POPUP_HEIGHT = 240
