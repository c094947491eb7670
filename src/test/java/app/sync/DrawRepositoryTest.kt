/*
 * Exercises DrawRepository.refreshQuestion against a real Room database, checking which items get
 * drawn and how a fair question groups draws into batches. setUp wires queries, item repository,
 * draw dao and an unconfigured AmplifyService into a DrawScheduler, which DrawRepository then
 * uses. Helpers create a question and items through Room, and storedDraws reads every draw back in
 * insertion order so the tests can check batch ids next to item ids.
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
import items.Item2
import items.ItemRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

/**
 * DrawRepository.refreshQuestion through the real Room database and DrawScheduler. The questions
 * are subscriptions, so DrawScheduler writes Room only and sends nothing to Amplify.
 */
@RunWith(RobolectricTestRunner::class)
class DrawRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: WhosnextDatabase
    private lateinit var questionDao: QuestionDaoImpl
    private lateinit var items: ItemRepository
    private lateinit var draws: DrawDao2
    private lateinit var repository: DrawRepository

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
        questionDao = db.questionDao() as QuestionDaoImpl
        val questions = QuestionQueries(questionDao)
        items = ItemRepository(db.itemDao(), questionDao)
        draws = DrawDao2(db.drawDao(), db.itemDao(), questionDao, DaoBinder())
        val users = UserRepository(db.userDao())
        val appConfig = AppConfig(db.purchaseDao())
        val amplify = AmplifyService(QuestionService(), ItemService(), DrawService(), DrawBatchService(),
            UserService(appConfig), users, draws, AnalyticsService(), appConfig)
        // questions is passed for two of the scheduler's parameters.
        val scheduler = DrawScheduler(questions, items, draws, questions, users, amplify)
        repository = DrawRepository(questions, draws, items, scheduler)
    }

    @After
    fun close() = db.close()

    private fun question(fair: Boolean): Long = runBlocking {
        // saveQuestionAsync returns the new question id; both UUIDs are fresh, and the fair flag
        // is the only argument the tests vary.
        QuestionQueries(questionDao).saveQuestionAsync(
            Question2(0, 0, "Who?", 1f, fair, null, 3f, UUID.randomUUID(), UUID.randomUUID(), false, false, 0))
    }

    private fun item(questionId: Long, title: String, disabled: Boolean): Long = runBlocking {
        // Every item gets order 0f and a fresh uuid; only the title and disabled flag differ, and
        // insertItem returns the new item id.
        items.insertItem(Item2(0, 0, questionId, title, 0f, disabled, UUID.randomUUID(), null))
    }

    /** (drawBatchId, itemId) of every draw, in the order they were made. */
    private fun storedDraws(): List<Pair<Long, Long>> =
        db.query("SELECT drawBatchId, itemId FROM draws ORDER BY drawId", null).use { c ->
            buildList { while (c.moveToNext()) add(c.getLong(0) to c.getLong(1)) }
        }

    @Test
    fun drawsOnlyEnabledItems() = runBlocking {
        val questionId = question(fair = false)
        val enabled = listOf("Ann", "Bob", "Cid").map { item(questionId, it, false) }.toSet()
        listOf("Dan", "Eve").forEach { item(questionId, it, true) }

        // Three refreshes of a question with three enabled items store nine draws, three per
        // refresh; none may be Dan or Eve, and every enabled item must appear.
        repeat(3) {
            repository.refreshQuestion(questionId)
            // Batches are told apart by their date in milliseconds.
            Thread.sleep(5)
        }

        // Only item ids are compared here; batch ids are not checked for a non-fair question.
        val drawn = storedDraws().map { it.second }
        assertEquals(9, drawn.size)
        assertTrue(drawn.all { it in enabled })
        assertEquals(enabled, drawn.toSet())
    }

    @Test
    fun fairModeDrawsNoItemTwiceUntilAllAreDrawn() = runBlocking {
        val questionId = question(fair = true)
        val enabled = listOf("Ann", "Bob", "Cid", "Dan").map { item(questionId, it, false) }
        item(questionId, "Eve", true)
        // A batch in progress in which Ann and Bob are drawn already.
        val batchId = draws.insertDrawBatch(DrawBatch(0, questionId, 1000, true, UUID.randomUUID(), false))
        enabled.take(2).forEach { draws.insertDraw(Draw(0, it, batchId, 1000, UUID.randomUUID(), false)) }

        // Worked through: 2 stored draws plus 2 from the first refresh complete the old batch with
        // all four items; the second refresh opens one new batch of 4, giving 8 draws. Disabled
        // Eve never appears.
        repository.refreshQuestion(questionId)
        Thread.sleep(5)
        repository.refreshQuestion(questionId)

        val all = storedDraws()
        assertEquals(8, all.size)
        // The batch in progress is completed first, with the two items not drawn yet.
        assertEquals(List(4) { batchId }, all.take(4).map { it.first })
        assertEquals(enabled.toSet(), all.take(4).map { it.second }.toSet())
        // Only then does a new batch start, in which every enabled item comes once.
        val next = all.drop(4)
        assertEquals(1, next.map { it.first }.toSet().size)
        // The second batch must have an id different from the batch in progress.
        assertTrue(next[0].first != batchId)
        assertEquals(enabled.toSet(), next.map { it.second }.toSet())
    }
}
