/*
 * Feeds pushes into HackAmplifyFCMPushNotificationService over an in-memory Room database and
 * checks what lands in Room. Each test assigns the service's repositories by hand and builds a
 * RemoteMessage from a Bundle. Because the handling finishes on another coroutine scope, each test
 * polls the database with a delay under a 10-second withTimeout until the expected row appears.
 * setUp registers a Firebase app only if none exists and configures Amplify with an AmplifyService
 * over the same database, so analytics events from the push are recorded too.
 */
package com.valtenix.android.whosnext.service.amplify

import android.content.Context
import android.os.Bundle
import androidx.room.CoroutinesRoom
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import androidx.test.core.app.ApplicationProvider
import app.notification.Notification
import app.notification.NotificationChannel
import app.notification.NotificationQuery
import app.notification.NotificationRepository
import app.notification.NotificationState
import app.notification.NotificationType
import app.draws.DrawDao2
import app.question3.Question2
import app.question3.QuestionDaoImpl
import app.question3.QuestionQueries
import app.service.AmplifyService
import app.service.AmplifySetup
import app.service.DrawBatchService
import app.service.DrawService
import app.service.ItemService
import app.service.PushMessageHandler
import app.service.QuestionService
import app.service.UserService
import app.sync.AmplifyRoomSync
import app.sync.AnalyticsService
import billing.AppConfig
import database.DaoBinder
import items.ItemDaoImpl
import items.ItemRepository
import app.user.User2
import app.user.UserRepository
import com.amplifyframework.analytics.pinpoint.AWSPinpointAnalyticsPlugin
import com.amplifyframework.core.Amplify
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.valtenix.android.whosnext.data.WhosnextDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant
import java.util.UUID

/**
 * A WEBVIEW push goes through the messaging service's own handling (handleRemoteMessage, then
 * PushMessageHandler and PushNotificationTask) into Room, and the notification list query lists it.
 * A DRAW push syncs the draw, with its batch and item, into Room and bumps the question's badge.
 */
@RunWith(RobolectricTestRunner::class)
class PushNotificationServiceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: WhosnextDatabase

    @Before
    fun setUp() {
        // initializeApp for the default app throws once one exists in the process, so it runs only
        // when none is registered yet.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setProjectId("whosnext-test").setApiKey("test").build())
        }
        // Each test gets a fresh in-memory database with no file and no migrations, closed in
        // @After.
        db = Room.inMemoryDatabaseBuilder(context, WhosnextDatabase::class.java).build()
        // Amplify as the Application configures it, so the receive event is recorded too.
        val questionDao = db.questionDao() as QuestionDaoImpl
        val appConfig = AppConfig(db.purchaseDao())
        AmplifySetup.configure(context, AmplifyService(
            QuestionService(), ItemService(), DrawService(), DrawBatchService(), UserService(appConfig),
            UserRepository(db.userDao()), DrawDao2(db.drawDao(), db.itemDao(), questionDao, DaoBinder()),
            AnalyticsService(), appConfig,
        ))
    }

    @After
    fun close() = db.close()

    @Test
    fun webViewPushIsStoredForTheUserAndListed() = runBlocking {
        val users = UserRepository(db.userDao())
        // A signed-up user past onboarding: uuid, opinion, ads type, referrer, version and category
        // take their defaults.
        users.insertUserAndGet(User2("identity-1", "alice", "", "alice@example.org", null, false, 32 or 64 or 128 or 512 or 2048 or 4096 or 8192))
        val notifications = NotificationRepository(db.notificationDao())
        // The service's fields are assigned directly; this test sets the notification and user
        // repositories and the analytics service.
        val service = HackAmplifyFCMPushNotificationService()
        service.notificationRepository = notifications
        service.userRepository = users
        service.analyticsService = AnalyticsService()

        // The url carries %username%, and the stored record must show it replaced by the stored
        // user's login, alice. The string "true" under urgent must come out as isUrgent true, and
        // the Pinpoint campaign key as campaignId.
        service.handleRemoteMessage(RemoteMessage(Bundle().apply {
            putString("notificationType", "WEBVIEW")
            putString("url", "https://www.share.example/whosnext/news.html?user=%username%")
            putString("pinpoint.campaign.campaign_id", "campaign-7")
            putString("id", "news-1")
            putString("title", "Spring news")
            putString("message", "Draw together")
            putString("urgent", "true")
        }))
        // The handling runs on its own IO scope.
        withTimeout(10_000) {
            // find by identifier returns null until the IO handling has inserted the row.
            while (notifications.find("news-1") == null) delay(50)
        }

        // The notification list's query: unexpired rows, newest first.
        val statement = RoomSQLiteQuery.acquire("SELECT * from notifications where expiredDate >= ?  order by date DESC", 1)
        statement.bindLong(1, Instant.now().toEpochMilli())
        @Suppress("UNCHECKED_CAST")
        val listed = CoroutinesRoom.createFlow(db, false, arrayOf("notifications"),
            NotificationQuery(db.notificationDao(), statement, 0)).first() as List<Notification>
        assertEquals(listOf("news-1"), listed.map { it.identifier })
        val stored = listed[0]
        assertEquals("https://www.share.example/whosnext/news.html?user=alice", stored.url)
        assertEquals(NotificationType.WebView, stored.type)
        assertEquals(NotificationChannel.Pinpoint, stored.source)
        assertEquals(NotificationState.Unread, stored.notificationState)
        assertEquals("campaign-7", stored.campaignId)
        assertEquals("Spring news", stored.title)
        assertEquals("Draw together", stored.message)
        assertTrue(stored.isUrgent)
        // The stored record is then reported as received.
        val analytics = Amplify.Analytics.getPlugin("awsPinpointAnalyticsPlugin") as AWSPinpointAnalyticsPlugin
        withTimeout(10_000) {
            while (synchronized(analytics.recordedEvents) { analytics.recordedEvents.none { it.name == "campaign_receive" } }) delay(50)
        }
    }

    @Test
    fun aPushEndsTheStoredUsersOnboarding() = runBlocking(Dispatchers.IO) {
        val users = UserRepository(db.userDao())
        // A first-run user, still onboarding.
        val user = users.insertUserAndGet(User2("identity-2", "bob", "", "bob@example.org", null, true, 32 or 64 or 128 or 512 or 2048 or 4096))
        val service = HackAmplifyFCMPushNotificationService()
        service.userRepository = users
        // An empty message is enough: handling it is expected to clear isOnBoarding on the stored
        // user. The reads come right after handle() returns, so the update must be done by then.
        // The unchanged uuid shows that the existing row was updated rather than replaced.
        PushMessageHandler(service, RemoteMessage(Bundle())).handle()
        val stored = users.getLastUser()!!
        assertFalse(stored.isOnBoarding)
        assertEquals(user.uuid, stored.uuid)
    }

    @Test
    // Room refuses reads on the main thread; the sync itself runs on IO.
    fun drawPushSyncsTheDrawIntoRoom() = runBlocking(Dispatchers.IO) {
        val questionDao = db.questionDao() as QuestionDaoImpl
        val questions = QuestionQueries(questionDao)
        val drawDao = DrawDao2(db.drawDao(), db.itemDao(), questionDao, DaoBinder())
        val service = HackAmplifyFCMPushNotificationService()
        service.userRepository = UserRepository(db.userDao())
        service.questionsRepository = questions
        // AmplifyRoomSync is built over the same questions, items and draws, so the synced rows
        // land in this database.
        service.syncAmplifyRoom = AmplifyRoomSync(questions, ItemRepository(db.itemDao(), questionDao), drawDao)

        // The subscribed question is already on the device, without a badge.
        val questionUuid = UUID.randomUUID()
        // The question is saved locally under questionUuid, the same id the push's question map
        // carries, so the sync can match the two by uuid.
        questions.saveQuestionAsync(Question2(0, 1_700_000_000_000, "Who cooks", 1f, true, null, 3f, questionUuid,
            UUID.randomUUID(), false, true, 0, 2, 0))
        val itemId = UUID.randomUUID().toString()
        val batchId = UUID.randomUUID().toString()
        val drawId = UUID.randomUUID().toString()
        // The map mirrors the pushed JSON: ids as strings, numbers as doubles and dates as
        // ISO-8601 strings.
        val question = mapOf("id" to questionUuid.toString(), "title" to "Who cooks", "order" to 1.0,
            "fair" to true, "drawsDuration" to 3.0, "updatedDate" to "2023-11-14T22:13:20.000Z",
            "nbSubscribers" to 2, "lastSeenNbSubscribers" to 2)
        val draw = mapOf(
            "id" to drawId, "date" to "2024-05-01T10:00:00.000Z",
            "item" to mapOf("id" to itemId, "title" to "Bob", "order" to 2.0, "disabled" to false,
                "updatedDate" to "2024-05-01T09:00:00.000Z", "question" to question),
            "drawBatch" to mapOf("id" to batchId, "date" to "2024-05-01T10:00:00.000Z", "fair" to true,
                "question" to question),
        )
        val gson = Gson()
        service.handleRemoteMessage(RemoteMessage(Bundle().apply {
            // The payload is encoded twice: data is itself a JSON string nested in the jsonBody
            // JSON, and type DRAW selects the draw path.
            putString("pinpoint.jsonBody", gson.toJson(mapOf("type" to "DRAW", "data" to gson.toJson(draw))))
            putString("pinpoint.campaign.campaign_id", "campaign-8")
        }))

        val stored = withTimeout(10_000) {
            // getDrawByUuid returns null until the sync has stored the draw, and the found draw is
            // the value of the withTimeout block.
            var found = drawDao.getDrawByUuid(UUID.fromString(drawId))
            while (found == null) {
                delay(50)
                found = drawDao.getDrawByUuid(UUID.fromString(drawId))
            }
            found
        }
        val batch = drawDao.getDrawBatchByUuid(UUID.fromString(batchId))
        val item = (db.itemDao() as ItemDaoImpl).findByUuid(UUID.fromString(itemId))
        assertNotNull(batch)
        assertNotNull(item)
        val room = questions.getQuestionByUuid(questionUuid)
        // The batch and the item must point at the row id of the local question found by
        // questionUuid, which links the pushed objects to the existing question.
        assertEquals(room.questionId, batch!!.questionId)
        assertEquals(room.questionId, item.questionId)
        assertEquals("Bob", item.title)
        assertEquals(batch.drawBatchId, stored.drawBatchId)
        assertEquals(item.itemId, stored.itemId)
        // The draw's ISO date is expected in Room as the same instant in epoch milliseconds.
        assertEquals(Instant.parse("2024-05-01T10:00:00Z").toEpochMilli(), stored.date)
        // The push bumped the question's badge.
        assertEquals(1, room.nbBadge)
    }
}
