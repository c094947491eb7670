/*
 * Runs one of several single-statement database writes, or an analytics log, as a Callable chosen
 * by kind. execute takes a shared statement from the target DAO, binds timestamp to its first
 * parameter, runs it inside a transaction and then releases it. call sends kinds 0 to 2 to execute
 * and logs a fatal event for any other kind. The type of target must match kind, or the cast
 * throws ClassCastException.
 */
package items;

import android.os.Bundle;

import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.question3.QuestionDaoImpl;
import app.user.UserDao;

import events.AppEvents;

public final class ItemActionTask implements Callable {
   public final int kind;

   public final Object target;
   public final long timestamp;

   public ItemActionTask(final Object target, final long timestamp, final int kind) {
      this.kind = kind;
      this.target = target;
      this.timestamp = timestamp;
   }

   /**
    * Kind 0 uses the item DAO's deletionAdapter, kind 1 uses the QuestionDaoImpl
    * itemDeleteAdapter, and every other kind uses the UserDao userAdapter.
    */
   public final Unit execute() {
      ItemDaoImpl itemDAO;
      SharedSQLiteStatement itemDeleteAdapter;
      RoomDatabase roomDatabase2;
      SupportSQLiteStatement acquire;
      switch (this.kind) {
         case 0:
            itemDAO = (ItemDaoImpl) this.target;
            itemDeleteAdapter = itemDAO.deletionAdapter;
            acquire = itemDeleteAdapter.acquire();
            acquire.bindLong(1, timestamp);
            final RoomDatabase roomDatabase = itemDAO.db;
            roomDatabase.beginTransaction();
            try {
               acquire.execute();
               // If execute throws, this line is skipped, so endTransaction rolls the write back.
               roomDatabase.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               // The transaction ends before the statement is returned to its adapter, on both
               // success and failure.
               roomDatabase.endTransaction();
               itemDeleteAdapter.release(acquire);
            }
         case 1:
            QuestionDaoImpl questionDao = (QuestionDaoImpl) this.target;
            itemDeleteAdapter = questionDao.itemDeleteAdapter;
            acquire = itemDeleteAdapter.acquire();
            acquire.bindLong(1, timestamp);
            roomDatabase2 = questionDao.database;
            roomDatabase2.beginTransaction();
            try {
               acquire.execute();
               roomDatabase2.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               roomDatabase2.endTransaction();
               itemDeleteAdapter.release(acquire);
            }
         default:
            final UserDao dao = (UserDao) this.target;
            final SharedSQLiteStatement userAdapter = dao.userAdapter;
            acquire = userAdapter.acquire();
            acquire.bindLong(1, timestamp);
            roomDatabase2 = dao.database;
            roomDatabase2.beginTransaction();
            try {
               acquire.execute();
               roomDatabase2.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               roomDatabase2.endTransaction();
               userAdapter.release(acquire);
            }
      }
   }

   @Override
   public final Object call() {
      switch (this.kind) {
         case 0:
            this.execute();
            return Unit.INSTANCE;
         case 1:
            this.execute();
            return Unit.INSTANCE;
         case 2:
            this.execute();
            return Unit.INSTANCE;
         default:
            // Any kind other than 0, 1 and 2 never touches the database. It sends a bundle with
            // fatal set to 1 and the timestamp through AppEvents analytics, and returns null
            // instead of Unit.
            Bundle bundle = new Bundle();
            bundle.putInt("fatal", 1);
            bundle.putLong("timestamp", this.timestamp);
            ((AppEvents)this.target).analytics.logEvent(bundle);
            return null;
      }
   }
}
