package billing;

import database.EntityAdapter;
import database.RoomDatabase;

import sqlite.SupportSQLiteStatement;

/**
 * One adapter class serves two statements chosen by kind. Bind positions must match the
 * placeholders in createQuery.
 */
public final class PurchaseMutation extends EntityAdapter {
    // 0 builds the delete statement, any other value the update statement
    public final int kind;

    public final PurchaseDao dao;

    public PurchaseMutation(PurchaseDao purchaseDao, RoomDatabase roomDatabase, final int i) {
        super(roomDatabase, 0);
        this.kind = i;
        this.dao = purchaseDao;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `purchases` WHERE `purchaseId` = ?";
            default:
                // OR ABORT makes a constraint conflict abort this statement. The WHERE placeholder
                // is parameter 8.
                return "UPDATE OR ABORT `purchases` SET `purchaseId` = ?,`orderId` = ?,`productId` = ?,`purchaseTime` = ?,`purchaseExpirationDate` = ?,`purchaseToken` = ?,`purchaseState` = ? WHERE `purchaseId` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        switch (this.kind) {
            case 0:
                // Both branches cast the same way. The typed overload below picks the parameter
                // layout by kind.
                bind(supportSQLiteStatement, (Purchase2) obj);
                return;
            default:
                bind(supportSQLiteStatement, (Purchase2) obj);
                return;
        }
    }

    /**
     * These statement calls take the value first and the 1-based index second.
     */
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Purchase2 purchase) {
        switch (this.kind) {
            case 0:
                // Only the key is bound, matching the single placeholder in the delete.
                supportSQLiteStatement.bindLong(purchase.purchaseId, 1);
                return;
            default:
                // Parameters 1 and 8 both come from purchaseId, so an update never changes a row's
                // id.
                supportSQLiteStatement.bindLong(purchase.purchaseId, 1);
                String str = purchase.orderId;
                if (str == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(str, 2);
                }
                String str2 = purchase.productId;
                if (str2 == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(str2, 3);
                }
                supportSQLiteStatement.bindLong(purchase.purchaseTime, 4);
                supportSQLiteStatement.bindLong(purchase.purchaseExpirationDate, 5);
                String str3 = purchase.purchaseToken;
                if (str3 == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(str3, 6);
                }
                PurchaseState purchaseState = purchase.purchaseState;
                if (purchaseState == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    // State is stored as its name text. purchaseStateToString throws for unmapped
                    // constants.
                    supportSQLiteStatement.bindString(PurchaseDao.purchaseStateToString(this.dao, purchaseState), 7);
                }
                supportSQLiteStatement.bindLong(purchase.purchaseId, 8);
                return;
        }
    }
}
