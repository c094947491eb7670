/*
 * Tests NotificationViewModel under Robolectric against a real Room database built with the app's
 * migrations, with every collaborator wired by hand in setUp from the same DAOs and the same
 * AmplifyService. The single test inserts one future and one past notification and collects the
 * model's notifications flow. It then drives the screen, opening, link handling and deleting in
 * that order, because each step relies on the state the previous one left. awaitMain turns the
 * main looper while it polls for each effect, and screenTexts reads the rendered Compose text back
 * from the semantics tree.
 */
package com.valtenix.android.whosnext.ui.notification

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.auth.util.NotificationScreen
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
import app.notification.NotificationState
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
import app.sync.AnalyticsService
import app.sync.DrawScheduler
import app.sync.InAppFeedback
import app.sync.NotificationPermissionManager
import app.sync.PurchaseManager
import app.sync.WebViewHookService
import app.user.UserRepository
import billing.AppConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.valtenix.android.whosnext.data.WhosnextDatabase
import database.DaoBinder
import database.DimensionHolder
import items.ItemRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Instant

/**
 * The notification list's view model: unexpired notifications from Room; opening one (signed in)
 * marks it read and shows it in the dialog; its whosnext:// question/create link creates the
 * question and opens it by uuid, closing the dialog; a swipe deletes it.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationViewModelTest {
    /**
     * Application context supplied by Robolectric; the database file and the Firebase app are both
     * created against it.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: WhosnextDatabase
    private lateinit var amplify: AmplifyService
    private lateinit var repository: NotificationRepository
    private lateinit var model: NotificationViewModel

    @Before
    fun setUp() {
        // A second initializeApp under the default name would throw IllegalStateException, so
        // Firebase is initialised only if no app exists yet.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setProjectId("whosnext-test").setApiKey("test").build())
        }
        val migrations = DimensionHolder()
        // allowMainThreadQueries stops Room from throwing when the test thread queries it
        // directly, as the runBlocking polls below do.
        db = Room.databaseBuilder(context, WhosnextDatabase::class.java, "whosnext_database")
            .addMigrations(migrations.first, migrations.second, migrations.third, migrations.fourth)
            .allowMainThreadQueries()
            .build()
        // The cast DAO is shared by QuestionQueries, DrawDao2 and ItemRepository, so all three
        // read and write the same question tables.
        val questionDao = db.questionDao() as QuestionDaoImpl
        val questions = QuestionQueries(questionDao)
        val users = UserRepository(db.userDao())
        val draws = DrawDao2(db.drawDao(), db.itemDao(), questionDao, DaoBinder())
        val analytics = AnalyticsService()
        val appConfig = AppConfig(db.purchaseDao())
        amplify = AmplifyService(
            QuestionService(), ItemService(), DrawService(), DrawBatchService(), UserService(appConfig),
            users, draws, analytics, appConfig,
        )
        AmplifySetup.configure(context, amplify)
        repository = NotificationRepository(db.notificationDao())
        val permissions = NotificationPermissionManager(users, amplify, analytics)
        val feedback = InAppFeedback(analytics, draws, users, amplify, draws)
        // The hook service receives the same repository, permissions and feedback instances that
        // the model gets on the next line.
        val hooks = WebViewHookService(
            analytics, DrawScheduler(questions, ItemRepository(db.itemDao(), questionDao), draws, questions, users, amplify),
            permissions, feedback, questions, PurchaseManager(appConfig, users, amplify), repository,
        )
        // The model and the services share one amplify instance, so setting signedInState on it
        // later is seen everywhere.
        model = NotificationViewModel(repository, permissions, feedback, hooks, analytics, amplify)
    }

    /**
     * Closes the database after each test; the next setUp opens the same named file again.
     */
    @After
    fun close() = db.close()

    /** Runs the main looper until done() holds, for at most ten seconds. */
    private fun awaitMain(what: String, done: () -> Boolean) {
        // The deadline is 10,000 ms; with a 20 ms sleep per round that allows roughly 500 rounds
        // before an AssertionError naming what was awaited.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            // Runs every task already queued on the main looper; the sleep that follows gives work
            // on other threads time to finish.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The texts on screen, read from the composition's semantics tree. */
    private fun screenTexts(activity: ComponentActivity): List<String> {
        // Depth-first search of the view tree for the first view implementing ViewRootForTest; it
        // returns null when no composition has been attached.
        fun find(view: View): ViewRootForTest? = when (view) {
            is ViewRootForTest -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        val root = find(activity.window.decorView) ?: return emptyList()
        // Gathers each node's Text values and then its children's texts recursively, giving them
        // in tree order; nodes without Text add nothing.
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
        return texts(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    /**
     * Minimal main-frame GET request with a user gesture, passed to the dialog's link callback
     * below.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    /**
     * The notification's identifier, URL and title all come from id; every other argument is fixed
     * except the expiry time.
     */
    private fun notification(id: String, expiredDate: Long) = Notification(
        0L, "https://www.share.example/whosnext/$id.html", NotificationType.WebView, expiredDate, "campaign-7",
        NotificationChannel.NotificationList, id, "Title $id", "", false, 273,
    )

    @Test
    fun listsOpensFollowsALinkAndDeletes() = runBlocking {
        // The two expiries are one hour (3,600,000 ms) after and before now; the assertion that
        // follows shows the list drops the past one.
        repository.insert(notification("kept", Instant.now().toEpochMilli() + 3_600_000))
        repository.insert(notification("expired", Instant.now().toEpochMilli() - 3_600_000))
        // Collecting the flow keeps it active so that its value updates; Unconfined starts the
        // collection on the calling thread.
        model.notifications.launchIn(CoroutineScope(Dispatchers.Unconfined))
        awaitMain("the list") { model.notifications.value.isNotEmpty() }
        assertEquals(listOf("kept"), model.notifications.value.map { it.identifier })
        val kept = model.notifications.value[0]
        // setup() takes the activity through create, start and resume so that setContent can
        // attach a composition.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        // The screen shows the top bar and the notification's card.
        activity.setContent { NotificationScreen({}, {}, Modifier, model) }
        // Waits for the card's title first; the top bar text is checked only once the card is
        // known to be on screen.
        awaitMain("the screen") { "Title kept" in screenTexts(activity) }
        assertTrue("Notifications" in screenTexts(activity))
        // The dialog's loading indicator animates until the page shows, which no page does here.
        activity.setContent { }

        // Signed out, a notification can't be opened.
        model.openNotification(kept, activity)
        // signedInState has not been set yet, so opening shows this toast and leaves the dialog
        // empty.
        assertEquals("This notification can't be opened.", ShadowToast.getTextOfLatestToast())
        assertNull(model.dialogNotification.value)

        // Setting the state flow directly makes the model treat the user as signed in without a
        // real sign-in.
        amplify.signedInState.value = true
        model.openNotification(kept, activity)
        awaitMain("the dialog") { model.dialogNotification.value != null }
        assertEquals(true, model.isDialogVisible.value)
        // find is polled inside runBlocking on each round, because the read mark is written to
        // Room asynchronously.
        awaitMain("the read mark") { runBlocking { repository.find("kept")!!.notificationState == NotificationState.Read } }

        // The dialog's question/create link makes the question and opens it by its uuid.
        var opened: String? = null
        // onDialogConfirm returns a callback that is then invoked with the notification and the
        // link request; opened captures what the navigation lambda receives.
        model.onDialogConfirm(activity, "https://play.example", { opened = it }, "Promo", "Buy error")
            .invoke(kept, request("whosnext://whosnext/question/create?title=Dinner&itemTitle1=Soup"))
        awaitMain("the question") { opened != null }
        // single() fails if no question or more than one question is titled "Dinner", so the link
        // must have created exactly one.
        val question = QuestionQueries(db.questionDao()).questions.single { it.title == "Dinner" }
        assertEquals(question.uuid.toString(), opened)
        // Following the link also clears dialogNotification, which this waits for.
        awaitMain("the dialog to close") { model.dialogNotification.value == null }

        model.deleteNotification(kept)
        // The delete is confirmed only when find returns null for the identifier.
        awaitMain("the delete") { runBlocking { repository.find("kept") == null } }
    }
}
