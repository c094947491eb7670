/*
 * Immutable value for one row of the purchases table, with seven public final fields set once by a
 * constructor and never changed. The six-argument constructor fills purchaseId with 0, while copy
 * builds a new instance from an existing one field by field. equals, hashCode and toString each
 * cover all seven fields. PurchaseDao maps query rows into this type, and PurchaseMutation binds
 * its fields into the delete and update statements.
 */
package billing;

import com.google.android.gms.internal.ads.o8_2;

import app.diagnostics.QueryFormatter;

import app.grid.MessageFormatter;

import java.util.Objects;

/**
 * Purchase2 record stored in the purchases table. The delete and update statements match rows on
 * purchaseId.
 */
public final class Purchase2 {
    public final String orderId;

    public final String productId;

    public final long purchaseExpirationDate;

    public final long purchaseId;

    public final PurchaseState purchaseState;

    public final long purchaseTime;

    public final String purchaseToken;

    /**
     * The purchaseDate argument is stored as purchaseTime; every other argument goes to the field
     * of the same name.
     */
    public Purchase2(long purchaseId, String orderId, String productId, long purchaseDate, long purchaseExpirationDate, String purchaseToken, PurchaseState purchaseState) {
        o8_2.j(orderId, "orderId");
        o8_2.j(productId, "productId");
        o8_2.j(purchaseToken, "purchaseToken");
        o8_2.j(purchaseState, "purchaseState");
        this.purchaseId = purchaseId;
        this.orderId = orderId;
        this.productId = productId;
        this.purchaseTime = purchaseDate;
        this.purchaseExpirationDate = purchaseExpirationDate;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
    }

    /**
     * Delegates with purchaseId set to 0 and passes the other six arguments through unchanged.
     */
    public Purchase2(String orderId, String productId, long purchaseDate, long purchaseExpirationDate, String purchaseToken, PurchaseState purchaseState) {
        this(0L, orderId, productId, purchaseDate, purchaseExpirationDate, purchaseToken, purchaseState);
    }

    /**
     * Bit mask i decides, field by field, whether to keep the source value (bit set) or take the
     * argument (bit clear): 1 purchaseId, 2 orderId, 4 productId, 8 purchaseTime, 16
     * purchaseExpirationDate, 64 purchaseState. purchaseId has no argument, so a clear bit 1 gives
     * 0. For example, i = 1|32|64 = 97 keeps the id, token and state and takes orderId, productId
     * and both times from the arguments.
     */
    public static Purchase2 copy(Purchase2 purchase, String str, String str2, long j, long j2, PurchaseState purchaseState, int i) {
        long j3 = (i & 1) != 0 ? purchase.purchaseId : 0L;
        String str3 = (i & 2) != 0 ? purchase.orderId : str;
        String str4 = (i & 4) != 0 ? purchase.productId : str2;
        long j4 = (i & 8) != 0 ? purchase.purchaseTime : j;
        long j5 = (i & 16) != 0 ? purchase.purchaseExpirationDate : j2;
        String str5 = (i & 32) != 0 ? purchase.purchaseToken : null;
        PurchaseState purchaseState2 = (i & 64) != 0 ? purchase.purchaseState : purchaseState;
        Objects.requireNonNull(purchase);
        o8_2.j(str3, "orderId");
        o8_2.j(str4, "productId");
        o8_2.j(str5, "purchaseToken");
        o8_2.j(purchaseState2, "purchaseState");
        return new Purchase2(j3, str3, str4, j4, j5, str5, purchaseState2);
    }

    @Override
    public final boolean equals(Object obj) {
        // A same-reference check returns true at once; otherwise obj must be a Purchase2 whose
        // seven fields all match, with the longs and the enum state compared by ==.
        if (this != obj) {
            if (obj instanceof Purchase2) {
                Purchase2 purchase = (Purchase2) obj;
                if (this.purchaseId != purchase.purchaseId || !o8_2.c(this.orderId, purchase.orderId) || !o8_2.c(this.productId, purchase.productId) || this.purchaseTime != purchase.purchaseTime || this.purchaseExpirationDate != purchase.purchaseExpirationDate || !o8_2.c(this.purchaseToken, purchase.purchaseToken) || this.purchaseState != purchase.purchaseState) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from Long.hashCode(purchaseId) * 31, then folds in orderId, productId,
        // purchaseTime, purchaseExpirationDate and purchaseToken in that order, passing 31 each
        // time. Strings go through QueryFormatter.combine and longs through
        // MessageFormatter.combine, and the state's hash is added last.
        return this.purchaseState.hashCode() + QueryFormatter.combine(this.purchaseToken, MessageFormatter.combine(this.purchaseExpirationDate, MessageFormatter.combine(this.purchaseTime, QueryFormatter.combine(this.productId, QueryFormatter.combine(this.orderId, Long.hashCode(this.purchaseId) * 31, 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        long j = this.purchaseId;
        String str = this.orderId;
        String str2 = this.productId;
        long j2 = this.purchaseTime;
        long j3 = this.purchaseExpirationDate;
        String str3 = this.purchaseToken;
        PurchaseState purchaseState = this.purchaseState;
        // The label reads Purchase, not Purchase2, so log output shows Purchase(...).
        return "Purchase(purchaseId=" + j + ", orderId=" + str + ", productId=" + str2 + ", purchaseTime=" + j2 + ", purchaseExpirationDate=" + j3 + ", purchaseToken=" + str3 + ", purchaseState=" + purchaseState + ")";
    }
}
