/*
 * Carries out one write of a Purchase2 for PurchaseDao inside a database transaction. Kind 0
 * inserts through the DAO's insert adapter and returns the new row id as a Long; any other kind
 * updates through its update adapter and returns Unit. PurchaseDao passes it to
 * CoroutinesRoom.execute.
 */
package billing;

import kotlin.Unit;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class PurchaseCallable implements Callable {
    // 0 inserts the purchase, any other value updates it
    public final int kind;

    public final Purchase2 purchase;

    public final PurchaseDao owner;

    public PurchaseCallable(PurchaseDao purchaseDao, Purchase2 purchase, final int i) {
        this.kind = i;
        this.owner = purchaseDao;
        this.purchase = purchase;
    }

    @Override
    public final Object call() {
        int i = this.kind;
        Purchase2 purchase = this.purchase;
        PurchaseDao purchaseDao = this.owner;
        switch (i) {
            case 0:
                RoomDatabase roomDatabase = purchaseDao.database;
                roomDatabase.beginTransaction();
                try {
                    long insertAndReturnId = purchaseDao.insertAdapter.insertAndReturnId(purchase);
                    roomDatabase.setTransactionSuccessful();
                    return insertAndReturnId;
                } finally {
                    // endTransaction runs on every exit; if the insert throws before
                    // setTransactionSuccessful, the transaction is rolled back rather than
                    // committed and the exception propagates.
                    roomDatabase.endTransaction();
                }
            default:
                RoomDatabase roomDatabase2 = purchaseDao.database;
                roomDatabase2.beginTransaction();
                try {
                    purchaseDao.updateAdapter.handle(purchase);
                    roomDatabase2.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase2.endTransaction();
                }
        }
    }
}
