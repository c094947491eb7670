/*
 * Data access for the purchases table over a Room database. The two lookups run a blocking
 * single-row query through findOne and map the row into a Purchase2. insertPurchase and
 * updatePurchase instead hand a PurchaseCallable to CoroutinesRoom.execute, so each write runs as
 * a suspending call in a transaction. PurchaseState is stored as its constant name:
 * purchaseStateToString writes it and purchaseStateFromString reads it back.
 */
package billing;

import adapters.QuestionInsertAdapter;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import kotlin.coroutines.Continuation;

public final class PurchaseDao {
    public final RoomDatabase database;

    public final QuestionInsertAdapter insertAdapter;

    public final PurchaseMutation updateAdapter;

    /**
     * Both adapters keep a reference back to this DAO; updateAdapter is the kind-1
     * PurchaseMutation, which builds the UPDATE statement.
     */
    public PurchaseDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new QuestionInsertAdapter(this, roomDatabase, 10);
        new PurchaseMutation(this, roomDatabase, 0);
        this.updateAdapter = new PurchaseMutation(this, roomDatabase, 1);
    }

    /**
     * Picks the name by ordinal, so it depends on PurchaseState's declaration order; for example,
     * PURCHASED has ordinal 1 and yields "PURCHASED". A null state gives null, and a constant
     * added after UNSPECIFIED_STATE would reach the IllegalArgumentException.
     */
    public static String purchaseStateToString(PurchaseDao purchaseDao, PurchaseState purchaseState) {
        purchaseDao.getClass();
        String str = null;
        if (purchaseState != null) {
            int ordinal = purchaseState.ordinal();
            if (ordinal == 0) {
                str = "PENDING";
            } else if (ordinal == 1) {
                str = "PURCHASED";
            } else if (ordinal == 2) {
                str = "UNSPECIFIED_STATE";
            } else {
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + purchaseState);
            }
        }
        return str;
    }

    /**
     * Matching is exact and case-sensitive. Null gives null, and any other text, such as
     * "purchased", throws IllegalArgumentException, which findOne lets propagate.
     */
    public static PurchaseState purchaseStateFromString(String str) {
        if (str == null) {
            return null;
        }
        switch (str) {
            case "UNSPECIFIED_STATE":
                return PurchaseState.UNSPECIFIED_STATE;
            case "PENDING":
                return PurchaseState.PENDING;
            case "PURCHASED":
                return PurchaseState.PURCHASED;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(str));
        }
    }

    public final Purchase2 getPurchaseByOrderId(String orderId) {
        return findOne("SELECT * from purchases WHERE orderId = ? LIMIT 1", orderId);
    }

    public final Purchase2 getPurchaseByProductId(String productId) {
        return findOne("SELECT * from purchases WHERE productId = ? LIMIT 1", productId);
    }

    /**
     * Resolves to the Long row id returned by the insert adapter; the true argument has Room run
     * the callable in a transaction.
     */
    public final Object insertPurchase(Purchase2 purchase, Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new PurchaseCallable(this, purchase, 0), continuation);
    }

    public final Object updatePurchase(Purchase2 purchase, Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new PurchaseCallable(this, purchase, 1), continuation);
    }

    /**
     * Binds value as the single ? parameter, reads only the first row and returns null when the
     * result is empty. Columns are looked up by name, so a missing column throws. The cursor is
     * closed and the statement released in finally, even when mapping fails.
     */
    private Purchase2 findOne(String sql, String value) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        statement.bindString(1, value);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new Purchase2(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "purchaseId")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "orderId")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "productId")),
                    cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "purchaseTime")),
                    cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "purchaseExpirationDate")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "purchaseToken")),
                    purchaseStateFromString(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "purchaseState"))));
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
