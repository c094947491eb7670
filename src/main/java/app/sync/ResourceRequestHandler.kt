/*
 * Passes a WebView request URL to the hook service and, when that returns a non-null value,
 * delivers it to the callback on the main thread.
 */
package app.sync

import android.webkit.WebResourceRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun handleResourceRequest(
    handler: WebViewHookService,
    request: WebResourceRequest,
    callback: (Long) -> Unit
) {
    val uri: android.net.Uri = request.url

    handler.sendItemTitles(uri)?.let { result ->
        CoroutineScope(Dispatchers.Main).launch {
            callback(result)
        }
    }
}
