package app.question3;

import java.util.UUID;

import room.EntityAdapter;
import room.RoomDatabase;

import sqlite.AnalyticsService;

import app.util3.UiUtils;

/**
 * switchingField 0 deletes a row by questionId. Any other value updates the full row, keyed by
 * questionId.
 */
public final class QuestionModifyAdapter extends EntityAdapter {
   public final int switchingField;

   public QuestionModifyAdapter(RoomDatabase database, int i) {
      super(database, 0);
      this.switchingField = i;
   }

   @Override
   public String b() {
      switch(switchingField) {
         case 0:
            return "DELETE FROM `questions` WHERE `questionId` = ?";
         default:
            // With OR ABORT, a constraint conflict backs out this statement's changes and fails
            // the call.
            return "UPDATE OR ABORT `questions` SET `questionId` = ?,`updatedAt` = ?,`title` = ?,`orderQuestion` = ?,`fairQuestion` = ?,`shareId` = ?,`drawsDuration` = ?,`uuid` = ?,`subscriptionUuid` = ?,`isOwner` = ?,`enableNotification` = ?,`nbBadge` = ?,`nbSubscribers` = ?,`nbNewSubscribers` = ? WHERE `questionId` = ?";
      }
   }

   @Override
   public void bindEntity(AnalyticsService statement, Object entity) {
      switch(switchingField) {
         case 0:
            bind(statement, (Question2)entity);
            break;
         default:
            bind(statement, (Question2)entity);
      }

   }

   public final void bind(AnalyticsService statement, Question2 entity) {
      switch(switchingField) {
         case 0:
            // The delete binds only placeholder 1.
            statement.bindLong(entity.questionId, 1);
            break;
         default:
            // bindLong takes the value first and the index second, while bindBlob takes the index
            // first. Indices 1 to 14 follow the SET column order, and 15 is the WHERE id.
            statement.bindLong(entity.questionId, 1);
            statement.bindLong(entity.updatedAt, 2);
            String title = entity.title;
            if (title == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(title, 3);
            }

            statement.bindDouble(entity.orderQuestion, 4);
            // Example: true ^ true is false, which gives 1L; false ^ true is true, which gives 0L.
            // So true stores 1, matching the nonzero check on read.
            statement.bindLong(entity.fairQuestion ^ true ? 0L : 1L, 5);
            UUID shareId = entity.shareId;
            if (shareId == null) {
               statement.bindNull(6);
            } else {
               // A UUID goes in as a blob and null as SQL NULL, mirroring the isNull checks when
               // reading.
               statement.bindBlob(6, UiUtils.uuidToBytes(shareId));
            }

            statement.bindDouble(entity.drawsDuration, 7);
            UUID uuid = entity.uuid;
            if (uuid == null) {
               statement.bindNull(8);
            } else {
               statement.bindBlob(8, UiUtils.uuidToBytes(uuid));
            }

            UUID subscriptionUuid = entity.subscriptionUuid;
            if (subscriptionUuid == null) {
               statement.bindNull(9);
            } else {
               statement.bindBlob(9, UiUtils.uuidToBytes(subscriptionUuid));
            }

            statement.bindLong(entity.isOwner ^ true ? 0L : 1L, 10);
            statement.bindLong(entity.enableNotification ^ true ? 0L : 1L, 11);
            statement.bindLong((long)entity.nbBadge, 12);
            statement.bindLong((long)entity.nbSubscribers, 13);
            statement.bindLong((long)entity.nbNewSubscribers, 14);
            statement.bindLong(entity.questionId, 15);
      }

   }
}
