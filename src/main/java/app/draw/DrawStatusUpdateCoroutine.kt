/*
 * Looks up the notification in the model's database by id and, if it is still stored, sets its
 * state to Read. Both values of markAsRead lead to that same update. Nothing changes when the
 * lookup returns null.
 */
package app.draw

import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import app.notification.Notification
import app.notification.NotificationState

suspend fun drawStatusUpdateCoroutine(
    model: DrawEntryViewModel,
    entry: Notification,
    markAsRead: Boolean
) {
    val currentNotification = model.database.find(entry.notificationId)
    if (currentNotification != null)
    {
        if (!markAsRead)
        {
            model.database.updateNotificationState(currentNotification.notificationId, NotificationState.Read)
        }
        else {   model.database.updateNotificationState(currentNotification.notificationId, NotificationState.Read) /* no dismissed state is stored: a dismissed notification is kept as read */ }
    }

}
