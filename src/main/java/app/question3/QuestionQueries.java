/*
 * Runs the question reads and writes that callers use, on top of the QuestionDaoImpl behind an
 * AccountDao. Blocking reads acquire a pooled RoomSQLiteQuery, bind arguments, walk a cursor and
 * map rows to Question2. They then close the cursor and release the statement in a finally block.
 * The methods taking a Continuation go through CoroutinesRoom.execute in a transaction and either
 * return the suspension marker or finish at once. deleteAllSync instead drives a transaction by
 * hand with the DAO's shared statement.
 */
package app.question3;

import android.database.Cursor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.ArrayList;
import java.util.UUID;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import items.ItemActionTask;

import app.util3.ColumnIndexUtil;
import app.util3.CursorUtil;
import app.util3.UuidConverter;

public final class QuestionQueries {
  /**
   * All methods cast this field to QuestionDaoImpl, except the null-question path of saveQuestion,
   * so any other AccountDao raises ClassCastException.
   */
  public final AccountDao dao;

  public QuestionQueries(AccountDao dao) {
    this.dao = dao;
  }

  public final Question2 getQuestionById(long id) {
    return ((QuestionDaoImpl) dao).getQuestionById(id);
  }

  public final Question2 getQuestionByUuid(UUID uuid) {
    QuestionDaoImpl questionDao = (QuestionDaoImpl) dao;
    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * from questions WHERE uuid = ?", 1);
    // The UUID is bound as a blob through the same converter that decodes the uuid column below,
    // so stored bytes match only if they use that encoding.
    statement.bindBlob(1, UuidConverter.uuidToBytes(uuid));
    RoomDatabase database = questionDao.database;
    database.assertNotSuspendingTransaction();
    Cursor cursor = CursorUtil.query(database, statement, false);
    try {
      // Positions are found by name, independent of the table's column order.
      int questionIdColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "questionId");
      int updatedAtColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "updatedAt");
      int titleColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "title");
      int orderQuestionColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "orderQuestion");
      int fairQuestionColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "fairQuestion");
      int shareIdColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "shareId");
      int drawsDurationColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "drawsDuration");
      int uuidColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "uuid");
      int subscriptionUuidColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "subscriptionUuid");
      int isOwnerColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "isOwner");
      int enableNotificationColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "enableNotification");
      int nbBadgeColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "nbBadge");
      int nbSubscribersColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "nbSubscribers");
      int nbNewSubscribersColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "nbNewSubscribers");
      // Only the first matching row becomes a Question2; with no match the method returns null.
      if (cursor.moveToFirst()) {
        long questionId = cursor.getLong(questionIdColumn);
        long updatedAt = cursor.getLong(updatedAtColumn);
        String title = cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn);
        float orderQuestion = cursor.getFloat(orderQuestionColumn);
        boolean fairQuestion = cursor.getInt(fairQuestionColumn) != 0;
        UUID shareId = cursor.isNull(shareIdColumn) ? null : UuidConverter.bytesToUuid(cursor.getBlob(shareIdColumn));
        float drawsDuration = cursor.getFloat(drawsDurationColumn);
        UUID questionUuid = cursor.isNull(uuidColumn) ? null : UuidConverter.bytesToUuid(cursor.getBlob(uuidColumn));
        UUID subscriptionUuid = cursor.isNull(subscriptionUuidColumn) ? null : UuidConverter.bytesToUuid(cursor.getBlob(subscriptionUuidColumn));
        boolean isOwner = cursor.getInt(isOwnerColumn) != 0;
        boolean enableNotification = cursor.getInt(enableNotificationColumn) != 0;
        int nbBadge = cursor.getInt(nbBadgeColumn);
        int nbSubscribers = cursor.getInt(nbSubscribersColumn);
        int nbNewSubscribers = cursor.getInt(nbNewSubscribersColumn);
        return new Question2(questionId, updatedAt, title, orderQuestion, fairQuestion, shareId, drawsDuration, questionUuid, subscriptionUuid, isOwner, enableNotification, nbBadge, nbSubscribers, nbNewSubscribers);
      }
      return null;
    } finally {
      cursor.close();
      statement.release();
    }
  }

  /**
   * Returns the owned or subscribed questions once, without their items, as a new list; no rows
   * give an empty list, not null.
   */
  public final ArrayList<Question2> getQuestions() {
    QuestionDaoImpl questionDao = (QuestionDaoImpl) dao;
    // A row passes when isOwner is non-zero or it has a subscriptionUuid. Rows come back by
    // orderQuestion descending, so values 3.0, 1.5 and 2.0 are listed as 3.0, 2.0, 1.5.
    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Questions WHERE isOwner or subscriptionUuid is not null ORDER BY orderQuestion DESC ",
        0);
    RoomDatabase database = questionDao.database;
    database.assertNotSuspendingTransaction();
    Cursor cursor = CursorUtil.query(database, statement, false);
    ArrayList<Question2> list;
    try {
      int questionIdColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "questionId");
      int updatedAtColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "updatedAt");
      int titleColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "title");
      int orderQuestionColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "orderQuestion");
      int fairQuestionColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "fairQuestion");
      int shareIdColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "shareId");
      int drawsDurationColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "drawsDuration");
      int uuidColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "uuid");
      int subscriptionUuidColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "subscriptionUuid");
      int isOwnerColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "isOwner");
      int enableNotificationColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "enableNotification");
      int nbBadgeColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "nbBadge");
      int nbSubscribersColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "nbSubscribers");
      int nbNewSubscribersColumn = ColumnIndexUtil.getColumnIndexOrThrow(cursor, "nbNewSubscribers");
      // The list is sized to the row count so it does not grow while filling.
      list = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        long questionId = cursor.getLong(questionIdColumn);
        long updatedAt = cursor.getLong(updatedAtColumn);
        String title = cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn);
        float orderQuestion = cursor.getFloat(orderQuestionColumn);
        boolean fairQuestion = cursor.getInt(fairQuestionColumn) != 0;
        UUID shareId = cursor.isNull(shareIdColumn) ? null : UuidConverter.bytesToUuid(cursor.getBlob(shareIdColumn));
        float drawsDuration = cursor.getFloat(drawsDurationColumn);
        UUID questionUuid = cursor.isNull(uuidColumn) ? null : UuidConverter.bytesToUuid(cursor.getBlob(uuidColumn));
        UUID subscriptionUuid = cursor.isNull(subscriptionUuidColumn) ? null : UuidConverter.bytesToUuid(cursor.getBlob(subscriptionUuidColumn));
        boolean isOwner = cursor.getInt(isOwnerColumn) != 0;
        boolean enableNotification = cursor.getInt(enableNotificationColumn) != 0;
        int nbBadge = cursor.getInt(nbBadgeColumn);
        int nbSubscribers = cursor.getInt(nbSubscribersColumn);
        int nbNewSubscribers = cursor.getInt(nbNewSubscribersColumn);
        list.add(new Question2(questionId, updatedAt, title, orderQuestion, fairQuestion, shareId, drawsDuration, questionUuid, subscriptionUuid, isOwner, enableNotification, nbBadge, nbSubscribers, nbNewSubscribers));
      }
    } finally {
      cursor.close();
      statement.release();
    }
    return list;
  }

  // Highest orderQuestion value, or 0 when there are no questions.
  public final float getMaxOrderQuestion() {
    QuestionDaoImpl questionDao = (QuestionDaoImpl) dao;
    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT MAX(orderQuestion) from questions", 0);
    RoomDatabase database = questionDao.database;
    database.assertNotSuspendingTransaction();
    Cursor cursor = CursorUtil.query(database, statement, false);
    Float maxOrder;
    try {
      boolean moveToFirst = cursor.moveToFirst();
      maxOrder = null;
      // MAX over an empty table still yields one row holding NULL, so it is the null check that
      // turns that case into 0. With stored values 1.0 and 4.5 the result is 4.5.
      if (moveToFirst && !cursor.isNull(0)) {
        maxOrder = cursor.getFloat(0);
      }
    } finally {
      cursor.close();
      statement.release();
    }
    return maxOrder != null ? maxOrder.floatValue() : 0.0F;
  }

  /**
   * A null question returns Unit without touching the database. Otherwise the save runs through
   * CoroutinesRoom on the DAO's database.
   */
  public final Object saveQuestion(Question2 question, Continuation continuation) {
    Unit unit = Unit.INSTANCE;
    if (question != null) {
      QuestionDaoImpl questionDao = (QuestionDaoImpl) dao;
      // Mode 1 is used here and mode 0 in saveQuestionAsync; true makes CoroutinesRoom run the
      // callable in a transaction.
      QuestionSaveCallable callable = new QuestionSaveCallable(questionDao, question, 1);
      Object result = CoroutinesRoom.execute(questionDao.database, true, callable, continuation);
      // The suspension marker must be passed back unchanged so the caller's coroutine resumes
      // later; otherwise the callable's result is dropped and Unit returned.
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
        return result;
      }
    }
    return unit;
  }

  /**
   * Inserts the question and returns its new row id.
   */
  public final Object saveQuestionAsync(Question2 question, Continuation<? super Long> continuation) {
    QuestionDaoImpl questionDao = (QuestionDaoImpl) dao;
    // The result of execute is returned as is, which may be the suspension marker rather than the
    // id.
    return CoroutinesRoom.execute(questionDao.database, true, new QuestionSaveCallable(questionDao, question, 0), continuation);
  }

  public final Object deleteQuestionByIdAsync(long questionId, Continuation<? super Unit> continuation) {
    QuestionDaoImpl questionDao = (QuestionDaoImpl) dao;
    // Kind 1 runs the DAO's "DELETE from Questions WHERE questionId = ?".
    Object result = CoroutinesRoom.execute(questionDao.database, true, new ItemActionTask(questionDao, questionId, 1), continuation);
    // Same pattern as saveQuestion: pass the marker through, otherwise report Unit once the delete
    // has run.
    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return result;
    }
    return Unit.INSTANCE;
  }

  // Deletes every question with an id above zero.
  public final void deleteAllSync() {
    // Runs on the calling thread and blocks until the delete commits or fails.
    QuestionDaoImpl questionDao = (QuestionDaoImpl) dao;
    RoomDatabase database = questionDao.database;
    database.assertNotSuspendingTransaction();
    SharedSQLiteStatement sharedStatement = questionDao.itemUpdateAdapter;
    // The SharedSQLiteStatement hands out one reusable compiled statement. It is given back in
    // finally, so later callers can reuse it even if the delete throws.
    SupportSQLiteStatement statement = sharedStatement.acquire();
    database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      // Without this mark, endTransaction would roll the delete back; an exception skips it, so a
      // failed delete leaves the table unchanged.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      sharedStatement.release(statement);
    }
  }
}
