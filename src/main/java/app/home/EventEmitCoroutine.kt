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
        // Mask 3901 gives every other field its default: a new row, type Unknown, no expiry, date
        // now, no campaign, Unread, empty title and message, not urgent.
        val notification = Notification(
            0L, cmsEvent.webview, null, 0L, null, NotificationChannel.Event, cmsEvent.id, null, null, false, 3901
        )
        viewModel.pendingEvent.emit(
            notification
        )

    }
}
