/*
 * Room adapter that writes a Question2 back to the questions table, either deleting the row by id
 * or updating every column of the row with that id. switchingField is fixed at construction and
 * picks both the SQL in createQuery and the binding in bind, so the two must stay in step: the
 * delete has one placeholder and the update has fifteen.
 */
package app.question3;

import java.util.UUID;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.util3.UuidConverter;

public final class QuestionModifyAdapter extends EntityDeletionOrUpdateAdapter {
   public final int switchingField;

   public QuestionModifyAdapter(RoomDatabase database, int i) {
      super(database);
      this.switchingField = i;
   }

   @Override
   public String createQuery() {
      switch(switchingField) {
         case 0:
            return "DELETE FROM `questions` WHERE `questionId` = ?";
         default:
            return "UPDATE OR ABORT `questions` SET `questionId` = ?,`updatedAt` = ?,`title` = ?,`orderQuestion` = ?,`fairQuestion` = ?,`shareId` = ?,`drawsDuration` = ?,`uuid` = ?,`subscriptionUuid` = ?,`isOwner` = ?,`enableNotification` = ?,`nbBadge` = ?,`nbSubscribers` = ?,`nbNewSubscribers` = ? WHERE `questionId` = ?";
      }
   }

   @Override
   public void bind(SupportSQLiteStatement statement, Object entity) {
      // Both branches cast entity to Question2, so passing any other type throws
      // ClassCastException.
      switch(switchingField) {
         case 0:
            bind(statement, (Question2)entity);
            break;
         default:
            bind(statement, (Question2)entity);
      }

   }

   public final void bind(SupportSQLiteStatement statement, Question2 entity) {
      switch(switchingField) {
         case 0:
            // Only the id is bound, filling the single placeholder of the DELETE.
            statement.bindLong(1, entity.questionId);
            break;
         default:
            // Indices 1 to 14 follow the SET column order, and 15 is the WHERE id.
            statement.bindLong(1, entity.questionId);
            statement.bindLong(2, entity.updatedAt);
            String title = entity.title;
            if (title == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, title);
            }

            // The float fields are widened to double for binding.
            statement.bindDouble(4, entity.orderQuestion);
            // entity.fairQuestion ^ true is true only when the flag is false, so true stores 1 and
            // false stores 0. isOwner and enableNotification follow the same rule.
            statement.bindLong(5, entity.fairQuestion ^ true ? 0L : 1L);
            UUID shareId = entity.shareId;
            if (shareId == null) {
               statement.bindNull(6);
            } else {
               // UUID columns are stored as blobs made by UuidConverter.uuidToBytes; QuestionQuery
               // turns them back with bytesToUuid.
               statement.bindBlob(6, UuidConverter.uuidToBytes(shareId));
            }

            statement.bindDouble(7, entity.drawsDuration);
            UUID uuid = entity.uuid;
            if (uuid == null) {
               statement.bindNull(8);
            } else {
               statement.bindBlob(8, UuidConverter.uuidToBytes(uuid));
            }

            UUID subscriptionUuid = entity.subscriptionUuid;
            if (subscriptionUuid == null) {
               statement.bindNull(9);
            } else {
               statement.bindBlob(9, UuidConverter.uuidToBytes(subscriptionUuid));
            }

            statement.bindLong(10, entity.isOwner ^ true ? 0L : 1L);
            statement.bindLong(11, entity.enableNotification ^ true ? 0L : 1L);
            statement.bindLong(12, (long)entity.nbBadge);
            statement.bindLong(13, (long)entity.nbSubscribers);
            statement.bindLong(14, (long)entity.nbNewSubscribers);
            // The WHERE placeholder reuses the same questionId that SET writes, so the update
            // never changes a row's id.
            statement.bindLong(15, entity.questionId);
      }

   }
}
