/*
 * Runs one prepared Room query and turns its rows into question objects, with switchingField
 * choosing the result: 0 gives the first row as a Question2 or null, 1 gives a list with one
 * QuestionWithItems per row, and any other value gives the first row as a QuestionWithItems or
 * null. The two modes that attach items read the cursor twice inside one transaction. The first
 * pass collects each distinct questionId as a key to an empty list in a LongSparseArray.
 * dao.loadItems then receives that map, and the second pass pairs each question with the list
 * found under its id.
 */
package app.question3;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.collection.LongSparseArray;

import app.util3.ColumnIndexUtil;
import app.util3.CursorUtil;
import app.util3.UuidConverter;

public final class QuestionQuery implements Callable {
   public final int switchingField;
   public final QuestionDaoImpl dao;
   /**
    * finalize releases this query for every mode.
    */
   public final RoomSQLiteQuery query;

   public QuestionQuery(QuestionDaoImpl dao, RoomSQLiteQuery query, int switchingField) {
      this.switchingField = switchingField;
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() {
      // Stays null when the cursor has no rows, and mode 0 and the default mode return it in that
      // case.
      Object result = null;
      switch(this.switchingField) {
      case 0: {
         Cursor _cursor = CursorUtil.query(this.dao.database, this.query, false);
         try {
            // Column indexes are looked up by name once, before any row is read, so results depend
            // on the column names the query returns, not on their order.
            int _cursorIndexOfQuestionId = ColumnIndexUtil.getColumnIndex(_cursor, "questionId");
            int _cursorIndexOfUpdatedAt = ColumnIndexUtil.getColumnIndex(_cursor, "updatedAt");
            int _cursorIndexOfTitle = ColumnIndexUtil.getColumnIndex(_cursor, "title");
            int _cursorIndexOfOrderQuestion = ColumnIndexUtil.getColumnIndex(_cursor, "orderQuestion");
            int _cursorIndexOfFairQuestion = ColumnIndexUtil.getColumnIndex(_cursor, "fairQuestion");
            int _cursorIndexOfShareId = ColumnIndexUtil.getColumnIndex(_cursor, "shareId");
            int _cursorIndexOfDrawsDuration = ColumnIndexUtil.getColumnIndex(_cursor, "drawsDuration");
            int _cursorIndexOfUuid = ColumnIndexUtil.getColumnIndex(_cursor, "uuid");
            int _cursorIndexOfSubscriptionUuid = ColumnIndexUtil.getColumnIndex(_cursor, "subscriptionUuid");
            int _cursorIndexOfIsOwner = ColumnIndexUtil.getColumnIndex(_cursor, "isOwner");
            int _cursorIndexOfEnableNotification = ColumnIndexUtil.getColumnIndex(_cursor, "enableNotification");
            int _cursorIndexOfNbBadge = ColumnIndexUtil.getColumnIndex(_cursor, "nbBadge");
            int _cursorIndexOfNbSubscribers = ColumnIndexUtil.getColumnIndex(_cursor, "nbSubscribers");
            int _cursorIndexOfNbNewSubscribers = ColumnIndexUtil.getColumnIndex(_cursor, "nbNewSubscribers");
            // Only the first row is read; any further rows are ignored.
            if (_cursor.moveToFirst()) {
               long questionId = _cursor.getLong(_cursorIndexOfQuestionId);
               long updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
               // title and the three UUID columns are checked with isNull and become null. The
               // other columns are read directly, and any nonzero int counts as true for the
               // boolean columns.
               String title = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
               float orderQuestion = _cursor.getFloat(_cursorIndexOfOrderQuestion);
               boolean fairQuestion = _cursor.getInt(_cursorIndexOfFairQuestion) != 0;
               // UUIDs are rebuilt from blobs by UuidConverter.bytesToUuid, the reverse of the
               // adapter's uuidToBytes.
               UUID shareId = _cursor.isNull(_cursorIndexOfShareId) ? null : UuidConverter.bytesToUuid(_cursor.getBlob(_cursorIndexOfShareId));
               float drawsDuration = _cursor.getFloat(_cursorIndexOfDrawsDuration);
               UUID uuid = _cursor.isNull(_cursorIndexOfUuid) ? null : UuidConverter.bytesToUuid(_cursor.getBlob(_cursorIndexOfUuid));
               UUID subscriptionUuid = _cursor.isNull(_cursorIndexOfSubscriptionUuid) ? null : UuidConverter.bytesToUuid(_cursor.getBlob(_cursorIndexOfSubscriptionUuid));
               boolean isOwner = _cursor.getInt(_cursorIndexOfIsOwner) != 0;
               boolean enableNotification = _cursor.getInt(_cursorIndexOfEnableNotification) != 0;
               int nbBadge = _cursor.getInt(_cursorIndexOfNbBadge);
               int nbSubscribers = _cursor.getInt(_cursorIndexOfNbSubscribers);
               int nbNewSubscribers = _cursor.getInt(_cursorIndexOfNbNewSubscribers);
               result = new Question2(questionId, updatedAt, title, orderQuestion, fairQuestion, shareId, drawsDuration, uuid, subscriptionUuid, isOwner, enableNotification, nbBadge, nbSubscribers, nbNewSubscribers);
            }
         } finally {
            // The cursor is closed even when a read or conversion throws.
            _cursor.close();
         }
         return result;
      }
      case 1: {
         RoomDatabase database = this.dao.database;
         // Both cursor passes and loadItems run inside one transaction.
         // setTransactionSuccessful is reached only when every step finishes; otherwise
         // endTransaction in the outer finally ends it without marking it successful.
         database.beginTransaction();
         try {
            Cursor _cursor = CursorUtil.query(database, this.query, true);
            ArrayList questions;
            try {
               int _cursorIndexOfQuestionId = ColumnIndexUtil.getColumnIndex(_cursor, "questionId");
               int _cursorIndexOfUpdatedAt = ColumnIndexUtil.getColumnIndex(_cursor, "updatedAt");
               int _cursorIndexOfTitle = ColumnIndexUtil.getColumnIndex(_cursor, "title");
               int _cursorIndexOfOrderQuestion = ColumnIndexUtil.getColumnIndex(_cursor, "orderQuestion");
               int _cursorIndexOfFairQuestion = ColumnIndexUtil.getColumnIndex(_cursor, "fairQuestion");
               int _cursorIndexOfShareId = ColumnIndexUtil.getColumnIndex(_cursor, "shareId");
               int _cursorIndexOfDrawsDuration = ColumnIndexUtil.getColumnIndex(_cursor, "drawsDuration");
               int _cursorIndexOfUuid = ColumnIndexUtil.getColumnIndex(_cursor, "uuid");
               int _cursorIndexOfSubscriptionUuid = ColumnIndexUtil.getColumnIndex(_cursor, "subscriptionUuid");
               int _cursorIndexOfIsOwner = ColumnIndexUtil.getColumnIndex(_cursor, "isOwner");
               int _cursorIndexOfEnableNotification = ColumnIndexUtil.getColumnIndex(_cursor, "enableNotification");
               int _cursorIndexOfNbBadge = ColumnIndexUtil.getColumnIndex(_cursor, "nbBadge");
               int _cursorIndexOfNbSubscribers = ColumnIndexUtil.getColumnIndex(_cursor, "nbSubscribers");
               int _cursorIndexOfNbNewSubscribers = ColumnIndexUtil.getColumnIndex(_cursor, "nbNewSubscribers");
               // Keyed by questionId, with one empty list per distinct id. Example: rows with ids
               // 5, 7, 5 give the keys 5 and 7.
               LongSparseArray _collectionItems = new LongSparseArray();
               while (_cursor.moveToNext()) {
                  long key = _cursor.getLong(_cursorIndexOfQuestionId);
                  // Checking before put keeps the first list for an id instead of replacing it, so
                  // all rows with that id later share one list.
                  if ((ArrayList) _collectionItems.get(key) == null) {
                     _collectionItems.put(key, new ArrayList());
                  }
               }
               // Rewinds to before the first row so the second moveToNext loop starts at row one;
               // without this the second loop would see no rows.
               _cursor.moveToPosition(-1);
               // Called after the map holds every id and before any QuestionWithItems is built, so
               // the lists attached below hold whatever loadItems left in the map.
               this.dao.loadItems(_collectionItems);
               // Sized to the row count, since exactly one entry is added per row.
               questions = new ArrayList(_cursor.getCount());
               while (_cursor.moveToNext()) {
                  long questionIdTmp = _cursor.getLong(_cursorIndexOfQuestionId);
                  long updatedAtTmp = _cursor.getLong(_cursorIndexOfUpdatedAt);
                  String titleTmp = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                  float orderQuestionTmp = _cursor.getFloat(_cursorIndexOfOrderQuestion);
                  boolean fairQuestionTmp = _cursor.getInt(_cursorIndexOfFairQuestion) != 0;
                  UUID shareIdTmp = _cursor.isNull(_cursorIndexOfShareId) ? null : UuidConverter.bytesToUuid(_cursor.getBlob(_cursorIndexOfShareId));
                  float drawsDurationTmp = _cursor.getFloat(_cursorIndexOfDrawsDuration);
                  UUID uuidTmp = _cursor.isNull(_cursorIndexOfUuid) ? null : UuidConverter.bytesToUuid(_cursor.getBlob(_cursorIndexOfUuid));
                  UUID subscriptionUuidTmp = _cursor.isNull(_cursorIndexOfSubscriptionUuid) ? null : UuidConverter.bytesToUuid(_cursor.getBlob(_cursorIndexOfSubscriptionUuid));
                  boolean isOwnerTmp = _cursor.getInt(_cursorIndexOfIsOwner) != 0;
                  boolean enableNotificationTmp;
                  if (_cursor.getInt(_cursorIndexOfEnableNotification) != 0) {
                     enableNotificationTmp = true;
                  } else {
                     enableNotificationTmp = false;
                  }
                  int nbBadgeTmp = _cursor.getInt(_cursorIndexOfNbBadge);
                  int nbSubscribersTmp = _cursor.getInt(_cursorIndexOfNbSubscribers);
                  int nbNewSubscribersTmp = _cursor.getInt(_cursorIndexOfNbNewSubscribers);
                  Question2 question = new Question2(questionIdTmp, updatedAtTmp, titleTmp, orderQuestionTmp, fairQuestionTmp, shareIdTmp, drawsDurationTmp, uuidTmp, subscriptionUuidTmp, isOwnerTmp, enableNotificationTmp, nbBadgeTmp, nbSubscribersTmp, nbNewSubscribersTmp);
                  // Looked up by the row's id. With rows 5, 7, 5, the first and third
                  // QuestionWithItems receive the same list object, the one stored under key 5.
                  ArrayList _tmpItemsCollection = (ArrayList) _collectionItems.get(_cursor.getLong(_cursorIndexOfQuestionId));
                  // The fresh empty list keeps items non-null if the map holds no list for this id
                  // after loadItems.
                  if (_tmpItemsCollection == null) {
                     _tmpItemsCollection = new ArrayList();
                  }
                  questions.add(new QuestionWithItems(question, _tmpItemsCollection));
               }
               // Success is marked only after every row has been built, and before the cursor is
               // closed in the finally.
               database.setTransactionSuccessful();
            } finally {
               _cursor.close();
            }
            return questions;
         } finally {
            database.endTransaction();
         }
      }
      default: {
         RoomDatabase database = this.dao.database;
         // Uses the same transaction pattern as mode 1: if any step throws, endTransaction runs
         // without success being marked.
         database.beginTransaction();
         try {
            Cursor _cursor = CursorUtil.query(database, this.query, true);
            try {
               int _cursorIndexOfQuestionId = ColumnIndexUtil.getColumnIndex(_cursor, "questionId");
               int _cursorIndexOfUpdatedAt = ColumnIndexUtil.getColumnIndex(_cursor, "updatedAt");
               int _cursorIndexOfTitle = ColumnIndexUtil.getColumnIndex(_cursor, "title");
               int _cursorIndexOfOrderQuestion = ColumnIndexUtil.getColumnIndex(_cursor, "orderQuestion");
               int _cursorIndexOfFairQuestion = ColumnIndexUtil.getColumnIndex(_cursor, "fairQuestion");
               int _cursorIndexOfShareId = ColumnIndexUtil.getColumnIndex(_cursor, "shareId");
               int _cursorIndexOfDrawsDuration = ColumnIndexUtil.getColumnIndex(_cursor, "drawsDuration");
               int _cursorIndexOfUuid = ColumnIndexUtil.getColumnIndex(_cursor, "uuid");
               int _cursorIndexOfSubscriptionUuid = ColumnIndexUtil.getColumnIndex(_cursor, "subscriptionUuid");
               int _cursorIndexOfIsOwner = ColumnIndexUtil.getColumnIndex(_cursor, "isOwner");
               int _cursorIndexOfEnableNotification = ColumnIndexUtil.getColumnIndex(_cursor, "enableNotification");
               int _cursorIndexOfNbBadge = ColumnIndexUtil.getColumnIndex(_cursor, "nbBadge");
               int _cursorIndexOfNbSubscribers = ColumnIndexUtil.getColumnIndex(_cursor, "nbSubscribers");
               int _cursorIndexOfNbNewSubscribers = ColumnIndexUtil.getColumnIndex(_cursor, "nbNewSubscribers");
               LongSparseArray _collectionItems = new LongSparseArray();
               // Every row is scanned for keys, even though only the first row becomes a result
               // below.
               while (_cursor.moveToNext()) {
                  long key = _cursor.getLong(_cursorIndexOfQuestionId);
                  if ((ArrayList) _collectionItems.get(key) == null) {
                     _collectionItems.put(key, new ArrayList());
                  }
               }
               _cursor.moveToPosition(-1);
               this.dao.loadItems(_collectionItems);
               // Builds only the first row's question with its items; with no rows, result stays
               // null.
               if (_cursor.moveToFirst()) {
                  long questionId = _cursor.getLong(_cursorIndexOfQuestionId);
                  long updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                  String title = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                  float orderQuestion = _cursor.getFloat(_cursorIndexOfOrderQuestion);
                  boolean fairQuestion = _cursor.getInt(_cursorIndexOfFairQuestion) != 0;
                  UUID shareId = _cursor.isNull(_cursorIndexOfShareId) ? null : UuidConverter.bytesToUuid(_cursor.getBlob(_cursorIndexOfShareId));
                  float drawsDuration = _cursor.getFloat(_cursorIndexOfDrawsDuration);
                  UUID uuid = _cursor.isNull(_cursorIndexOfUuid) ? null : UuidConverter.bytesToUuid(_cursor.getBlob(_cursorIndexOfUuid));
                  UUID subscriptionUuid = _cursor.isNull(_cursorIndexOfSubscriptionUuid) ? null : UuidConverter.bytesToUuid(_cursor.getBlob(_cursorIndexOfSubscriptionUuid));
                  boolean isOwner;
                  if (_cursor.getInt(_cursorIndexOfIsOwner) != 0) {
                     isOwner = true;
                  } else {
                     isOwner = false;
                  }
                  boolean enableNotification;
                  if (_cursor.getInt(_cursorIndexOfEnableNotification) != 0) {
                     enableNotification = true;
                  } else {
                     enableNotification = false;
                  }
                  int nbBadge = _cursor.getInt(_cursorIndexOfNbBadge);
                  int nbSubscribers = _cursor.getInt(_cursorIndexOfNbSubscribers);
                  int nbNewSubscribers = _cursor.getInt(_cursorIndexOfNbNewSubscribers);
                  Question2 question = new Question2(questionId, updatedAt, title, orderQuestion, fairQuestion, shareId, drawsDuration, uuid, subscriptionUuid, isOwner, enableNotification, nbBadge, nbSubscribers, nbNewSubscribers);
                  ArrayList items = (ArrayList) _collectionItems.get(_cursor.getLong(_cursorIndexOfQuestionId));
                  // A missing list becomes a new empty list, so the items passed on are never
                  // null.
                  ArrayList _tmpItemsCollection = items == null ? new ArrayList() : items;
                  result = new QuestionWithItems(question, _tmpItemsCollection);
               }
               database.setTransactionSuccessful();
            } finally {
               _cursor.close();
            }
            return result;
         } finally {
            database.endTransaction();
         }
      }
      }
   }

   @Override
   public final void finalize() {
      switch(this.switchingField) {
      case 0:
         this.query.release();
         break;
      case 1:
         this.query.release();
         break;
      default:
         this.query.release();
      }

   }

}
