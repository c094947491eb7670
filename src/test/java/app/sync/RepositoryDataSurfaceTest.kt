/*
 * Exercises the repository and DAO calls of the question, item, draw, user and notification layers
 * against one Room database, built with the four DimensionHolder migrations. Each test writes rows
 * through one member and reads them back through others, so a failing assertion points at the read
 * or write path whose result changed. Main-thread queries are allowed because Robolectric runs the
 * test body on the main looper's thread, where Room would otherwise reject the blocking DAO calls
 * made inside runBlocking. The database is closed after each test.
 */
package app.sync

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.draws.Draw
import app.draws.DrawBatch
import app.draws.DrawDao2
import app.notification.Notification
import app.notification.NotificationChannel
import app.notification.NotificationRepository
import app.notification.NotificationState
import app.notification.NotificationType
import app.question3.Question2
import app.question3.QuestionDaoImpl
import app.question3.QuestionQueries
import app.user.User2
import app.user.UserOpinion
import app.user.UserRepository
import com.valtenix.android.whosnext.data.WhosnextDatabase
import database.DaoBinder
import database.DimensionHolder
import items.Item2
import items.ItemRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

/** The members the repositories and view models call on the Room data layer, run against Room. */
@RunWith(RobolectricTestRunner::class)
class RepositoryDataSurfaceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val migrations = DimensionHolder()
    private val db: WhosnextDatabase = Room.databaseBuilder(context, WhosnextDatabase::class.java, "whosnext_database")
        .addMigrations(migrations.first, migrations.second, migrations.third, migrations.fourth)
        .allowMainThreadQueries()
        .build()

    @After
    fun close() = db.close()

    @Test
    fun questionsItemsAndDraws() = runBlocking {
        val questionDao = db.questionDao() as QuestionDaoImpl
        val questions = QuestionQueries(questionDao)
        val shareId = UUID.randomUUID()
        // The share id is kept so the row can be looked up by it, and the id that
        // saveQuestionAsync returns must match that lookup.
        val questionId = questions.saveQuestionAsync(Question2(0, 0, "Q", 1f, true, shareId, 3f, UUID.randomUUID(), null, true, true, 0))
        assertEquals(questionId, questionDao.getQuestionByShareId(shareId).questionId)
        assertEquals("Q", questionDao.questionFlow(questionId).first().title)

        val items = ItemRepository(db.itemDao(), questionDao)
        // Titles B, A and C get the fifth value 3, 2 and 1 (3f - i); ids keeps insertion order, so
        // ids[0] is B and ids[2] is C.
        val ids = listOf("B", "A", "C").mapIndexed { i, t -> items.insertItem(Item2(0, 0, questionId, t, 3f - i, false, UUID.randomUUID(), null)) }
        // getItemsForQuestion is expected to order by that value ascending: C (1), A (2), B (3).
        assertEquals(listOf("C", "A", "B"), items.getItemsForQuestion(questionId).map { it.title })
        assertEquals(questionId, items.getQuestionForItem(ids[0])!!.questionId)
        // The items embedded in getQuestions() are expected in insertion order, B, A, C, unlike
        // getItemsForQuestion.
        assertEquals(listOf("B", "A", "C"), questionDao.getQuestions().first().single().items.map { it.title })

        val draws = DrawDao2(db.drawDao(), db.itemDao(), questionDao, DaoBinder())
        val batchId = draws.insertDrawBatch(DrawBatch(0, questionId, 10, true, UUID.randomUUID(), false))
        draws.insertDraw(Draw(0, ids[0], batchId, 20, UUID.randomUUID(), false))
        // B now has two draws in one batch, so the unique query must yield B once, and the pending
        // list must hold C then A, the two items with no draw.
        val second = draws.insertDraw(Draw(0, ids[0], batchId, 30, UUID.randomUUID(), false))
        assertEquals(listOf(ids[0]), draws.getUniqueDrawsByQuestionId(questionId, batchId).map { it.itemId })
        assertEquals(listOf("C", "A"), draws.getItemsWithPendingDraws(questionId).first().map { it.title })
        // The window 15..35 holds the draws at 20 and 30, and the earliest, 20, is expected;
        // 40..50 holds none, so the flow emits null.
        assertEquals(20L, draws.getFirstDraws(15, 35).first()!!.date)
        assertNull(draws.getFirstDraws(40, 50).first())
        draws.deleteDrawById(second)
        assertNull(draws.getDrawById(second))
        // Once the draw at 30 is deleted, the latest remaining draw is the one at 20, and
        // markUnrefreshed is expected to leave its uiRefresh true.
        draws.markUnrefreshed()
        assertEquals(true, draws.getLatestDraw()!!.uiRefresh)

        items.deleteItem(ids[2])
        assertNull(items.getItemById(ids[2]))
        questions.deleteQuestionByIdAsync(questionId)
        assertNull(questions.getQuestionById(questionId))
        // A second question is saved so deleteAllSync has a row to remove; the question count must
        // then drop to 0.
        questions.saveQuestionAsync(Question2(0, 0, "R", 1f, true, null, 3f, UUID.randomUUID(), null, true, true, 0))
        questions.deleteAllSync()
        assertEquals(0, questions.questions.size)
    }

    @Test
    fun usersAndNotifications() = runBlocking {
        val users = UserRepository(db.userDao())
        // insertUserAndGet returns the stored user with its generated userId, and getAll must list
        // that user alone.
        val user = users.insertUserAndGet(User2("id", "login", "pw", "mail", UserOpinion(), false, 0x3AA0))!!
        assertEquals("login", user.login)
        assertEquals(listOf(user.userId), users.getAll().first().map { it.userId })

        val notifications = NotificationRepository(db.notificationDao())
        // insert returns the row id, and the urgent lookup and both find overloads, by identifier
        // string and by id, must return that same id.
        val id = notifications.insert(Notification(0, "u", NotificationType.WebView, Long.MAX_VALUE, 1, "c",
            NotificationChannel.Pinpoint, "ext", NotificationState.Unread, "t", "m", true))
        assertEquals(1, notifications.unreadNotificationFlow(0).first())
        assertEquals(id, notifications.getLatestUrgentNotification().first()!!.notificationId)
        assertEquals(id, notifications.find("ext")!!.notificationId)
        // Marking the notification Read must drop the unread count from 1 to 0 on the flow's next
        // first emission.
        notifications.updateNotificationState(id, NotificationState.Read)
        assertEquals(NotificationState.Read, notifications.find(id)!!.notificationState)
        assertEquals(0, notifications.unreadNotificationFlow(0).first())
    }
}
