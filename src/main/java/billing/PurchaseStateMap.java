/*
 * Fills the table once when the class initializes: PENDING gets 1, PURCHASED 2 and
 * UNSPECIFIED_STATE 3, and unset slots stay 0. Catching NoSuchFieldError means a missing constant
 * leaves its slot 0 instead of failing initialization.
 */
package billing;

public abstract class PurchaseStateMap {
    // Maps each PurchaseState ordinal to its case number in enum switches
    public static final int[] SWITCH_MAPPING = new int[PurchaseState.values().length];

    static {
        try {
            SWITCH_MAPPING[PurchaseState.PENDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAPPING[PurchaseState.PURCHASED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAPPING[PurchaseState.UNSPECIFIED_STATE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
