/*
 * PurchaseDao picks each stored name by ordinal, so this declaration order matters.
 */
package billing;

public enum PurchaseState {
    PENDING,
    PURCHASED,
    UNSPECIFIED_STATE
}
