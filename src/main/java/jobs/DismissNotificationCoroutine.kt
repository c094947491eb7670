package jobs

import app.notification.NotificationState
import app.notification.Notification
import com.valtenix.android.whosnext.ui.notification.NotificationViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The background job of NotificationViewModel.dismissNotification: unless the dialog closed on an
 * error, the notification is stored as Read; then the dialog's notification is cleared.
 */
class DismissNotificationCoroutine(
    private val error: Boolean,
    private val viewModel: NotificationViewModel,
    private val notification: Notification,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!error) {
            viewModel.repository.updateNotificationState(notification.notificationId, NotificationState.Read)
        }
        viewModel.closeEvents.value = null
    }
}
