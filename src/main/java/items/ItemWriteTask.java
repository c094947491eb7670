/*
 * Callable that writes one item through ItemDaoImpl inside a transaction. Kind 0 inserts the item
 * and returns the new row id; any other kind updates it and returns Unit.
 */
package items;

import kotlin.Unit;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;

public final class ItemWriteTask implements Callable {
   public final int kind;

   public final ItemDaoImpl dao;
   public final Item2 item;

   public ItemWriteTask(final ItemDaoImpl dao, final Item2 item, final int kind) {
      this.kind = kind;
      this.dao = dao;
      this.item = item;
   }

   @Override
   public final Object call() {
      switch (this.kind) {
         case 0:
            RoomDatabase db = dao.db;
            db.beginTransaction();

            try {
               long itemID = dao.insertAdapter.insertAndReturnId(item);
               // The transaction is marked successful only after the write returns, so a throwing
               // insert or update is rolled back when endTransaction runs.
               db.setTransactionSuccessful();
               return itemID;
            } finally {
               db.endTransaction();
            }
         default:
            db = dao.db;
            db.beginTransaction();

            try {
               dao.updateAdapter.handle(item);
               db.setTransactionSuccessful();
            } finally {
               db.endTransaction();
            }

            return Unit.INSTANCE;
      }
   }
}
