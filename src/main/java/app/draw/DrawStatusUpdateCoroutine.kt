package app.draw

import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import app.notification.Notification
import app.notification.NotificationState

suspend fun drawStatusUpdateCoroutine(
    model: DrawEntryViewModel,
    entry: Notification,
    markAsRead: Boolean
) {
    val currentNotification = model.database.findById(entry.notificationId)
    // An id that is no longer in the database is ignored, and nothing is written.
    if (currentNotification != null)
    {
        if (!markAsRead)
        {
            model.database.update(currentNotification.copy(status = NotificationState.Read))
        }
        else {   model.database.update(currentNotification.copy(dismissed = true))     }
    }

}
