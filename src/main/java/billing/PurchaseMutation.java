/*
 * Room adapter for changes to existing purchases rows: createQuery supplies the SQL and bind fills
 * its placeholders from a Purchase2. The kind field picks the statement. createQuery and the typed
 * bind both switch on kind, so the values bound match the SQL chosen. PurchaseDao keeps the kind-1
 * instance as its update adapter.
 */
package billing;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class PurchaseMutation extends EntityDeletionOrUpdateAdapter {
    // 0 builds the delete statement, any other value the update statement
    public final int kind;

    public final PurchaseDao dao;

    public PurchaseMutation(PurchaseDao purchaseDao, RoomDatabase roomDatabase, final int i) {
        super(roomDatabase);
        this.kind = i;
        this.dao = purchaseDao;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `purchases` WHERE `purchaseId` = ?";
            default:
                // The WHERE placeholder is the eighth, so the SET columns keep positions 1 to 7
                // and the id is bound again last. OR ABORT makes a constraint conflict fail the
                // statement.
                return "UPDATE OR ABORT `purchases` SET `purchaseId` = ?,`orderId` = ?,`productId` = ?,`purchaseTime` = ?,`purchaseExpirationDate` = ?,`purchaseToken` = ?,`purchaseState` = ? WHERE `purchaseId` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Both branches cast to Purchase2 and call the typed bind, which switches on kind again;
        // any other object throws ClassCastException.
        switch (this.kind) {
            case 0:
                bind(supportSQLiteStatement, (Purchase2) obj);
                return;
            default:
                bind(supportSQLiteStatement, (Purchase2) obj);
                return;
        }
    }

    /**
     * These statement calls take the 1-based index first and the value second.
     */
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Purchase2 purchase) {
        switch (this.kind) {
            case 0:
                supportSQLiteStatement.bindLong(1, purchase.purchaseId);
                return;
            default:
                // Positions 1 to 7 follow the SET column order and 8 repeats purchaseId for the
                // WHERE clause. The row is matched by the same id it is written with, so this
                // statement never changes purchaseId.
                supportSQLiteStatement.bindLong(1, purchase.purchaseId);
                String str = purchase.orderId;
                if (str == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, str);
                }
                String str2 = purchase.productId;
                if (str2 == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, str2);
                }
                supportSQLiteStatement.bindLong(4, purchase.purchaseTime);
                supportSQLiteStatement.bindLong(5, purchase.purchaseExpirationDate);
                String str3 = purchase.purchaseToken;
                if (str3 == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, str3);
                }
                PurchaseState purchaseState = purchase.purchaseState;
                if (purchaseState == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    // The state is stored as its name through PurchaseDao, the same text
                    // purchaseStateFromString reads back.
                    supportSQLiteStatement.bindString(7, PurchaseDao.purchaseStateToString(this.dao, purchaseState));
                }
                supportSQLiteStatement.bindLong(8, purchase.purchaseId);
                return;
        }
    }
}
