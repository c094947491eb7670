/*
 * Receives raw FCM intents, passes every message to the app's own PushMessageHandler on an IO
 * coroutine, then sends Pinpoint payloads to Amplify push handling and all other messages to the
 * parent service. The companion holds one Amplify logger shared by all instances, plus helpers
 * that take a service instance. launchDrawSync starts a PushNotificationTask. syncDraw decodes a
 * Draw with that service's Gson and writes it through the injected repositories. The injected
 * fields must be set before handleIntent or syncDraw reaches them, or the lateinit access throws.
 */
package com.valtenix.android.whosnext.service.amplify

import app.service.PushMessageHandler
import app.service.PushNotificationTask
import app.service.WhosnextMessagingService
import app.sync.AmplifyRoomSync
import app.sync.AnalyticsService
import app.notification.NotificationRepository
import app.question3.Question2
import app.question3.QuestionQueries
import app.user.UserRepository

import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.amplifyframework.core.Amplify
import com.amplifyframework.core.category.CategoryType
import com.amplifyframework.core.model.temporal.GsonTemporalAdapters
import com.amplifyframework.core.model.temporal.Temporal
import com.amplifyframework.datastore.DataStoreItemChange
import com.amplifyframework.datastore.generated.model.Draw
import com.amplifyframework.notifications.pushnotifications.NotificationContentProvider
import com.amplifyframework.notifications.pushnotifications.NotificationPayload
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.UUID
import javax.inject.Inject

// Lets the app handle every FCM message itself before Amplify push notification payloads are passed on to Amplify.
class HackAmplifyFCMPushNotificationService : WhosnextMessagingService() {
    companion object {
        val logger = Amplify.Logging.logger(
            CategoryType.NOTIFICATIONS,
            "amplify:aws-push-notifications-pinpoint-utils-hack-XYZ"
        )

        /**
         * Stores the WEBVIEW or GCM payload's notification for the campaign (or journey) id held in
         * draw. Fire-and-forget: the caller does not wait, and failures of the task escape any
         * caller's try.
         */
        fun launchDrawSync(service: HackAmplifyFCMPushNotificationService, draw : String, data : Map<String, Any>) {
           // Each call makes a new scope that is not tied to the service's lifecycle, so the task
           // can outlive the call that started it.
           CoroutineScope(Dispatchers.IO).launch{
                PushNotificationTask(service, data, draw).run()
            }
        }

        @JvmStatic
        suspend fun syncDraw(service: HackAmplifyFCMPushNotificationService, data : Map<String, Any>) {
            // data["data"] must be a String holding Draw JSON. A missing or non-String value makes
            // the cast throw, and malformed JSON makes Gson throw.
            val draw = service.gson.fromJson(data["data"] as String, Draw::class.java)
            // UUID.fromString throws IllegalArgumentException for a malformed id. When no local
            // question comes back, the badge step is skipped but the syncs below still run.
            val question = service.questionsRepository.getQuestionByUuid(UUID.fromString(draw.drawBatch.question.id))
            if (question != null) {
                // Mask 0x37FF keeps every field but nbBadge.
                service.questionsRepository.saveQuestion(Question2.copy(question, 0L, 0L, null, 0f, false, null, 0f, null, false, false, question.nbBadge + 1, 0, 0, 0x37FF))
            }

            val queryType = DataStoreItemChange.Type.UPDATE
            // Order is question, then batch, item and draw. Each call after the first gets the id
            // of a record synced before it: the batch and item get the question id, and the draw
            // gets the batch and item ids.
            service.syncAmplifyRoom.syncQuestion(draw.drawBatch.question, queryType)
            service.syncAmplifyRoom.syncDrawBatch(draw.drawBatch, queryType, draw.drawBatch.question.id)
            service.syncAmplifyRoom.syncItem(draw.item, queryType, draw.drawBatch.question.id)
            service.syncAmplifyRoom.syncDraw(draw, queryType, draw.drawBatch.id, draw.item.id)
        }

        /**
         * Amplify's callbacks only log the outcome, so a failure here is not reported to the
         * caller.
         */
        fun handleNotificationPayload(payload: NotificationPayload) {
            logger.debug("Payload: ${payload.rawData}")
            Amplify.Notifications.Push.handleNotificationReceived(
                payload,
                { logger.info("Push notification handled") },
                { logger.error("Failed to handle push notification", it) }
            )

        }
    }

    @Inject
    lateinit var syncAmplifyRoom: AmplifyRoomSync
    @Inject
    lateinit var notificationRepository: NotificationRepository
    @Inject
    lateinit var questionsRepository : QuestionQueries
    @Inject
    lateinit var userRepository: UserRepository
    @Inject
    lateinit var analyticsService: AnalyticsService

    val logTag = "HackAmplifyFCMPushNotificationService"
    /**
     * The DateTime adapter lets Gson parse Temporal.DateTime fields inside the Draw JSON that
     * syncDraw reads.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(
            Temporal.DateTime::class.java,
            GsonTemporalAdapters.DateTimeAdapter()
        )
        .create()

    override fun handleIntent(intent: Intent?) {
        // A null intent or missing extras gives an empty Bundle, so RemoteMessage is still built.
        val bundle = intent?.extras ?: Bundle()
        // Removing the wakelock id keeps it out of the bundle that the RemoteMessage and the
        // Amplify payload are built from.
        bundle.remove("androidx.content.wakelockid")
        try {
            val remoteMessage = RemoteMessage(bundle)
            // The app's own handling starts here for every message, before and regardless of the
            // Amplify check below.
            handleRemoteMessage(remoteMessage)
            val notificationContent = NotificationContentProvider.FCM(remoteMessage.data)
            val payload = NotificationPayload(notificationContent)
            // Amplify decides from the data map whether this is a Pinpoint payload. Anything else
            // goes to the parent's handleIntent with the original intent.
            if (Amplify.Notifications.Push.shouldHandleNotification(payload)) {
                handleNotificationPayload(payload)
            } else {
                logger.info(
                    "Ignoring messages that does not contain pinpoint push" +
                            " notification payload."
                )
                super.handleIntent(intent)
            }
        } catch (e: Throwable) {
            // Any Throwable from building or routing is logged and recorded, not rethrown.
            // Failures inside the coroutine started by handleRemoteMessage happen later and are
            // not caught here.
            Log.e(logTag, "com.amplifyframework.core.Amplify.Notifications.Push.shouldHandleNotification $e")
            FirebaseCrashlytics.getInstance().recordException(Exception("com.amplifyframework.core.Amplify.Notifications.Push.shouldHandleNotification $e"))
        }
    }

    override fun onNewToken(token: String) {
            // Every new token is registered with Amplify push; success or failure is only logged.
            Amplify.Notifications.Push.registerDevice(
            token,
            { logger.info("Device registered") },
            { logger.error("Failed to register device", it) }
        )
    }

    // Logs the received message and hands it to the app's own push message handling.
    fun handleRemoteMessage(remoteMessage: RemoteMessage) {
        val rawData = remoteMessage.rawData
        val data = remoteMessage.data
        val messageId = remoteMessage.messageId
        val notification = remoteMessage.notification

        // Get the collapse key.
        val collapseKey = remoteMessage.collapseKey
        val from = remoteMessage.from

        // Get the message priority
        val priority = remoteMessage.priority
        val messageType = remoteMessage.messageType
        // Collects every message field into one log entry; null fields print as "null".
        val remoteMessageInfos = "NOTIFICATION RECEIVE \n" +
                "rawData " + rawData + "\n" +
                "data " + data + "\n" +
                "messageId " + messageId + "\n" +
                " notification " + notification + "\n" +
                " collapseKey " + collapseKey + "\n" +
                " from " + from + "\n" +
                " priority " + priority + "\n" +
                " messageType " + messageType + "\n"
        Log.i(logTag, remoteMessageInfos)
        // Handling runs off the caller's thread, so handleRemoteMessage returns at once and
        // handleIntent goes on to the Amplify check.
        CoroutineScope(Dispatchers.IO).launch{
            PushMessageHandler(this@HackAmplifyFCMPushNotificationService, remoteMessage).handle()
        }
    }
}
