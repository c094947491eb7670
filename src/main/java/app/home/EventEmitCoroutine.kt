package app.home

import app.notification.Notification
import app.notification.NotificationChannel
import app.sync.CmsEvent
import com.valtenix.android.whosnext.ui.home.HomeViewModel

class EventEmitCoroutine(
    private val viewModel: HomeViewModel,
    private val cmsEvent: CmsEvent
) {

    suspend operator fun invoke() {

        // Wraps the CMS event as an Event-channel notification so it goes through the same
        // pendingEvent flow as other notifications.
        val notification = Notification(
            webview = cmsEvent.webview,
            content = cmsEvent.id,
            channel = NotificationChannel.Event
        )
        viewModel.pendingEvent.emit(
            notification
        )

    }
}
