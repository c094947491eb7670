/*
 * Room data access for the items table. The constructor builds the statement adapters that
 * ItemWriteTask and ItemActionTask borrow, and findByUuid reads one item by its uuid column. The
 * uuid is stored as bytes and converted through UuidConverter in both directions.
 */
package items;

import android.database.Cursor;

import java.util.UUID;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.util3.ColumnIndexUtil;
import app.util3.CursorUtil;
import app.util3.UuidConverter;

import adapters.ItemDeletionAdapter;
import adapters.QuestionInsertAdapter;

public final class ItemDaoImpl implements ItemDao {
   public final RoomDatabase db;
   public final QuestionInsertAdapter insertAdapter;
   /**
    * The UPDATE adapter (kind 1) that ItemWriteTask uses for updates.
    */
   public final ItemMutationAdapter updateAdapter;
   /**
    * A shared statement that ItemActionTask kind 0 binds a timestamp to and executes.
    */
   public final ItemDeletionAdapter deletionAdapter;

   public ItemDaoImpl(RoomDatabase database) {
      this.db = database;
      this.insertAdapter = new QuestionInsertAdapter(this, database, 8);
      // the delete adapter is built but never kept
      new ItemMutationAdapter(database, 0);
      this.updateAdapter = new ItemMutationAdapter(database, 1);
      this.deletionAdapter = new ItemDeletionAdapter(this, database, 2);
   }

   public final Item2 findByUuid(UUID uuid) {
      // The query has one bind argument; it comes from Room's shared query pool and must be
      // released in the finally block.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from items WHERE uuid = ?", 1);
      _statement.bindBlob(1, UuidConverter.uuidToBytes(uuid));
      // Room rejects the call here on the main thread unless the database allows main-thread
      // queries.
      this.db.assertNotMainThread();
      Cursor _cursor = CursorUtil.query(this.db, _statement, false);
      try {
         // Column indexes are looked up by name, so a missing column throws instead of reading the
         // wrong field.
         int itemIdIndex = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "itemId");
         int updatedIndex = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
         int questionIdIndex = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "questionId");
         int titleIndex = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "title");
         int orderIndex = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "orderItem");
         int disabledIndex = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "disabled");
         int uuidIndex = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "uuid");
         int contactIndex = ColumnIndexUtil.getColumnIndexOrThrow(_cursor, "contactId");
         Item2 _result = null;
         // Only the first row is read: no row gives null, and any further rows with the same uuid
         // are ignored.
         if (_cursor.moveToFirst()) {
            long tmpItemId = _cursor.getLong(itemIdIndex);
            long tmpUpdatedAt = _cursor.getLong(updatedIndex);
            long tmpQuestionId = _cursor.getLong(questionIdIndex);
            String tmpTitle;
            if (_cursor.isNull(titleIndex)) {
               tmpTitle = null;
            } else {
               tmpTitle = _cursor.getString(titleIndex);
            }
            float tmpOrderItem = _cursor.getFloat(orderIndex);
            boolean tmpDisabled = _cursor.getInt(disabledIndex) != 0;
            UUID tmpUuid = null;
            if (!_cursor.isNull(uuidIndex)) {
               byte[] _tmp = _cursor.getBlob(uuidIndex);
               tmpUuid = UuidConverter.bytesToUuid(_tmp);
            }
            Long tmpContactId = null;
            if (!_cursor.isNull(contactIndex)) {
               tmpContactId = Long.valueOf(_cursor.getLong(contactIndex));
            }
            // A NULL title or uuid column reaches the Item2 constructor as null.
            _result = new Item2(tmpItemId, tmpUpdatedAt, tmpQuestionId, tmpTitle, tmpOrderItem, tmpDisabled, tmpUuid, tmpContactId);
         }
         return _result;
      } finally {
         // Runs on every path, including exceptions, so the cursor is closed before the statement
         // goes back to the pool.
         _cursor.close();
         _statement.release();
      }
   }
}
