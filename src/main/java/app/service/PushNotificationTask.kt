package app.service

import app.notification.Notification
import app.notification.NotificationChannel
import app.notification.NotificationState
import app.notification.NotificationType
import app.sync.CampaignEvent
import app.sync.AppUtils
import com.valtenix.android.whosnext.service.amplify.HackAmplifyFCMPushNotificationService
import java.time.Instant

class PushNotificationTask(
    private val service: HackAmplifyFCMPushNotificationService,
    private val data: Map<String, Any>,
    private val campaign: String,
) {
    suspend fun run() {
        // Without a stored user nothing is written, since the user's login is substituted into the
        // URL.
        val user = service.userRepository.getLastUser() ?: return

        // Without an expiry date the notification expires in the far future
        val expiredDate = data["expiredDate"]?.let { AppUtils.parseIsoDate(it.toString()) }
            ?: 253402254000000L
        // Only the text "true", in any case, counts as urgent. Anything else or a missing key is
        // false.
        val isUrgent = data["urgent"]?.toString()?.toBoolean() ?: false

        // A missing id falls back to an empty string, which is then used for lookup and storage
        // like any other id.
        val id = data["id"]?.toString() ?: ""
        val notification = service.notificationRepository.find(id)
        if (notification === null) {
            // Mask 273 leaves notificationId 0 (a new row), date now and the state Unread.
            val notification = Notification(
                0L,
                data["url"]?.toString()?.replace("%username%", user.login),
                NotificationType.WebView,
                expiredDate,
                campaign,
                NotificationChannel.Pinpoint,
                id,
                data["title"]?.toString() ?: "",
                data["message"]?.toString() ?: "",
                isUrgent,
                273,
            )
            service.notificationRepository.insert(notification)
        } else {
            // A repeated push refreshes the record: date resets to now and state back to Unread.
            // isUrgent and channel stay as first stored.
            // Mask 2241 keeps notificationId, source, id and isUrgent.
            val updatedNotification = Notification.copy(
                notification,
                data["url"]?.toString()?.replace("%username%", user.login),
                NotificationType.WebView,
                expiredDate,
                Instant.now().toEpochMilli(),
                campaign,
                NotificationState.Unread,
                data["title"]?.toString() ?: "",
                data["message"]?.toString() ?: "",
                2241,
            )
            service.notificationRepository.updateNotification(updatedNotification)
        }

        // Re-read after writing so the receive event carries the stored record, for both new and
        // updated notifications.
        service.notificationRepository.find(id)?.let {
            service.analyticsService.logNotificationEvent(CampaignEvent.campaign_receive.toString(), it, null, null)
        }
    }
}
