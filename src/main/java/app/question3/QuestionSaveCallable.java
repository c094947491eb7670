/*
 * Wraps one write of a Question2 in a Room transaction, run as a Callable. switchingField chooses
 * the write: 0 inserts through questionAdapter and returns the new row id, while any other value
 * passes the question to itemInsertAdapter.handle and returns Kotlin's Unit.
 */
package app.question3;

import kotlin.Unit;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;

public final class QuestionSaveCallable implements Callable {
   public final int switchingField;
   public final QuestionDaoImpl dao;
   public final Question2 question;

   public QuestionSaveCallable(QuestionDaoImpl dao, Question2 question, int i) {
      this.switchingField = i;
      this.dao = dao;
      this.question = question;
   }

   @Override
   public final Object call() {
      switch(this.switchingField) {
         case 0: {
            RoomDatabase database = this.dao.database;
            database.beginTransaction();
            try {
               long id = this.dao.questionAdapter.insertAndReturnId(this.question);
               // Success is marked before the return so that endTransaction commits. If the insert
               // throws, endTransaction ends the transaction without success.
               database.setTransactionSuccessful();
               // The long id is boxed to a Long because call returns Object.
               return id;
            } finally {
               database.endTransaction();
            }
         }
         default: {
            RoomDatabase database = this.dao.database;
            database.beginTransaction();
            try {
               this.dao.itemInsertAdapter.handle(this.question);
               database.setTransactionSuccessful();
            } finally {
               database.endTransaction();
            }
            return Unit.INSTANCE;
         }
      }
   }

}
