/*
 * Builds the full WebViewHookService over a Room database, with Firebase and Amplify configured,
 * and drives handleWebViewUrl with a hand-made WebResourceRequest. The question-create hook is
 * checked end to end: the returned flag, the question id handed to the first callback, and the
 * question and items then read back from Room. The same service then gets an unknown hook, for
 * which the call returns true, and the purchase hook, for which the last callback must run. setUp
 * assigns the lateinit database and service, so it must run before each test and close() after it.
 */
package app.sync

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.draws.DrawDao2
import app.notification.Notification
import app.notification.NotificationChannel
import app.notification.NotificationRepository
import app.notification.NotificationType
import app.question3.QuestionDaoImpl
import app.question3.QuestionQueries
import app.service.AmplifyService
import app.service.AmplifySetup
import app.service.DrawBatchService
import app.service.DrawService
import app.service.ItemService
import app.service.QuestionService
import app.service.UserService
import app.user.UserRepository
import billing.AppConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.valtenix.android.whosnext.data.WhosnextDatabase
import database.DaoBinder
import database.DimensionHolder
import items.ItemRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The whosnext://…/question/create hook of a notification's webview: routed by handleWebViewUrl, it
 * stores the question of the link's parameters with one item per itemTitleN and hands its id on.
 */
@RunWith(RobolectricTestRunner::class)
class WebViewHookServiceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: WhosnextDatabase
    private lateinit var hooks: WebViewHookService

    @Before
    fun setUp() {
        // initializeApp for the default app throws once one exists in the process, so it runs only
        // when none is registered yet.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setProjectId("whosnext-test").setApiKey("test").build())
        }
        val migrations = DimensionHolder()
        // An on-disk database with the four DimensionHolder migrations; main-thread queries are
        // allowed because the test reads through the repositories from the test thread.
        db = Room.databaseBuilder(context, WhosnextDatabase::class.java, "whosnext_database")
            .addMigrations(migrations.first, migrations.second, migrations.third, migrations.fourth)
            .allowMainThreadQueries()
            .build()
        val questionDao = db.questionDao() as QuestionDaoImpl
        val questions = QuestionQueries(questionDao)
        val users = UserRepository(db.userDao())
        val draws = DrawDao2(db.drawDao(), db.itemDao(), questionDao, DaoBinder())
        val analytics = AnalyticsService()
        val appConfig = AppConfig(db.purchaseDao())
        val amplify = AmplifyService(
            QuestionService(), ItemService(), DrawService(), DrawBatchService(), UserService(appConfig),
            users, draws, analytics, appConfig,
        )
        AmplifySetup.configure(context, amplify)
        // The one QuestionQueries serves as both the first and the fourth DrawScheduler argument,
        // and DrawDao2 goes to DrawScheduler and twice to InAppFeedback, so every collaborator
        // works on the same database.
        hooks = WebViewHookService(
            analytics,
            DrawScheduler(questions, ItemRepository(db.itemDao(), questionDao), draws, questions, users, amplify),
            NotificationPermissionManager(users, amplify, analytics),
            InAppFeedback(analytics, draws, users, amplify, draws),
            questions,
            PurchaseManager(appConfig, users, amplify),
            NotificationRepository(db.notificationDao()),
        )
    }

    @After
    fun close() = db.close()

    /**
     * Builds a minimal GET request for the main frame, with a user gesture and no headers. Only
     * the URL comes from the argument, parsed by Uri.parse.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    @Test
    fun questionCreateHookStoresTheQuestionWithItsItems() = runBlocking {
        // The notification is only the context the hook runs in; none of its values is asserted
        // on.
        val notification = Notification(
            0L, "https://www.share.example/whosnext/lunch.html", NotificationType.WebView, 0L, "campaign-7",
            NotificationChannel.NotificationList, "lunch-1", "Lunch", "", false, 8 or 16 or 256,
        )
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        var created: Long? = null
        // The query gives the title Lunch, fair false, drawsDuration 5 and two items. Only the
        // second item carries itemDisabled, so Sushi is expected disabled and Pizza, with no flag,
        // enabled. The first lambda receives the new question id, and a handled hook makes the
        // call return false.
        val unknown = hooks.handleWebViewUrl(
            notification,
            request("whosnext://whosnext/question/create?title=Lunch&fair=false&drawsDuration=5" +
                "&itemTitle1=Pizza&itemTitle2=Sushi&itemDisabled2=true"),
            activity, null, { created = it }, {}, {},
        )
        assertFalse(unknown)
        // The question is stored on an IO scope and its id handed over on the main thread.
        val deadline = System.currentTimeMillis() + 10_000
        // Idling the main looper runs the posted callback that sets created, and the sleep gives
        // the IO work time to progress. After 10 seconds the loop ends, and a still-null id fails
        // the test.
        while (created == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val questionId = created ?: throw AssertionError("no question was created")

        // A fresh QuestionQueries and ItemRepository over the same database read what the hook
        // stored, independent of the hook's own instances.
        val question = QuestionQueries(db.questionDao()).getQuestionById(questionId)
        assertEquals("Lunch", question.title)
        assertFalse(question.fairQuestion)
        assertEquals(5f, question.drawsDuration)
        val items = ItemRepository(db.itemDao(), db.questionDao()).getItemsForQuestion(questionId)
        assertEquals(mapOf("Pizza" to false, "Sushi" to true), items.associate { it.title to it.disabled })

        // A hook the service does not know is reported as such.
        assertTrue(hooks.handleWebViewUrl(notification, request("whosnext://whosnext/unknown"), activity, null, {}, {}, {}))
        // The purchase hook, with no product details from the store, reports the failed purchase.
        var purchaseFailed = false
        // The third lambda is the failure callback the purchase hook calls; the call still returns
        // false, since the hook is known.
        assertFalse(hooks.handleWebViewUrl(notification, request("whosnext://whosnext/puchase"), activity, null, {}, {}, { purchaseFailed = true }))
        assertTrue(purchaseFailed)
    }
}
