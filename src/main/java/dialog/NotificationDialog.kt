package dialog

import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.content.CustomWebViewClient
import app.notification.Notification

/**
 * The webview dialog of a notification: its url is loaded with CustomWebViewClient, which sends
 * whosnext:// links to openDeeplink and closes on load errors through closePopup (with true).
 * Nothing is shown while isVisible is false or there is no notification with a url.
 */
@Composable
fun NotificationDialog(
    closePopup: (Notification, Boolean) -> Unit,
    openDeeplink: (Notification, WebResourceRequest) -> Unit,
    isVisible: Boolean,
    notification: Notification?,
) {
    val url = notification?.url
    if (!isVisible || notification == null || url == null) {
        return
    }
    // Cleared once the page is visible; a new notification starts loading again.
    val loading = remember(notification) { mutableStateOf(true) }
    Dialog(
        onDismissRequest = { closePopup(notification, false) },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Surface(
            shape = RoundedCornerShape(16.dp),
            modifier = Modifier.fillMaxWidth(0.95f).fillMaxHeight(0.85f),
        ) {
            Box {
                AndroidView(
                    modifier = Modifier.fillMaxSize(),
                    factory = { context ->
                        WebView(context).apply {
                            settings.javaScriptEnabled = true
                            // Overview mode with a wide viewport lays the page out at the dialog width.
                            settings.loadWithOverviewMode = true
                            settings.useWideViewPort = true
                            settings.setSupportZoom(true)
                            webViewClient = CustomWebViewClient(openDeeplink, closePopup, notification) {
                                loading.value = false
                            }
                            loadUrl(url)
                        }
                    },
                )
                if (loading.value) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }
            }
        }
    }
}
