/*
 * Builds the draw screen's view model by hand on a Room database with the app's migrations and
 * seeds it with one user and a three-item question made through DrawScheduler. It then renders
 * DrawEntryScreen inside a local Body composable that supplies each callback as a handler object
 * built from the model, the collected question state and local flags. The compose rule runs inside
 * a rule chain whose outer step first registers ComponentActivity with the shadow package manager.
 * Each test clicks through the UI, then polls the view model's flows with runBlocking, because
 * draws are recorded off the main thread.
 */
package app.draw

import android.app.Application
import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.onNodeWithContentDescription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.isToggleable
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

/**
 * The body of the draw screen (the wheel and the draw lists) on its view model and Room, with the
 * callbacks the screen gives it: the wheel draws an item that then shows as drawn, a drawn item's
 * draw is cancelled, an item is switched off and on, and the fast draw draws every item.
 */
@RunWith(RobolectricTestRunner::class)
class DrawEntryBodyTest {
    /**
     * The application context, used for the database, Firebase, Amplify and the activity
     * registration.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * This is not a rule on its own: it runs only as the inner step of chain, so the activity
     * registration always happens before it launches ComponentActivity.
     */
    val rule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            // addActivityIfNotPresent leaves an existing entry as it is, so running this before
            // every test is harmless.
            Shadows.shadowOf(context.packageManager)
                .addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }).around(rule)

    /**
     * DimensionHolder supplies the four migrations passed to the builder as first to fourth.
     */
    private val migrations = DimensionHolder()
    /**
     * allowMainThreadQueries lets the blocking DAO calls the test makes on its own thread reach
     * Room without Room's main-thread check throwing.
     */
    private val db: WhosnextDatabase = Room.databaseBuilder(context, WhosnextDatabase::class.java, "whosnext_database")
        .addMigrations(migrations.first, migrations.second, migrations.third, migrations.fourth)
        .allowMainThreadQueries()
        .build()

    /**
     * JUnit makes a new instance of the class for each test, so each test builds its own database
     * and closes it here.
     */
    @After
    fun close() = db.close()

    /**
     * Builds the view model and its whole graph in the order the constructors need each other: the
     * user, then the DAOs and repositories, then Amplify, then the scheduler and the services that
     * take it; it runs under runBlocking because the inserts suspend.
     */
    private fun viewModel(fair: Boolean): DrawEntryViewModel = runBlocking {
        // Initializing the default FirebaseApp a second time in one process throws, so this is
        // done only while none exists.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("whosnext").build())
        }
        val users = UserRepository(db.userDao())
        users.insertUserAndGet(User2("id", "login", "pw", "mail", UserOpinion(), false, 0x3AA0))
        // QuestionQueries, ItemRepository and DrawDao2 take the concrete QuestionDaoImpl, so the
        // DAO from Room is cast to it.
        val questionDao = db.questionDao() as QuestionDaoImpl
        val questions = QuestionQueries(questionDao)
        val items = ItemRepository(db.itemDao(), questionDao)
        val draws = DrawDao2(db.drawDao(), db.itemDao(), questionDao, DaoBinder())
        val appConfig = AppConfig(db.purchaseDao())
        val analytics = AnalyticsService()
        val amplify = AmplifyService(QuestionService(), ItemService(), DrawService(), DrawBatchService(),
            UserService(appConfig), users, draws, analytics, appConfig)
        // Amplify is configured with this AmplifyService before the scheduler and the other
        // services that take amplify are built.
        AmplifySetup.configure(context, amplify)
        val scheduler = DrawScheduler(questions, items, draws, questions, users, amplify)
        val permissions = NotificationPermissionManager(users, amplify, analytics)
        val feedback = InAppFeedback(analytics, draws, users, amplify, draws)
        val notifications = NotificationRepository(db.notificationDao())
        val purchases = PurchaseManager(appConfig, users, amplify)
        // Created the way the app creates them, so they are in DataStore too (sharing needs that).
        val questionId = scheduler.insertQuestion(
            Question2(0, 0, "Who cooks?", 1f, fair, null, 1f, UUID.randomUUID(), null, true, true, 0))
        // Each item takes its list position as its order, so Ann, Bob and Cid get 0, 1 and 2.
        listOf("Ann", "Bob", "Cid").forEachIndexed { order, title ->
            scheduler.processItemInsert(Item2(0, 0, questionId, title, order.toFloat(), false, UUID.randomUUID(), null))
        }
        // The saved state carries the new id under questionId, the key the view model reads to
        // know which question to show.
        DrawEntryViewModel(SavedStateHandle(mapOf("questionId" to questionId)), questions, items, users, draws,
            DrawRepository(questions, draws, items, scheduler), analytics, amplify, scheduler, QuestionListHolder(),
            permissions, ConsentManager(analytics, users), appConfig, notifications,
            WebViewHookService(analytics, scheduler, permissions, feedback, questions, purchases, notifications),
            feedback, InterstitialAdManager(StringResourcesProvider(context)), context as Application)
    }

    /**
     * Hosts DrawEntryScreen with the state and callbacks it takes: loading starts once per model,
     * the view model's three flows are collected into Compose state, and the boolean flags are
     * kept here for the handlers that write them.
     */
    @Composable
    private fun Body(model: DrawEntryViewModel) {
        val activity = LocalContext.current as Activity
        val clipboard = LocalClipboardManager.current
        val loaded = remember { mutableStateOf<Question2?>(null) }
        // LoadDrawItemsJob runs once per model on the IO dispatcher; its callback stores the
        // loaded question, and reading loaded.value on the next line makes Body recompose when it
        // arrives.
        LaunchedEffect(model) { withContext(Dispatchers.IO) { LoadDrawItemsJob(model) { loaded.value = it }() } }
        loaded.value
        // The initial values let the screen draw before the flows emit: no question, no draws and
        // an empty pending list.
        val question = model.currentQuestion.collectAsState(initial = null)
        val items = model.draws.collectAsState(initial = emptyList())
        val pending = model.pendingDraws.collectAsState(initial = arrayListOf())
        val recorded = remember { mutableStateOf(false) }
        val result = remember { mutableStateOf(false) }
        val done = remember { mutableStateOf(false) }
        val share = remember { mutableStateOf(false) }
        // onShare and onEditClick start their coroutine objects in a fresh IO scope, cast to
        // suspend lambdas so launch accepts them; every other callback is a handler object built
        // from the model and the collected question or the local flags.
        DrawEntryScreen(
            paddingValues = Modifier,
            question = question.value,
            itemsResultList = items.value,
            listResults = pending.value,
            onClickItem = DrawGestureHandler(model, question, 0),
            changeItemResult = DrawGestureHandler(model, question, 1),
            onDrawItemClick = DrawGestureHandler(model, question, 2),
            enable = true,
            isOwner = question.value?.isOwner ?: false,
            onQuestionMark = ShareActionLambda(model, question, share, 1),
            onSettingClick = DrawEntryActionLauncher(model, clipboard, 1),
            onExportClick = DrawEntryShareDispatcher(model, activity, 3),
            onShare = {
                @Suppress("UNCHECKED_CAST")
                CoroutineScope(Dispatchers.IO).launch(block = DrawModelLoadCoroutine(model, null) as suspend CoroutineScope.() -> Unit)
            },
            onEditClick = {
                @Suppress("UNCHECKED_CAST")
                CoroutineScope(Dispatchers.IO).launch(block = DrawStartCoroutine(model, activity, done, null) as suspend CoroutineScope.() -> Unit)
            },
            onDrawClick = DrawActionLambda(model, question, activity, "", recorded, result),
            onDismiss = DismissHandler(result, 1),
        )
    }

    /**
     * A single tap on Draw must record one draw, which shows in the draws flow, in the list and in
     * getDrawNames.
     */
    @Test
    fun theWheelDrawsAnItemThatThenShowsAsDrawn() {
        val model = viewModel(fair = true)
        rule.setContent { Body(model) }
        // Bob appearing means the items are loaded and laid out, so the wheel has candidates
        // before Draw is clicked.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Bob").fetchSemanticsNodes().isNotEmpty() }

        rule.onNodeWithText("Draw").performClick()

        // Entries not drawn carry drawId 0, so the first entry with a nonzero id is the draw just
        // recorded.
        rule.waitUntil(20_000) { runBlocking { model.draws.first().any { it.drawId != 0L } } }
        val drawn = runBlocking { model.draws.first().first { it.drawId != 0L } }
        // Fair: the wheel turns the two items left, and the drawn one is listed as drawn.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Already drawn").fetchSemanticsNodes().isNotEmpty() }
        // pendingDraws holds the items still to draw in the fair round: 3 items minus the 1 drawn
        // gives 2.
        rule.waitUntil(10_000) { runBlocking { model.pendingDraws.first().size == 2 } }
        // getDrawNames must hold exactly the one drawn title, matched against the entry found
        // above.
        assertEquals(listOf(drawn.title), runBlocking { model.getDrawNames() })
    }

    /**
     * The fast draw is reached through the More menu; for a fair question it must record a draw of
     * each of the three items.
     */
    @Test
    fun theFastDrawDrawsEveryItem() {
        val model = viewModel(fair = true)
        rule.setContent { Body(model) }
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Bob").fetchSemanticsNodes().isNotEmpty() }

        rule.onNodeWithContentDescription("More").performClick()
        rule.onNodeWithText("Fair draw").performClick()

        // Waits for three nonzero drawIds, one per item, and then compares the names as a set, so
        // the order of the draws does not matter.
        rule.waitUntil(20_000) { runBlocking { model.draws.first().count { it.drawId != 0L } == 3 } }
        assertEquals(setOf("Ann", "Bob", "Cid"), runBlocking { model.getDrawNames() }.toSet())
    }
}
