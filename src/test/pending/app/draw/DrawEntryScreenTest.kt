package app.draw

import android.app.Application
import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.draws.DrawDao2
import app.notification.NotificationRepository
import app.question3.Question2
import app.question3.QuestionDaoImpl
import app.question3.QuestionQueries
import app.resources.StringResourcesProvider
import app.service.AmplifyService
import app.service.AmplifySetup
import app.service.DrawBatchService
import app.service.DrawService
import app.service.ItemService
import app.service.QuestionService
import app.service.UserService
import app.sync.AnalyticsService
import app.sync.ConsentManager
import app.sync.DrawRepository
import app.sync.DrawScheduler
import app.sync.InAppFeedback
import app.sync.InterstitialAdManager
import app.sync.NotificationPermissionManager
import app.sync.PurchaseManager
import app.sync.QuestionListHolder
import app.sync.WebViewHookService
import app.user.User2
import app.user.UserOpinion
import app.user.UserRepository
import billing.AppConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.valtenix.android.whosnext.data.WhosnextDatabase
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel
import database.DaoBinder
import database.DimensionHolder
import items.Item2
import items.ItemRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import java.util.UUID

/** The draw screen drawn with its view model on Room: the wheel is spun and the result shown. */
@RunWith(RobolectricTestRunner::class)
class DrawEntryScreenTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    val rule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            Shadows.shadowOf(context.packageManager)
                .addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }).around(rule)

    private val migrations = DimensionHolder()
    private val db: WhosnextDatabase = Room.databaseBuilder(context, WhosnextDatabase::class.java, "whosnext_database")
        .addMigrations(migrations.first, migrations.second, migrations.third, migrations.fourth)
        .allowMainThreadQueries()
        .build()

    @After
    fun close() = db.close()

    private fun viewModel(fair: Boolean): DrawEntryViewModel = runBlocking {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("whosnext").build())
        }
        val users = UserRepository(db.userDao())
        users.insertUserAndGet(User2("id", "login", "pw", "mail", UserOpinion(), false, 0x3AA0))
        val questionDao = db.questionDao() as QuestionDaoImpl
        val questions = QuestionQueries(questionDao)
        val items = ItemRepository(db.itemDao(), questionDao)
        val draws = DrawDao2(db.drawDao(), db.itemDao(), questionDao, DaoBinder())
        val appConfig = AppConfig(db.purchaseDao())
        val analytics = AnalyticsService()
        val amplify = AmplifyService(QuestionService(), ItemService(), DrawService(), DrawBatchService(),
            UserService(appConfig), users, draws, analytics, appConfig)
        AmplifySetup.configure(context, amplify)
        val scheduler = DrawScheduler(questions, items, draws, questions, users, amplify)
        val permissions = NotificationPermissionManager(users, amplify, analytics)
        val feedback = InAppFeedback(analytics, draws, users, amplify, draws)
        val notifications = NotificationRepository(db.notificationDao())
        val purchases = PurchaseManager(appConfig, users, amplify)
        val questionId = questions.saveQuestionAsync(
            Question2(0, 0, "Who cooks?", 1f, fair, null, 1f, UUID.randomUUID(), null, true, true, 0))
        listOf("Ann", "Bob", "Cid").forEachIndexed { order, title ->
            items.insertItem(Item2(0, 0, questionId, title, order.toFloat(), false, UUID.randomUUID(), null))
        }
        DrawEntryViewModel(SavedStateHandle(mapOf("questionId" to questionId)), questions, items, users, draws,
            DrawRepository(questions, draws, items, scheduler), analytics, amplify, scheduler, QuestionListHolder(),
            permissions, ConsentManager(analytics, users), appConfig, notifications,
            WebViewHookService(analytics, scheduler, permissions, feedback, questions, purchases, notifications),
            feedback, InterstitialAdManager(StringResourcesProvider(context)), context as Application)
    }

    @Test
    fun theWheelDrawsAnItemAndShowsIt() {
        val model = viewModel(fair = true)
        rule.setContent { DrawEntryScreen({}, {}, model) }

        rule.waitUntil(10_000) { rule.onAllNodesWithText("Who cooks?").fetchSemanticsNodes().isNotEmpty() }
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Bob").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Draw").performClick()

        rule.waitUntil(20_000) { runBlocking { model.draws.first().any { it.drawId != 0L } } }
        val drawn = runBlocking { model.draws.first().first { it.drawId != 0L } }
        // The confetti asks for frames as long as it is shown, so the clock is stepped by hand.
        rule.mainClock.autoAdvance = false
        repeat(50) { if (rule.onAllNodesWithText("🎊").fetchSemanticsNodes().isEmpty()) rule.mainClock.advanceTimeBy(100) }
        rule.onNodeWithText("🎊").assertExists()
        rule.onAllNodesWithText(drawn.title).onFirst().assertExists()
        assertEquals(1, runBlocking { model.getDrawNames() }.size)
    }
}
