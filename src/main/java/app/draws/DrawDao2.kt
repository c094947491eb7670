/*
 * Reads and writes draws and draw batches through Room. Blocking getters first check that no
 * suspending transaction is open. They then run their query on the calling thread, map the first
 * row, or every row, to Draw or DrawBatch, and close the cursor and release the statement in a
 * finally block. Observable queries return Room flows that run again through DrawQueryCallable
 * whenever the listed tables change. Inserts, deletes and flag updates are suspending calls that
 * run inside a transaction. Each call acquires its own statement, so calls share no state apart
 * from the database reached through the wrapped DrawDao.
 */
package app.draws

import android.database.Cursor
import app.insert.InsertCallable
import items.ItemDao
import app.question3.AccountDao
import app.util3.ColumnIndexUtil
import app.util3.CursorUtil
import app.util3.bytesToUuid
import app.util3.uuidToBytes
import database.DaoBinder
import kotlinx.coroutines.flow.Flow
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.CoroutinesRoom
import java.util.UUID

class DrawDao2 constructor(
    val database: DrawDao,
    itemDao: ItemDao,
    accountDao: AccountDao,
    dataUtilsService: DaoBinder
) {
    /**
     * Returns the draw with this id, or null when no row matches. Only the first row is read.
     */
    public fun getDrawById(drawId: Long): Draw? {
        // Pooled statement with one bind slot. The finally block below returns it to the pool.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * from draws WHERE drawId = ?", 1)
        // Bind indexes start at 1, as SQLite requires.
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, drawId)
        val _db: RoomDatabase = database.database
        // Room throws here if this blocking read is made while a suspending transaction is open.
        _db.assertNotSuspendingTransaction()
        val _cursor: Cursor = CursorUtil.query(_db, _statement, false)
        try {
            // Columns are found by name, so a missing column throws instead of reading the wrong
            // index.
            val _itemDrawId: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "drawId")
            val _itemItemId: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "itemId")
            val _itemDrawBatchId: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "drawBatchId")
            val _itemDate: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "date")
            val _itemUuid: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "uuid")
            val _itemUiRefresh: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "uiRefresh")
            val _result: Draw?
            if (_cursor.moveToFirst()) {
                val _tmpDrawId: Long
                _tmpDrawId = _cursor.getLong(_itemDrawId)
                val _tmpItemId: Long
                _tmpItemId = _cursor.getLong(_itemItemId)
                val _tmpDrawBatchId: Long
                _tmpDrawBatchId = _cursor.getLong(_itemDrawBatchId)
                val _tmpDate: Long
                _tmpDate = _cursor.getLong(_itemDate)
                val _tmpUuid: UUID?
                _tmpUuid = if (_cursor.isNull(_itemUuid)) null else bytesToUuid(_cursor.getBlob(_itemUuid))
                val _tmpUiRefresh: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_itemUiRefresh)
                // The flag is stored as an integer, and any non-zero value reads as true: 1 gives
                // true and 0 gives false.
                _tmpUiRefresh = _tmp != 0
                _result = Draw(_tmpDrawId,_tmpItemId,_tmpDrawBatchId,_tmpDate,_tmpUuid,_tmpUiRefresh)
            } else {
                // No matching row yields null, not an exception.
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Same lookup pattern as getDrawById, but for drawsbatch rows. These carry questionId and the
     * fair flag instead of itemId.
     */
    public fun getDrawBatchById(drawBatchId: Long): DrawBatch? {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * from drawsbatch WHERE drawBatchId = ?", 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, drawBatchId)
        val _db: RoomDatabase = database.database
        _db.assertNotSuspendingTransaction()
        val _cursor: Cursor = CursorUtil.query(_db, _statement, false)
        try {
            val _itemDrawBatchId: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "drawBatchId")
            val _itemQuestionId: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "questionId")
            val _itemDate: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "date")
            val _itemFair: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "fair")
            val _itemUuid: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "uuid")
            val _itemUiRefresh: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "uiRefresh")
            val _result: DrawBatch?
            if (_cursor.moveToFirst()) {
                val _tmpDrawBatchId: Long
                _tmpDrawBatchId = _cursor.getLong(_itemDrawBatchId)
                val _tmpQuestionId: Long
                _tmpQuestionId = _cursor.getLong(_itemQuestionId)
                val _tmpDate: Long
                _tmpDate = _cursor.getLong(_itemDate)
                val _tmpFair: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_itemFair)
                // fair follows the same integer-to-Boolean rule: non-zero is true.
                _tmpFair = _tmp != 0
                val _tmpUuid: UUID?
                _tmpUuid = if (_cursor.isNull(_itemUuid)) null else bytesToUuid(_cursor.getBlob(_itemUuid))
                val _tmpUiRefresh: Boolean
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(_itemUiRefresh)
                _tmpUiRefresh = _tmp_1 != 0
                _result = DrawBatch(_tmpDrawBatchId,_tmpQuestionId,_tmpDate,_tmpFair,_tmpUuid,_tmpUiRefresh)
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Finds a batch by its uuid column. The UUID is bound in the byte form produced by
     * uuidToBytes, so it matches only rows stored in that same form.
     */
    public fun getDrawBatchByUuid(uuid: UUID): DrawBatch? {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * from drawsbatch WHERE uuid = ?", 1)
        var _argIndex: Int = 1
        _statement.bindBlob(_argIndex, uuidToBytes(uuid))
        val _db: RoomDatabase = database.database
        _db.assertNotSuspendingTransaction()
        val _cursor: Cursor = CursorUtil.query(_db, _statement, false)
        try {
            val _itemDrawBatchId: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "drawBatchId")
            val _itemQuestionId: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "questionId")
            val _itemDate: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "date")
            val _itemFair: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "fair")
            val _itemUuid: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "uuid")
            val _itemUiRefresh: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "uiRefresh")
            val _result: DrawBatch?
            if (_cursor.moveToFirst()) {
                val _tmpDrawBatchId: Long
                _tmpDrawBatchId = _cursor.getLong(_itemDrawBatchId)
                val _tmpQuestionId: Long
                _tmpQuestionId = _cursor.getLong(_itemQuestionId)
                val _tmpDate: Long
                _tmpDate = _cursor.getLong(_itemDate)
                val _tmpFair: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_itemFair)
                _tmpFair = _tmp != 0
                val _tmpUuid: UUID?
                _tmpUuid = if (_cursor.isNull(_itemUuid)) null else bytesToUuid(_cursor.getBlob(_itemUuid))
                val _tmpUiRefresh: Boolean
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(_itemUiRefresh)
                _tmpUiRefresh = _tmp_1 != 0
                _result = DrawBatch(_tmpDrawBatchId,_tmpQuestionId,_tmpDate,_tmpFair,_tmpUuid,_tmpUiRefresh)
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Newest draw by date across all batches, or null when the table is empty. When several draws
     * share the newest date, SQLite decides which one is returned.
     */
    public fun getLatestDraw(): Draw? {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * from draws ORDER BY draws.date DESC LIMIT 1", 0)
        val _db: RoomDatabase = database.database
        _db.assertNotSuspendingTransaction()
        val _cursor: Cursor = CursorUtil.query(_db, _statement, false)
        try {
            val _itemDrawId: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "drawId")
            val _itemItemId: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "itemId")
            val _itemDrawBatchId: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "drawBatchId")
            val _itemDate: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "date")
            val _itemUuid: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "uuid")
            val _itemUiRefresh: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "uiRefresh")
            val _result: Draw?
            if (_cursor.moveToFirst()) {
                val _tmpDrawId: Long
                _tmpDrawId = _cursor.getLong(_itemDrawId)
                val _tmpItemId: Long
                _tmpItemId = _cursor.getLong(_itemItemId)
                val _tmpDrawBatchId: Long
                _tmpDrawBatchId = _cursor.getLong(_itemDrawBatchId)
                val _tmpDate: Long
                _tmpDate = _cursor.getLong(_itemDate)
                val _tmpUuid: UUID?
                _tmpUuid = if (_cursor.isNull(_itemUuid)) null else bytesToUuid(_cursor.getBlob(_itemUuid))
                val _tmpUiRefresh: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_itemUiRefresh)
                _tmpUiRefresh = _tmp != 0
                _result = Draw(_tmpDrawId,_tmpItemId,_tmpDrawBatchId,_tmpDate,_tmpUuid,_tmpUiRefresh)
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Newest batch of one question by date. Returns null when the question has no batch yet.
     */
    public fun getLatestDrawBatchForQuestion(questionId: Long): DrawBatch? {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT drawsbatch.* from drawsbatch where drawsbatch.questionId = ? ORDER BY drawsbatch.date DESC LIMIT 1", 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, questionId)
        val _db: RoomDatabase = database.database
        _db.assertNotSuspendingTransaction()
        val _cursor: Cursor = CursorUtil.query(_db, _statement, false)
        try {
            val _itemDrawBatchId: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "drawBatchId")
            val _itemQuestionId: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "questionId")
            val _itemDate: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "date")
            val _itemFair: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "fair")
            val _itemUuid: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "uuid")
            val _itemUiRefresh: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "uiRefresh")
            val _result: DrawBatch?
            if (_cursor.moveToFirst()) {
                val _tmpDrawBatchId: Long
                _tmpDrawBatchId = _cursor.getLong(_itemDrawBatchId)
                val _tmpQuestionId: Long
                _tmpQuestionId = _cursor.getLong(_itemQuestionId)
                val _tmpDate: Long
                _tmpDate = _cursor.getLong(_itemDate)
                val _tmpFair: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_itemFair)
                _tmpFair = _tmp != 0
                val _tmpUuid: UUID?
                _tmpUuid = if (_cursor.isNull(_itemUuid)) null else bytesToUuid(_cursor.getBlob(_itemUuid))
                val _tmpUiRefresh: Boolean
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(_itemUiRefresh)
                _tmpUiRefresh = _tmp_1 != 0
                _result = DrawBatch(_tmpDrawBatchId,_tmpQuestionId,_tmpDate,_tmpFair,_tmpUuid,_tmpUiRefresh)
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Emits every item of the question, each left-joined to its draw in the question's newest
     * batch. Drawn items come first, newest draw first, because SQLite sorts NULL dates last in
     * descending order. Undrawn items follow in orderItem order. For example, items A, B and C
     * with orderItem 1, 2 and 3, where B was drawn at 200 and C at 100, come out as B, C, A.
     */
    public fun getItemsWithDraws(questionId: Long): Flow<List<ItemWithDrawStatus>> {
        val _sql: String = " select items.*, draws.drawId, draws.date from items left join draws on draws.itemId = items.itemId AND draws.drawBatchId in (select drawsbatch.drawBatchId from drawsbatch where questionId = ? order by drawsbatch.date  DESC Limit 1) where questionId = ? order by draws.date desc, items.orderItem asc"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, questionId)
        // The same id fills both placeholders: the subquery's batch filter and the outer filter on
        // items.
        _argIndex = 2
        _statement.bindLong(_argIndex, questionId)
        // The flow runs the query again whenever items, draws or drawsbatch changes, so a new draw
        // or a new batch updates the list.
        return CoroutinesRoom.createFlow(database.database, false, arrayOf("items", "draws",
                "drawsbatch"), DrawQueryCallable(database, _statement, 1)) as Flow<List<ItemWithDrawStatus>>
    }

    /**
     * Runs InsertCallable inside a transaction and converts the returned Number to Long.
     */
    public suspend fun insertDraw(draw: Draw): Long =
        (CoroutinesRoom.execute(database.database, true, InsertCallable(database, 2, draw)) as Number).toLong()

    /**
     * Same as insertDraw, but the callable is given 1 and the batch instead of 2 and a draw.
     */
    public suspend fun insertDrawBatch(drawBatch: DrawBatch): Long =
        (CoroutinesRoom.execute(database.database, true, InsertCallable(database, 1, drawBatch)) as Number).toLong()

    public fun getUniqueDrawsByQuestionId(questionId: Long, drawBatchId: Long): List<Draw> {
        // One row per item among the draws of this batch of this question, so the size is the
        // number of distinct items drawn in the batch.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT draws.* from draws INNER JOIN drawsbatch ON drawsbatch.drawBatchId = draws.drawBatchId WHERE drawsbatch.questionId = ? AND draws.drawBatchId = ? GROUP BY draws.itemId", 2)
        // Bound in the order of the SQL text: questionId first, then drawBatchId.
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, questionId)
        _argIndex = 2
        _statement.bindLong(_argIndex, drawBatchId)
        val _db: RoomDatabase = database.database
        _db.assertNotSuspendingTransaction()
        val _cursor: Cursor = CursorUtil.query(_db, _statement, false)
        try {
            val _itemDrawId: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "drawId")
            val _itemItemId: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "itemId")
            val _itemDrawBatchId: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "drawBatchId")
            val _itemDate: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "date")
            val _itemUuid: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "uuid")
            val _itemUiRefresh: Int = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "uiRefresh")
            // Capacity is set to the row count. With no rows, the result is an empty list, never
            // null.
            val _result: MutableList<Draw> = ArrayList(_cursor.getCount())
            // The cursor starts before the first row, so this loop visits each row exactly once.
            // With GROUP BY itemId, when an item has several draws, SQLite picks which one's
            // columns are returned.
            while (_cursor.moveToNext()) {
                val _tmpUuid: UUID? = if (_cursor.isNull(_itemUuid)) null else bytesToUuid(_cursor.getBlob(_itemUuid))
                _result.add(Draw(_cursor.getLong(_itemDrawId), _cursor.getLong(_itemItemId), _cursor.getLong(_itemDrawBatchId),
                        _cursor.getLong(_itemDate), _tmpUuid, _cursor.getInt(_itemUiRefresh) != 0))
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    public fun getItemsWithPendingDraws(questionId: Long): Flow<ArrayList<ItemWithDrawStatus>> {
        // The items of the question that have no draw yet in the question's newest batch, in item
        // order; drawId and date read as 0 for them.
        val _sql: String = " select items.*, draws.drawId, draws.date from items left join draws on draws.itemId = items.itemId AND draws.drawBatchId in (select drawsbatch.drawBatchId from drawsbatch where questionId = ? order by drawsbatch.date  DESC Limit 1) where questionId = ? and draws.drawId is null order by items.orderItem asc"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        // Both placeholders get the question id, as in getItemsWithDraws.
        _statement.bindLong(1, questionId)
        _statement.bindLong(2, questionId)
        // The flow emits again whenever any of the three tables changes.
        return CoroutinesRoom.createFlow(database.database, false, arrayOf("items", "draws",
                "drawsbatch"), DrawQueryCallable(database, _statement, 2)) as Flow<ArrayList<ItemWithDrawStatus>>
    }

    public fun getFirstDraws(from: Long, to: Long): Flow<Draw?> {
        // The oldest draw dated between from and to (both included), or null when there is none.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * from draws WHERE date >= ? AND date <= ? ORDER BY date ASC LIMIT 1", 2)
        // Bound as inclusive bounds. If from is greater than to, no row matches and the flow emits
        // null.
        _statement.bindLong(1, from)
        _statement.bindLong(2, to)
        return CoroutinesRoom.createFlow(database.database, false, arrayOf("draws"),
                DrawQueryCallable(database, _statement, 0)) as Flow<Draw?>
    }

    public suspend fun deleteDrawById(drawId: Long) {
        // Runs inside a transaction. It uses the same callable as deleteDrawBatchById and differs
        // only in the last argument.
        CoroutinesRoom.execute(database.database, true, DeleteByIdCallable(database, drawId, 0))
    }

    public suspend fun deleteDrawBatchById(drawBatchId: Long) {
        CoroutinesRoom.execute(database.database, true, DeleteByIdCallable(database, drawBatchId, 1))
    }

    /** Sets uiRefresh to 1 on every draw whose uiRefresh is 0. */
    public suspend fun markUnrefreshed() {
        // Runs inside a transaction and suspends until the update finishes.
        CoroutinesRoom.execute(database.database, true, MarkRefreshedCallable(database, 0))
    }

    /** Sets uiRefresh to 1 on every draw batch whose uiRefresh is 0. */
    public suspend fun pruneUndrawn() {
        // Same callable as markUnrefreshed, given 1 instead of 0.
        CoroutinesRoom.execute(database.database, true, MarkRefreshedCallable(database, 1))
    }

    /**
     * Suspending lookup by uuid. Unlike the blocking getters, it goes through
     * CoroutinesRoom.execute with no transaction and no cancellation signal, so it can be called
     * from a coroutine.
     */
    public suspend fun getDrawByUuid(uuid: UUID): Draw? {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * from draws WHERE uuid = ?", 1)
        // The UUID is bound as bytes from uuidToBytes, matching the encoding used by
        // getDrawBatchByUuid.
        _statement.bindBlob(1, uuidToBytes(uuid))
        return CoroutinesRoom.execute(database.database, false, null, DrawQueryCallable(database, _statement, 0)) as Draw?
    }
}
