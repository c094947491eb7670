package app.notification

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import kotlinx.coroutines.flow.Flow

/**
 * The stored notifications, read and written through NotificationDao's adapters.
 */
class NotificationRepository(@JvmField val notificationDao: NotificationDao) {

    // Kind 0 of the write task inserts and returns the new row id.
    suspend fun insert(notification: Notification): Long =
        CoroutinesRoom.execute(notificationDao.__db, true, NotificationWriteTask(notificationDao, notification, 0)) as Long

    suspend fun updateNotification(notification: Notification) {
        CoroutinesRoom.execute(notificationDao.__db, true, NotificationWriteTask(notificationDao, notification, 2))
    }

    suspend fun update(notification: Notification) = updateNotification(notification)

    // Kind 1 of the write task deletes by notificationId.
    suspend fun delete(notification: Notification) {
        CoroutinesRoom.execute(notificationDao.__db, true, NotificationWriteTask(notificationDao, notification, 1))
    }

    suspend fun find(notificationId: Long): Notification? {
        val statement = RoomSQLiteQuery.acquire("SELECT * from notifications WHERE notificationId = ?", 1)
        statement.bindLong(1, notificationId)
        return CoroutinesRoom.execute(notificationDao.__db, false, null, NotificationQuery(notificationDao, statement, 1)) as Notification?
    }

    // Looks a notification up by its campaign-side id (the "id" column).
    suspend fun find(id: String): Notification? {
        val statement = RoomSQLiteQuery.acquire("SELECT * from notifications WHERE id = ?", 1)
        statement.bindString(1, id)
        return CoroutinesRoom.execute(notificationDao.__db, false, null, NotificationQuery(notificationDao, statement, 1)) as Notification?
    }

    // A notification that is not stored is left alone.
    suspend fun updateNotificationState(notificationId: Long, state: NotificationState) {
        val notification = find(notificationId) ?: return
        // 0xEFF keeps every field but notificationState.
        updateNotification(Notification.copy(notification, null, null, 0L, 0L, null, state, null, null, 0xEFF))
    }

    /**
     * The number of unread notifications not expired at now.
     */
    fun unreadNotificationFlow(now: Long): Flow<Int> {
        val statement = RoomSQLiteQuery.acquire("SELECT count(*) from notifications WHERE notificationState = ? AND expiredDate >= ?", 2)
        statement.bindString(1, NotificationDao.notificationStateToString(notificationDao, NotificationState.Unread))
        statement.bindLong(2, now)
        return CoroutinesRoom.createFlow(notificationDao.__db, false, arrayOf("notifications"), NotificationQuery(notificationDao, statement, 2)) as Flow<Int>
    }

    /**
     * The newest unread urgent notification, or null when there is none.
     */
    fun getLatestUrgentNotification(): Flow<Notification?> {
        val statement = RoomSQLiteQuery.acquire("SELECT * from notifications WHERE isUrgent = ? AND notificationState = ? ORDER BY date DESC LIMIT 1", 2)
        statement.bindLong(1, 1L)
        statement.bindString(2, NotificationDao.notificationStateToString(notificationDao, NotificationState.Unread))
        return CoroutinesRoom.createFlow(notificationDao.__db, false, arrayOf("notifications"), NotificationQuery(notificationDao, statement, 1)) as Flow<Notification?>
    }
}
