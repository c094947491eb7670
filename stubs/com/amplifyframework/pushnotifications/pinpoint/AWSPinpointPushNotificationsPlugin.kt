// Stand-in for the Amazon Pinpoint push notifications plugin (push-notifications-pinpoint is not
// served and its server can't be had): it claims Pinpoint payloads, posts their notification on the
// device, and keeps the device token and the recorded events on this device.
package com.amplifyframework.pushnotifications.pinpoint

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.amplifyframework.analytics.UserProfile
import com.amplifyframework.core.Action
import com.amplifyframework.core.Consumer
import com.amplifyframework.notifications.pushnotifications.NotificationPayload
import com.amplifyframework.notifications.pushnotifications.PushNotificationResult
import com.amplifyframework.notifications.pushnotifications.PushNotificationsException
import com.amplifyframework.notifications.pushnotifications.PushNotificationsPlugin
import org.json.JSONObject

class AWSPinpointPushNotificationsPlugin : PushNotificationsPlugin<Any?>() {
    private var context: Context? = null

    /** The device token last registered, null before the first. */
    var deviceToken: String? = null
    var userId: String? = null

    /** "received:<campaign or journey>" and "opened:<...>" for each payload recorded, oldest first. */
    val recordedEvents = mutableListOf<String>()

    override fun getPluginKey(): String = "awsPinpointPushNotificationsPlugin"

    /**
     * The configuration JSON is ignored here. Amplify's plugin reads the Pinpoint app id and
     * region from it and fails to configure without them.
     */
    override fun configure(pluginConfiguration: JSONObject?, context: Context) {
        this.context = context.applicationContext
    }

    override fun getEscapeHatch(): Any? = null

    /**
     * A fixed string, where Amplify's plugin reports its library version.
     */
    override fun getVersion(): String = "local"

    override fun identifyUser(userId: String, onSuccess: Action, onError: Consumer<PushNotificationsException>) {
        this.userId = userId
        onSuccess.call()
    }

    /**
     * The profile is dropped and only the user id is kept. Amplify's plugin sends the profile to
     * the Pinpoint endpoint.
     */
    override fun identifyUser(
        userId: String,
        profile: UserProfile,
        onSuccess: Action,
        onError: Consumer<PushNotificationsException>,
    ) = identifyUser(userId, onSuccess, onError)

    /**
     * Nothing is sent to Pinpoint, so onError is never called. Amplify's plugin updates the
     * endpoint with the token and can report a failure.
     */
    override fun registerDevice(token: String, onSuccess: Action, onError: Consumer<PushNotificationsException>) {
        deviceToken = token
        onSuccess.call()
    }

    override fun recordNotificationReceived(
        payload: NotificationPayload,
        onSuccess: Action,
        onError: Consumer<PushNotificationsException>,
    ) {
        record("received", payload)
        onSuccess.call()
    }

    override fun recordNotificationOpened(
        payload: NotificationPayload,
        onSuccess: Action,
        onError: Consumer<PushNotificationsException>,
    ) {
        record("opened", payload)
        onSuccess.call()
    }

    /** A Pinpoint payload carries keys under "pinpoint." (campaign or journey attributes). */
    override fun shouldHandleNotification(payload: NotificationPayload): Boolean =
        payload.rawData.keys.any { it.startsWith(PINPOINT_PREFIX) }

    /**
     * Records the payload, then: AppInForeground while the app is in front, Silent without title
     * and body, otherwise the notification is posted (NotificationPosted).
     */
    override fun handleNotificationReceived(
        payload: NotificationPayload,
        onSuccess: Consumer<PushNotificationResult>,
        onError: Consumer<PushNotificationsException>,
    ) {
        val appContext = context
        if (appContext == null) {
            onError.accept(PushNotificationsException("The plugin is not configured.", "Call Amplify.configure first."))
            return
        }
        record("received", payload)
        val data = payload.rawData
        val title = data["$PINPOINT_PREFIX$NOTIFICATION_TITLE"]
        val body = data["$PINPOINT_PREFIX$NOTIFICATION_BODY"]
        val result = when {
            isAppInForeground() -> PushNotificationResult.AppInForeground
            title == null && body == null -> PushNotificationResult.Silent
            else -> {
                post(appContext, payload.channelId ?: DEFAULT_CHANNEL, title, body, data.hashCode())
                PushNotificationResult.NotificationPosted
            }
        }
        onSuccess.accept(result)
    }

    private fun record(kind: String, payload: NotificationPayload) {
        val data = payload.rawData
        val source = data["${PINPOINT_PREFIX}campaign.campaign_id"] ?: data["${PINPOINT_PREFIX}journey"] ?: ""
        synchronized(recordedEvents) { recordedEvents.add("$kind:$source") }
    }

    private fun isAppInForeground(): Boolean {
        val state = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(state)
        return state.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }

    private fun post(context: Context, channelId: String, title: String?, body: String?, id: Int) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(
                NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_dialog_info)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .build()
        manager.notify(id, notification)
    }

    private companion object {
        const val PINPOINT_PREFIX = "pinpoint."
        const val NOTIFICATION_TITLE = "notification.title"
        const val NOTIFICATION_BODY = "notification.body"
        const val DEFAULT_CHANNEL = "PINPOINT.NOTIFICATION"
    }
}
