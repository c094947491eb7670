/*
 * Supplies Room with one of two fixed DELETE statements for the Questions table, chosen by
 * switchingField. Value 0 deletes the row whose id is bound to the single placeholder; any other
 * value deletes every row with questionId above 0.
 */
package app.question3;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class QuestionDeleteQuery extends SharedSQLiteStatement {
   public final int switchingField;

   public QuestionDeleteQuery(RoomDatabase database, int i) {
      super(database);
      this.switchingField = i;
   }

   @Override
   public String createQuery() {
      switch(switchingField) {
         case 0:
            return "DELETE from Questions WHERE questionId = ?";
         default:
            return "DELETE from Questions WHERE questionId >0";
      }
   }
}
