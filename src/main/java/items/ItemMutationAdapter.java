package items;

import room.EntityDeletionOrUpdateAdapter;
import room.RoomDatabase;

import sqlite.SqlStatement;

import app.util3.UiUtils;

/**
 * Kind 0 deletes by itemId; any other kind rewrites every column of the row with the same itemId.
 */
public final class ItemMutationAdapter extends EntityDeletionOrUpdateAdapter {
   public final int kind;

   public ItemMutationAdapter(final RoomDatabase database, final int kind) {
      super(database, 0);
      this.kind = kind;
   }

   @Override
   public final String createQuery() {
      switch (this.kind) {
         case 0:
            return "DELETE FROM `items` WHERE `itemId` = ?";
         default:
            // The SET and WHERE itemId placeholders are bound to the same value, so an update
            // never moves a row to a new key. OR ABORT stops the statement on a constraint
            // violation.
            return "UPDATE OR ABORT `items` SET `itemId` = ?,`updatedAt` = ?,`questionId` = ?,`title` = ?,`orderItem` = ?,`disabled` = ?,`uuid` = ?,`contactId` = ? WHERE `itemId` = ?";
      }
   }

   @Override
   public final void bind(SqlStatement statement, Object entity) {
      switch (this.kind) {
         case 0:
            bindEntity(statement, (Item2) entity);
            break;
         default:
            bindEntity(statement, (Item2) entity);
            break;
      }
   }

   public final void bindEntity(SqlStatement statement, Item2 item) {
      switch (this.kind) {
         case 0:
            // The delete query has a single placeholder, the key.
            statement.bindLong(item.itemId, 1);
            break;

         default:
            statement.bindLong(item.itemId, 1);
            // bindLong, bindString and bindDouble take the value first and the index second;
            // bindNull and bindBlob take the index first.
            statement.bindLong(item.updatedAt, 2);
            statement.bindLong(item.questionId, 3);
            if (item.title == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(item.title, 4);
            }

            // The float orderItem is widened to double for binding.
            statement.bindDouble(item.orderItem, 5);
            // disabled is stored as 1 or 0.
            statement.bindLong((long) (item.disabled ? 1 : 0), 6);
            if (item.uuid == null) {
               statement.bindNull(7);
            } else {
               // Same uuidToBytes encoding that findByUuid binds for lookup.
               statement.bindBlob(7, UiUtils.uuidToBytes(item.uuid));
            }

            if (item.contactId == null) {
               statement.bindNull(8);
            } else {
               statement.bindLong(item.contactId.longValue(), 8);
            }

            // Index 9 is the WHERE key.
            statement.bindLong(item.itemId, 9);
      }
   }
}
