package app.service

import android.util.Log
import com.amplifyframework.analytics.AnalyticsEvent
import com.amplifyframework.core.Amplify
import sync.getCurrentLocale
import app.sync.Language
import app.sync.QuestionListAction
import com.valtenix.android.whosnext.service.amplify.HackAmplifyFCMPushNotificationService
import com.google.firebase.messaging.RemoteMessage

/**
 * Routes one incoming FCM message and, when the last stored user is still onboarding, first
 * records an onboarding-start analytics event.
 */
class PushMessageHandler(
    private val service: HackAmplifyFCMPushNotificationService,
    private val remoteMessage: RemoteMessage
) {
    suspend fun handle() {
        // With no stored user, the analytics step is skipped but the message is still routed.
        service.usersRepository.getLastUser()?.let { user ->
            if (user.isOnBoarding) {
                Log.i(service.logTag, "isNewUser logOnBoardingStart")
                val eventInProgressBuilder =
                    AnalyticsEvent.builder().name(QuestionListAction.onboarding_start.toString())
                eventInProgressBuilder.addProperty(
                    "lang",
                    (if (getCurrentLocale().startsWith("fr")) Language.FR else Language.EN).toString()
                )
                Amplify.Analytics.recordEvent(eventInProgressBuilder.build())
                Amplify.Analytics.flushEvents()
                service.usersRepository.updateUser(user.copy())
            }
        }

        val data = remoteMessage.data
        // A Pinpoint JSON body is checked first, so a message carrying one never reaches the
        // WEBVIEW branch.
        if (data.containsKey("pinpoint.jsonBody")) {
            val payLoadDataJson = service.gson.fromJson(data["pinpoint.jsonBody"], Map::class.java)


            // A "DRAW" type takes precedence over a GCMMessage entry in the same body.
            if (payLoadDataJson["type"] == "DRAW") {
                service.syncDraw(payLoadDataJson)
            } else if (payLoadDataJson.containsKey("GCMMessage")) {
                val campaignId = data["pinpoint.campaign.campaign_id"] as String?
                val gcmMessage = payLoadDataJson["GCMMessage"] as Map<*, *>
                val messageData = gcmMessage["data"] as Map<*, *>
                // Without a campaign id, the GCMMessage branch launches nothing.
                campaignId?.let { service.launchDrawSync(it, messageData) }
            }
        } else if (data["notificationType"] == "WEBVIEW" && data["url"] != null) {
            // The campaign id is preferred over the journey id; with neither, nothing is launched.
            val campaignId = data["pinpoint.campaign.campaign_id"]
            if (campaignId != null) {
                service.launchDrawSync(campaignId as String, data)
            } else {
                // Gson returns null for a null string, so a missing "pinpoint" entry falls
                // through.
                val pinpoint = service.gson.fromJson(data["pinpoint"], Map::class.java)
                if (pinpoint != null && pinpoint.containsKey("journey")) {
                    val journey = pinpoint["journey"] as Map<*, *>
                    service.launchDrawSync(journey["journey_id"] as String, data)
                }
            }
        }

    }
}
