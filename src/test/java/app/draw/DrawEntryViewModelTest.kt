/*
 * Tests DrawEntryViewModel directly on Room by calling the same coroutine frames the screen
 * launches, without rendering any UI. setUp builds the repositories, Amplify, the scheduler and
 * the shared services for each test and keeps a build function that makes a view model for a
 * question id. open saves a three-item question straight into Room and waits until a new view
 * model has loaded it; draw then picks a candidate and records it. Each test compares Room's draw
 * batches, the draws and pendingDraws flows and getDrawNames. Flag stands in for the MutableState
 * parameters the frames write.
 */
package app.draw

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.compose.runtime.MutableState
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.UUID

/**
 * The draw screen's view model on the real Room database: a question with three items is opened
 * through the saved state, as the question_play route does, and drawn the way the wheel draws
 * (itemsInWheel picks the candidates, DrawEntryCoroutine records the pick through
 * getQuestionTitle).
 */
@RunWith(RobolectricTestRunner::class)
class DrawEntryViewModelTest {
    /**
     * The application context, used for Firebase, the database, Amplify and the view model's
     * Application.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: WhosnextDatabase
    private lateinit var questions: QuestionQueries
    private lateinit var items: ItemRepository
    private lateinit var draws: DrawDao2
    /**
     * A set-up activity, passed to the frames that take an Activity.
     */
    private lateinit var activity: Activity
    /**
     * Set in setUp, so that open can make a view model for the question id it has just saved.
     */
    private lateinit var build: (Long) -> DrawEntryViewModel

    @Before
    fun setUp() {
        // Initializing the default FirebaseApp a second time in one process throws, so this is
        // done only when none exists yet.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("whosnext").build())
        }
        val migrations = DimensionHolder()
        // allowMainThreadQueries lets the tests call DAO methods from runBlocking on the test
        // thread without Room's main-thread check throwing.
        db = Room.databaseBuilder(context, WhosnextDatabase::class.java, "whosnext_database")
            .addMigrations(migrations.first, migrations.second, migrations.third, migrations.fourth)
            .allowMainThreadQueries()
            .build()
        val users = UserRepository(db.userDao())
        // The insert suspends and setUp is not a coroutine, so it is wrapped in runBlocking.
        runBlocking { users.insertUserAndGet(User2("id", "login", "pw", "mail", UserOpinion(), false, 0x3AA0)) }
        val questionDao = db.questionDao() as QuestionDaoImpl
        questions = QuestionQueries(questionDao)
        items = ItemRepository(db.itemDao(), questionDao)
        draws = DrawDao2(db.drawDao(), db.itemDao(), questionDao, DaoBinder())
        val appConfig = AppConfig(db.purchaseDao())
        val analytics = AnalyticsService()
        val amplify = AmplifyService(QuestionService(), ItemService(), DrawService(), DrawBatchService(),
            UserService(appConfig), users, draws, analytics, appConfig)
        // Amplify is configured with this service before the scheduler and the services that take
        // amplify are built.
        AmplifySetup.configure(context, amplify)
        val scheduler = DrawScheduler(questions, items, draws, questions, users, amplify)
        val permissions = NotificationPermissionManager(users, amplify, analytics)
        val feedback = InAppFeedback(analytics, draws, users, amplify, draws)
        val notifications = NotificationRepository(db.notificationDao())
        val purchases = PurchaseManager(appConfig, users, amplify)
        // The hooks service is built once and shared by every view model that build makes in this
        // test.
        val hooks = WebViewHookService(analytics, scheduler, permissions, feedback, questions, purchases, notifications)
        // Each call makes a new view model with its own DrawRepository, QuestionListHolder,
        // ConsentManager and InterstitialAdManager, but reuses the repositories, scheduler,
        // services and hooks built above.
        build = { questionId ->
            DrawEntryViewModel(SavedStateHandle(mapOf("questionId" to questionId)), questions, items, users, draws,
                DrawRepository(questions, draws, items, scheduler), analytics, amplify, scheduler, QuestionListHolder(),
                permissions, ConsentManager(analytics, users), appConfig, notifications, hooks, feedback,
                InterstitialAdManager(StringResourcesProvider(context)), context as Application)
        }
        // setup() takes the activity through create, start and resume, so the frames get a live
        // Activity.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * JUnit makes a new instance for each test and setUp builds a new database, so each one is
     * closed here.
     */
    @After
    fun close() = db.close()

    /** A question with three items (Ann, Bob, Cid), opened in a new view model once it has loaded. */
    private fun open(fair: Boolean): Pair<DrawEntryViewModel, List<Long>> = runBlocking {
        // The question and its items are saved straight through QuestionQueries and
        // ItemRepository, without DrawScheduler.
        val questionId = questions.saveQuestionAsync(
            Question2(0, 0, "Who?", 1f, fair, null, 3f, UUID.randomUUID(), null, true, true, 0))
        // itemIds keeps Room's ids in list order, so itemIds[1] is Bob, the item
        // aDisabledItemIsNeverDrawn switches off.
        val itemIds = listOf("Ann", "Bob", "Cid").mapIndexed { order, title ->
            items.insertItem(Item2(0, 0, questionId, title, order.toFloat(), false, UUID.randomUUID(), null))
        }
        // Making the view model is enough to start its loading, with no further call.
        val viewModel = build(questionId)
        // The view model loads on its own (LoadDrawItemsJob on the IO dispatcher); the pending
        // draws flow is the last one it sets.
        withTimeout(10_000) {
            // Polls every 20 ms; withTimeout fails the test after 10 s if the field is never
            // replaced.
            while (viewModel.pendingDraws is MutableStateFlow<*>) delay(20)
        }
        // Confirms the loaded question is the one passed through the saved state.
        assertEquals(questionId, viewModel.currentQuestion.first()!!.questionId)
        viewModel to itemIds
    }

    /** One draw as the wheel makes it; returns the item drawn. */
    private suspend fun draw(viewModel: DrawEntryViewModel): Long {
        // itemsInWheel reads the question, its draws and the pending list and returns the
        // candidates plus newBatch, which is passed on to DrawEntryCoroutine unchanged.
        val (candidates, newBatch) = itemsInWheel(
            viewModel.currentQuestion.first(), viewModel.draws.first(), viewModel.pendingDraws.first())
        // random() throws on an empty list, so a question with no candidate fails the draw here.
        val picked = candidates.random()
        // The test asserts that both flags are set once the frame returns.
        val recorded = Flag()
        val seen = Flag()
        @Suppress("UNCHECKED_CAST")
        coroutineScope {
            // The frame object is cast so that launch accepts it as its block.
            launch(block = DrawEntryCoroutine(viewModel, picked.itemId, newBatch, activity, "", recorded, seen, null)
                as suspend CoroutineScope.() -> Unit)
        }
        assertTrue(recorded.value && seen.value)
        return picked.itemId
    }

    /**
     * Only entries with a nonzero drawId count as drawn.
     */
    private suspend fun drawnIds(viewModel: DrawEntryViewModel): List<Long> =
        viewModel.draws.first().filter { it.drawId != 0L }.map { it.itemId }

    @Test
    fun aDrawIsRecordedInRoomAndExposedAsTheResult() = runBlocking {
        // A new non-fair question starts with no drawn names.
        val (viewModel, itemIds) = open(fair = false)
        assertEquals(emptyList<String>(), viewModel.getDrawNames())

        val drawn = draw(viewModel)

        assertTrue(drawn in itemIds)
        // Room's side: the latest batch for the question and the unique draws in it.
        val batch = draws.getLatestDrawBatchForQuestion(viewModel.questionId!!)!!
        assertEquals(listOf(drawn), draws.getUniqueDrawsByQuestionId(viewModel.questionId!!, batch.drawBatchId).map { it.itemId })
        assertEquals(listOf(drawn), drawnIds(viewModel))
        // getDrawNames gives titles, so the drawn id is turned into its title to compare.
        assertEquals(listOf(items.getItemById(drawn)!!.title), viewModel.getDrawNames())
    }

    @Test
    fun fairDrawsGiveEachItemOnceThenStartANewRound() = runBlocking {
        val (viewModel, itemIds) = open(fair = true)

        // Three fair draws over three items must give each id exactly once.
        val three = List(3) { draw(viewModel) }

        assertEquals(itemIds.toSet(), three.toSet())
        assertEquals(3, viewModel.getDrawNames().size)
        // An empty pending list after the third draw is what itemsInWheel sees on the next draw.
        assertTrue(viewModel.pendingDraws.first().isEmpty())
        // All drawn: the next draw opens a new batch, which holds only that draw.
        val fourth = draw(viewModel)
        assertEquals(listOf(fourth), drawnIds(viewModel))
    }

    /**
     * DrawStartCoroutine is the fast draw; coroutineScope waits for it, so done is already set
     * when it returns.
     */
    @Test
    fun fastDrawOfAFairQuestionDrawsEveryItemOnce() = runBlocking {
        val (viewModel, itemIds) = open(fair = true)
        val done = Flag()

        @Suppress("UNCHECKED_CAST")
        coroutineScope {
            launch(block = DrawStartCoroutine(viewModel, activity, done, null) as suspend CoroutineScope.() -> Unit)
        }

        assertTrue(done.value)
        assertEquals(itemIds.toSet(), drawnIds(viewModel).toSet())
        // A size of 3 together with the set check above rules out any item drawn twice.
        assertEquals(3, drawnIds(viewModel).size)
    }

    @Test
    fun aDisabledItemIsNeverDrawn() = runBlocking {
        val (viewModel, itemIds) = open(fair = false)
        val disabled = itemIds[1]
        // Here updateItem sets Bob's disabled flag, as the next line checks.
        viewModel.updateItem(disabled)
        assertTrue(items.getItemById(disabled)!!.disabled)

        // The question is not fair, so items may repeat; twelve random draws over the two enabled
        // items must never hit Bob.
        val drawn = List(12) { draw(viewModel) }

        assertFalse(disabled in drawn)
        assertFalse(disabled in drawnIds(viewModel))
        assertFalse(items.getItemById(disabled)!!.title in viewModel.getDrawNames())
        // Enabled again (the item switch), it takes part again.
        updateDrawEntry(viewModel, disabled)
        assertFalse(items.getItemById(disabled)!!.disabled)
        // A call to itemsInWheel, rather than another draw, shows that Bob is a candidate again
        // without depending on chance.
        assertTrue(itemsInWheel(viewModel.currentQuestion.first(), viewModel.draws.first(),
            viewModel.pendingDraws.first()).first.any { it.itemId == disabled })
    }

    /**
     * Two fair draws are followed by the menu's reset frame; afterwards nothing counts as drawn
     * and all three items are pending again.
     */
    @Test
    fun resetClearsTheDraws() = runBlocking {
        val (viewModel, itemIds) = open(fair = true)
        repeat(2) { draw(viewModel) }
        assertEquals(2, viewModel.getDrawNames().size)

        // The reset of the draw screen's menu (DispatchLambda 27) runs this frame.
        @Suppress("UNCHECKED_CAST")
        coroutineScope {
            launch(block = DrawModelLoadCoroutine(viewModel, null) as suspend CoroutineScope.() -> Unit)
        }

        assertEquals(emptyList<String>(), viewModel.getDrawNames())
        assertEquals(emptyList<Long>(), drawnIds(viewModel))
        // The pending items are compared as a set, so their order does not matter.
        assertEquals(itemIds.toSet(), viewModel.pendingDraws.first().map { it.itemId }.toSet())
    }

    /**
     * onDrawCancelCoroutine is called directly as a suspend function with the draw's id; the drawn
     * item must go back to pendingDraws.
     */
    @Test
    fun cancellingADrawRemovesIt() = runBlocking {
        val (viewModel, _) = open(fair = true)
        val drawn = draw(viewModel)
        // single fails unless exactly one entry has a draw id, namely the draw just made.
        val drawId = viewModel.draws.first().single { it.drawId != 0L }.drawId

        onDrawCancelCoroutine(viewModel, drawId)

        assertEquals(emptyList<Long>(), drawnIds(viewModel))
        assertTrue(viewModel.pendingDraws.first().any { it.itemId == drawn })
    }

    /**
     * copyQuestion returns the new question's id; the copy must be titled "[COPY] Who?", be owned,
     * stay fair, have no share id or subscription, get a new uuid and have the same three items.
     */
    @Test
    fun copyQuestionMakesAnOwnedCopyWithTheItems() = runBlocking {
        val (viewModel, _) = open(fair = true)

        val copyId = viewModel.copyQuestion()!!

        val copy = questions.getQuestionById(copyId)!!
        val original = viewModel.currentQuestion.first()!!
        assertEquals("[COPY] Who?", copy.title)
        assertTrue(copy.isOwner && copy.fairQuestion && copy.shareId == null && copy.subscriptionUuid == null)
        assertFalse(copy.uuid == original.uuid)
        // The titles are sorted, so the check does not depend on the order Room returns the copy's
        // items in.
        assertEquals(listOf("Ann", "Bob", "Cid"), items.getItemsForQuestion(copyId).map { it.title }.sorted())
    }
}

/**
 * A plain flag for the frames' MutableState parameters: a Compose state written from the IO
 * threads outside a composition would leave the global snapshot with changes that later
 * Compose tests wait on.
 */
private class Flag : MutableState<Boolean> {
    /**
     * A plain field, so writes from IO threads touch no snapshot state.
     */
    override var value = false
    override fun component1() = value
    /**
     * Returns a setter that writes the field, so the flag destructures the way a MutableState
     * does.
     */
    override fun component2(): (Boolean) -> Unit = { value = it }
}
