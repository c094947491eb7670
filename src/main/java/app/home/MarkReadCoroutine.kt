/*
 * Marks a notification as Read in the repository unless skipUpdate is set, then clears the pending
 * event by emitting null.
 */
package app.home

import app.notification.Notification
import app.notification.NotificationState
import com.valtenix.android.whosnext.ui.home.HomeViewModel

class MarkReadCoroutine(
    private val notification: Notification,
    private val viewModel: HomeViewModel,
    private val skipUpdate: Boolean
) {

   suspend operator fun invoke() {
        if (skipUpdate.not()) {
            // The row is re-read by id so the copy starts from the stored values; if no row is
            // found, nothing is updated.
            viewModel.notificationRepository.find(
                notification.notificationId
            )?.let {

                // Mask 0xEFF keeps every field but notificationState.
                viewModel.notificationRepository.update(
                    Notification.copy(it, null, null, 0L, 0L, null, NotificationState.Read, null, null, 0xEFF)
                )
            }
        }
        viewModel.pendingEvent.emit(null)

    }
}
