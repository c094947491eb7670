/*
 * Room delete-or-update adapter for the items table, whose kind picks the statement: 0 deletes by
 * itemId and any other value updates every column. bind forwards each entity to bindEntity, which
 * fills the parameters in the order createQuery lists them.
 */
package items;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.util3.UuidConverter;

public final class ItemMutationAdapter extends EntityDeletionOrUpdateAdapter {
   public final int kind;

   public ItemMutationAdapter(final RoomDatabase database, final int kind) {
      super(database);
      this.kind = kind;
   }

   @Override
   public final String createQuery() {
      switch (this.kind) {
         case 0:
            return "DELETE FROM `items` WHERE `itemId` = ?";
         default:
            return "UPDATE OR ABORT `items` SET `itemId` = ?,`updatedAt` = ?,`questionId` = ?,`title` = ?,`orderItem` = ?,`disabled` = ?,`uuid` = ?,`contactId` = ? WHERE `itemId` = ?";
      }
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      switch (this.kind) {
         case 0:
            bindEntity(statement, (Item2) entity);
            break;
         default:
            bindEntity(statement, (Item2) entity);
            break;
      }
   }

   /**
    * For the update, parameters 1 to 8 set the columns and 9 is the WHERE key. Both 1 and 9 come
    * from item.itemId, so an update never changes an item's id.
    */
   public final void bindEntity(SupportSQLiteStatement statement, Item2 item) {
      switch (this.kind) {
         case 0:
            statement.bindLong(1, item.itemId);
            break;

         default:
            statement.bindLong(1, item.itemId);
            statement.bindLong(2, item.updatedAt);
            statement.bindLong(3, item.questionId);
            // A null title, uuid or contactId is bound as SQL NULL.
            if (item.title == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, item.title);
            }

            // orderItem is widened to double, disabled is stored as 1 or 0, and uuid is stored as
            // the bytes from UuidConverter.
            statement.bindDouble(5, item.orderItem);
            statement.bindLong(6, (long) (item.disabled ? 1 : 0));
            if (item.uuid == null) {
               statement.bindNull(7);
            } else {
               statement.bindBlob(7, UuidConverter.uuidToBytes(item.uuid));
            }

            if (item.contactId == null) {
               statement.bindNull(8);
            } else {
               statement.bindLong(8, item.contactId.longValue());
            }

            statement.bindLong(9, item.itemId);
      }
   }
}
