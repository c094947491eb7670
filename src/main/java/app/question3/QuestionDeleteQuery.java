package app.question3;

import com.google.android.gms.internal.ads.r61;

import room.RoomDatabase;

public final class QuestionDeleteQuery extends r61 {
   public final int switchingField;

   public QuestionDeleteQuery(RoomDatabase database, int i) {
      super(database);
      this.switchingField = i;
   }

   @Override
   public String b() {
      // 0 deletes one question by id. Any other value deletes every question with an id above zero
      // and leaves ids of zero or below.
      switch(switchingField) {
         case 0:
            return "DELETE from Questions WHERE questionId = ?";
         default:
            return "DELETE from Questions WHERE questionId >0";
      }
   }
}
