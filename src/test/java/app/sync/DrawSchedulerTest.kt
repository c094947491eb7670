/*
 * Checks that DrawScheduler writes questions, items, batches and draws to Room and that the
 * matching records can be queried back from DataStore. setUp configures Amplify through
 * AmplifySetup with a Room-backed AmplifyService, and the scheduler is built over the same
 * queries, repository and draw dao that the assertions read. The remote helper collects every
 * DataStore match for a predicate, so assertions can use single or size on it.
 */
package app.sync

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.draws.Draw
import app.draws.DrawBatch
import app.draws.DrawDao2
import app.question3.Question2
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
import com.amplifyframework.core.model.query.Where
import com.amplifyframework.kotlin.core.Amplify
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.valtenix.android.whosnext.data.WhosnextDatabase
import database.DaoBinder
import database.DimensionHolder
import items.Item2
import items.ItemRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID
import com.amplifyframework.datastore.generated.model.Draw as RemoteDraw
import com.amplifyframework.datastore.generated.model.Item as RemoteItem
import com.amplifyframework.datastore.generated.model.Question as RemoteQuestion

/**
 * DrawScheduler (the view models' mutation proxy) writes Room, then Amplify DataStore, configured
 * as the Application does it.
 */
@RunWith(RobolectricTestRunner::class)
class DrawSchedulerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: WhosnextDatabase
    private lateinit var questions: QuestionQueries
    private lateinit var items: ItemRepository
    private lateinit var draws: DrawDao2
    private lateinit var scheduler: DrawScheduler

    @Before
    fun setUp() {
        // initializeApp throws if a default app exists, so it runs only when none is registered.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setProjectId("whosnext-test").setApiKey("test").build())
        }
        val migrations = DimensionHolder()
        db = Room.databaseBuilder(context, WhosnextDatabase::class.java, "whosnext_database")
            .addMigrations(migrations.first, migrations.second, migrations.third, migrations.fourth)
            .allowMainThreadQueries()
            .build()
        val questionDao = db.questionDao() as QuestionDaoImpl
        questions = QuestionQueries(questionDao)
        items = ItemRepository(db.itemDao(), questionDao)
        draws = DrawDao2(db.drawDao(), db.itemDao(), questionDao, DaoBinder())
        val users = UserRepository(db.userDao())
        val appConfig = AppConfig(db.purchaseDao())
        val amplify = AmplifyService(QuestionService(), ItemService(), DrawService(), DrawBatchService(),
            UserService(appConfig), users, draws, AnalyticsService(), appConfig)
        AmplifySetup.configure(context, amplify)
        scheduler = DrawScheduler(questions, items, draws, questions, users, amplify)
    }

    @After
    fun close() = db.close()

    @Test
    fun questionItemAndDrawGoToRoomAndDataStore() = runBlocking {
        val uuid = UUID.randomUUID()
        // insertQuestion, processItemInsert, processDeleteMutation and processMutation each return
        // a Room id that feeds the next call: the item and batch take questionId, and the draw
        // takes itemId and batchId.
        val questionId = scheduler.insertQuestion(Question2(0, 0, "Lunch", 1f, true, null, 3f, uuid, null, true, true, 0))
        val itemId = scheduler.processItemInsert(Item2(0, 0, questionId, "Pizza", 1f, false, UUID.randomUUID(), null))
        val batchId = scheduler.processDeleteMutation(DrawBatch(0, questionId, 10, true, UUID.randomUUID(), true))
        val drawUuid = UUID.randomUUID()
        val drawId = scheduler.processMutation(Draw(0, itemId, batchId, 20, drawUuid, true))

        assertEquals("Lunch", questions.getQuestionById(questionId).title)
        assertEquals(questionId, items.getQuestionForItem(itemId)!!.questionId)
        assertEquals(drawId, draws.getDrawByUuid(drawUuid)!!.drawId)
        // The remote question is found by the Room question's uuid as its id, and the remote item
        // by that same uuid as its question.
        assertEquals("Lunch", remote(RemoteQuestion::class.java, RemoteQuestion.ID.eq(uuid.toString())).single().title)
        assertEquals("Pizza", remote(RemoteItem::class.java, RemoteItem.QUESTION.eq(uuid.toString())).single().title)
        assertEquals(1, remote(RemoteDraw::class.java, RemoteDraw.ID.eq(drawUuid.toString())).size)

        // Cancelling the draw removes it locally too.
        scheduler.processQuestionDeletion(drawId)
        assertNull(draws.getDrawById(drawId))
    }

    @Test
    fun swapAndResetUpdateTheStoredQuestions() = runBlocking {
        // The first question starts with order 2f and the second with 1f, so after
        // swapQuestionOrder they must read 1f and 2f.
        val first = scheduler.insertQuestion(Question2(0, 0, "A", 2f, true, UUID.randomUUID(), 3f, UUID.randomUUID(), null, true, true, 0))
        val second = scheduler.insertQuestion(Question2(0, 0, "B", 1f, false, null, 3f, UUID.randomUUID(), null, true, true, 0))
        // The first question is rewritten straight through QuestionQueries, not the scheduler,
        // before the swap and reset.
        questions.saveQuestion(Question2.copy(questions.getQuestionById(first), 0, 0, null, 0f, false, null, 0f, null, false, false, 0, 0, 5, 0x1FFF))

        scheduler.swapQuestionOrder(first, second, true)
        assertEquals(1f, questions.getQuestionById(first).orderQuestion)
        assertEquals(2f, questions.getQuestionById(second).orderQuestion)

        // resetSubscriberCount must leave nbNewSubscribers at 0 whatever the rewritten row held.
        scheduler.resetSubscriberCount(first)
        assertEquals(0, questions.getQuestionById(first).nbNewSubscribers)
        // A changed fair flag records a new draw batch carrying it; the new title reaches DataStore.
        scheduler.updateQuestion(Question2.copy(questions.getQuestionById(second), 0, 0, "C", 0f, true, null, 0f, null, false, false, 0, 0, 0, 0x3FEB))
        assertEquals(true, draws.getLatestDrawBatchForQuestion(second)!!.fair)
        val uuid = questions.getQuestionById(second).uuid.toString()
        // The title is polled every 50 ms for up to 10 s instead of read once; withTimeout fails
        // the test if "C" never appears.
        withTimeout(10_000) { while (remote(RemoteQuestion::class.java, RemoteQuestion.ID.eq(uuid)).single().title != "C") delay(50) }
    }

    /**
     * The Kotlin Amplify facade returns matches as a Flow; toList collects them all, so an empty
     * result gives an empty list.
     */
    private suspend fun <T : com.amplifyframework.core.model.Model> remote(type: Class<T>, predicate: com.amplifyframework.core.model.query.predicate.QueryPredicate): List<T> =
        Amplify.DataStore.query(type.kotlin, Where.matches(predicate)).toList()
}
