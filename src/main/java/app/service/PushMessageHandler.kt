/*
 * Handles an incoming FCM message in two steps: if the stored user is still onboarding, it records
 * and flushes an onboarding_start analytics event and clears the flag. It then reads the message
 * data and starts a draw sync. A Pinpoint body of type DRAW goes to syncDraw. A body with a
 * GCMMessage goes to launchDrawSync. A WEBVIEW notification with a url also goes to
 * launchDrawSync.
 */
package app.service

import android.util.Log
import com.amplifyframework.analytics.AnalyticsEvent
import com.amplifyframework.core.Amplify
import app.sync.AppUtils
import app.sync.Language
import app.user.User2
import app.sync.QuestionListAction
import com.valtenix.android.whosnext.service.amplify.HackAmplifyFCMPushNotificationService
import com.google.firebase.messaging.RemoteMessage

class PushMessageHandler(
    private val service: HackAmplifyFCMPushNotificationService,
    private val remoteMessage: RemoteMessage
) {
    suspend fun handle() {
        // With no stored user the onboarding step is skipped and only the payload is handled.
        service.userRepository.getLastUser()?.let { user ->
            if (user.isOnBoarding) {
                Log.i(service.logTag, "isNewUser logOnBoardingStart")
                val eventInProgressBuilder =
                    AnalyticsEvent.builder().name(QuestionListAction.onboarding_start.toString())
                // Any locale whose string starts with "fr" is tagged FR, every other locale EN.
                eventInProgressBuilder.addProperty(
                    "lang",
                    (if (AppUtils.getCurrentLocale().startsWith("fr")) Language.FR else Language.EN).toString()
                )
                Amplify.Analytics.recordEvent(eventInProgressBuilder.build())
                // Flushes so the recorded event is submitted now rather than left queued locally.
                Amplify.Analytics.flushEvents()
                // Mask 8191 keeps every field but isOnBoarding, which becomes false.
                service.userRepository.updateUser(User2.copy(user, 0L, null, null, null, null, false, null, 0L, null, null, 8191))
            }
        }

        val data = remoteMessage.data
        if (data.containsKey("pinpoint.jsonBody")) {
            // Gson parses the body into a generic Map, so nested JSON objects arrive as maps,
            // which the casts below rely on.
            val payLoadDataJson = service.gson.fromJson(data["pinpoint.jsonBody"], Map::class.java)


            if (payLoadDataJson["type"] == "DRAW") {
                HackAmplifyFCMPushNotificationService.syncDraw(service, payLoadDataJson as Map<String, Any>)
            } else if (payLoadDataJson.containsKey("GCMMessage")) {
                // Without a campaign id this branch launches nothing.
                val campaignId = data["pinpoint.campaign.campaign_id"] as String?
                val gcmMessage = payLoadDataJson["GCMMessage"] as Map<*, *>
                val messageData = gcmMessage["data"] as Map<*, *>
                campaignId?.let { HackAmplifyFCMPushNotificationService.launchDrawSync(service, it, messageData as Map<String, Any>) }
            }
        } else if (data["notificationType"] == "WEBVIEW" && data["url"] != null) {
            val campaignId = data["pinpoint.campaign.campaign_id"]
            if (campaignId != null) {
                HackAmplifyFCMPushNotificationService.launchDrawSync(service, campaignId as String, data)
            } else {
                // With no campaign id, the journey id inside the pinpoint JSON keys the sync;
                // without a journey nothing is launched.
                val pinpoint = service.gson.fromJson(data["pinpoint"], Map::class.java)
                if (pinpoint != null && pinpoint.containsKey("journey")) {
                    val journey = pinpoint["journey"] as Map<*, *>
                    HackAmplifyFCMPushNotificationService.launchDrawSync(service, journey["journey_id"] as String, data)
                }
            }
        }

    }
}
