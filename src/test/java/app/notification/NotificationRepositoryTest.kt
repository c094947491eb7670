/*
 * Exercises NotificationRepository against an in-memory Room database: inserting, finding by
 * identifier and by row id, the latest urgent notification, the unread count at a given time,
 * marking read and deleting. Each flow is read through first() only, so the test checks the values
 * at that moment rather than later updates.
 */
package app.notification

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.valtenix.android.whosnext.data.WhosnextDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
class NotificationRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The database is in memory and allows main-thread queries, so runBlocking on the test thread
     * can use it. JUnit builds a new instance per test, so each test starts with an empty
     * database.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, WhosnextDatabase::class.java).allowMainThreadQueries().build()
    private val repository = NotificationRepository(db.notificationDao())

    @After
    fun close() = db.close()

    /** A WebView notification from a campaign, unread, dated now (mask 273). */
    private fun notification(id: String, expiredDate: Long, urgent: Boolean = false) = Notification(
        0L, "https://www.share.example/whosnext/$id.html", NotificationType.WebView, expiredDate, "campaign-1",
        NotificationChannel.Pinpoint, id, "Title $id", "Message $id", urgent, 273,
    )

    @Test
    fun storesFindsMarksReadAndDeletes() = runBlocking {
        val future = Instant.now().toEpochMilli() + 60_000
        // The id is passed as 0L, and the stored row takes the id that insert returns, as the
        // notificationId assertion checks.
        val rowId = repository.insert(notification("a", future))
        repository.insert(notification("b", future, urgent = true))
        // An expired notification does not count as unread.
        repository.insert(notification("old", Instant.now().toEpochMilli() - 60_000))

        val stored = repository.find("a")!!
        assertEquals(rowId, stored.notificationId)
        assertEquals(NotificationState.Unread, stored.notificationState)
        assertEquals("b", repository.getLatestUrgentNotification().first()!!.identifier)
        // At this instant a and b are unread and unexpired, so the count is 2.
        assertEquals(2, repository.unreadNotificationFlow(Instant.now().toEpochMilli()).first())

        repository.updateNotificationState(rowId, NotificationState.Read)
        assertEquals(NotificationState.Read, repository.find(rowId)!!.notificationState)
        assertEquals("Title a", repository.find(rowId)!!.title)
        // Marking a as read leaves only b, giving 1; the title survives the state update.
        assertEquals(1, repository.unreadNotificationFlow(Instant.now().toEpochMilli()).first())

        repository.delete(repository.find("b")!!)
        assertNull(repository.find("b"))
        // Once b, the only urgent notification, is deleted, the flow's first value is null.
        assertNull(repository.getLatestUrgentNotification().first())
    }
}
