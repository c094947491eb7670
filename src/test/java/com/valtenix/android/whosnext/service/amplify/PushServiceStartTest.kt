package com.valtenix.android.whosnext.service.amplify

import android.content.Intent
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.ServiceStarter
import org.robolectric.Shadows.shadowOf
import app.notification.NotificationRepository
import app.user.User2
import com.valtenix.android.whosnext.WhosnextApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The push service started as the system starts it: the Application builds the graph, the service's
 * onCreate takes its fields from the service component, and a FCM intent is handled on the service's
 * own executor.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = WhosnextApplication::class)
class PushServiceStartTest {
    @Test
    fun webViewPushThroughTheStartedServiceIsStored() = runBlocking {
        // The service's lifecycle runs on the main thread, Room on IO.
        val controller = Robolectric.buildService(HackAmplifyFCMPushNotificationService::class.java)
        val service = controller.create().get()
        // onCreate injected the fields from the application graph.
        withContext(Dispatchers.IO) { service.userRepository.insertUserAndGet(User2("identity-2", "bob", "", "bob@example.org", null, false, 32 or 64 or 128 or 512 or 2048 or 4096 or 8192)) }
        val notifications: NotificationRepository = service.notificationRepository

        // As FirebaseInstanceIdReceiver receives it: a high-priority message is queued for the service and
        // the service is started with the MESSAGING_EVENT action.
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE").apply {
            addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
            putExtra("notificationType", "WEBVIEW")
            putExtra("url", "https://www.share.example/whosnext/promo.html?u=%username%")
            putExtra("pinpoint.campaign.campaign_id", "campaign-9")
            putExtra("id", "promo-1")
            putExtra("title", "Promo")
            putExtra("message", "Try the wheel")
        }
        val queued = FcmBroadcastProcessor(service).process(intent)
        withTimeout(10_000) { while (!queued.isComplete) delay(20) }
        assertEquals(ServiceStarter.SUCCESS, queued.result)
        val started = shadowOf(service.application).nextStartedService
        assertEquals("com.google.firebase.MESSAGING_EVENT", started.action)
        controller.withIntent(started).startCommand(0, 1)

        val stored = withContext(Dispatchers.IO) { withTimeout(10_000) {
            var found = notifications.find("promo-1")
            while (found == null) {
                delay(50)
                found = notifications.find("promo-1")
            }
            found
        } }
        assertEquals("https://www.share.example/whosnext/promo.html?u=bob", stored.url)
        assertEquals("campaign-9", stored.campaignId)
        controller.destroy()
        Unit
    }
}
