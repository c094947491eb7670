package billing;

import adapters.QuestionInsertAdapter;

import androidx.room.RoomDatabase;

public final class PurchaseDao {
    public final RoomDatabase database;

    public final QuestionInsertAdapter insertAdapter;

    public final PurchaseMutation updateAdapter;

    public PurchaseDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new QuestionInsertAdapter(this, roomDatabase, 10);
        new PurchaseMutation(this, roomDatabase, 0);
        this.updateAdapter = new PurchaseMutation(this, roomDatabase, 1);
    }

    /**
     * Produces the text written to the purchaseState column and must stay in step with
     * purchaseStateFromString. It maps by ordinal, so reordering PurchaseState would write the
     * wrong names. Null gives null.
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
     * Inverse of purchaseStateToString. Null maps to null. Any other unknown text, including a
     * different letter case, throws IllegalArgumentException.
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
}
