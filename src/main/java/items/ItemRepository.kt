/*
 * Writes wrap ItemWriteTask (0 for insert, 1 for update) or ItemActionTask (0 in deleteItem) and
 * run in a transaction through CoroutinesRoom. Reads bind an id into a RoomSQLiteQuery, run it
 * outside a transaction and map each row with readItem. getQuestionForItem instead hands its
 * statement to the question DAO's QuestionQuery.
 */
package items

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.question3.AccountDao
import app.question3.Question2
import app.question3.QuestionDaoImpl
import app.question3.QuestionQuery
import app.util3.bytesToUuid

/**
 * Items of the questions, read and written through ItemDaoImpl's statements.
 */
class ItemRepository(private val itemDao: ItemDao, private val questionDao: AccountDao) {
    fun getDao(): ItemDao = itemDao

    /**
     * Every statement needs the implementation's db, so an ItemDao of any other class throws
     * ClassCastException on first use.
     */
    private val dao: ItemDaoImpl get() = itemDao as ItemDaoImpl

    suspend fun insertItem(item: Item2): Long =
        CoroutinesRoom.execute(dao.db, true, ItemWriteTask(dao, item, 0)) as Long

    suspend fun updateItem(item: Item2) {
        CoroutinesRoom.execute(dao.db, true, ItemWriteTask(dao, item, 1))
    }

    suspend fun saveItem(item: Item2) = updateItem(item)

    suspend fun getItemById(itemId: Long): Item2? {
        val statement = RoomSQLiteQuery.acquire("SELECT * from items WHERE itemId = ?", 1)
        statement.bindLong(1, itemId)
        return CoroutinesRoom.execute(dao.db, false, null) {
            // Only the first row is read, and no match gives null; the statement is released after
            // the cursor closes.
            query(dao.db, statement, false, null).use { cursor -> if (cursor.moveToFirst()) readItem(cursor) else null }
                .also { statement.release() }
        }
    }

    suspend fun deleteItem(itemId: Long) {
        CoroutinesRoom.execute(dao.db, true, ItemActionTask(dao, itemId, 0))
    }

    suspend fun getItemsForQuestion(questionId: Long): List<Item2> {
        // Rows come back in ascending order of orderItem, a REAL column; a question with no items
        // gives an empty list.
        val statement = RoomSQLiteQuery.acquire("SELECT * from items WHERE questionId = ? ORDER BY orderItem ASC", 1)
        statement.bindLong(1, questionId)
        return CoroutinesRoom.execute(dao.db, false, null) {
            query(dao.db, statement, false, null).use { cursor ->
                buildList { while (cursor.moveToNext()) add(readItem(cursor)) }
            }.also { statement.release() }
        }
    }

    // The question the item belongs to, or null when the item or its question is not stored.
    suspend fun getQuestionForItem(itemId: Long): Question2? {
        val statement = RoomSQLiteQuery.acquire(
            "SELECT questions.* from questions INNER JOIN items ON items.questionId = questions.questionId WHERE items.itemId = ?", 1)
        statement.bindLong(1, itemId)
        return CoroutinesRoom.execute(dao.db, false, null, QuestionQuery(questionDao as QuestionDaoImpl, statement, 0)) as Question2?
    }

    /**
     * Columns are looked up by name, so the table's column order does not matter, and
     * getColumnIndexOrThrow throws if one is missing. disabled is stored as an integer and any
     * nonzero value reads as true. A NULL contactId stays null instead of reading as 0.
     */
    private fun readItem(cursor: Cursor): Item2 {
        fun column(name: String) = getColumnIndexOrThrow(cursor, name)
        val contactId = column("contactId")
        return Item2(
            cursor.getLong(column("itemId")), cursor.getLong(column("updatedAt")), cursor.getLong(column("questionId")),
            cursor.getString(column("title")), cursor.getFloat(column("orderItem")), cursor.getInt(column("disabled")) != 0,
            bytesToUuid(cursor.getBlob(column("uuid"))), if (cursor.isNull(contactId)) null else cursor.getLong(contactId),
        )
    }
}
