/*
 * Wraps an int as an Identifier. Without equals overrides, two ItemIds compare by reference.
 */
package app.ids;

public final class ItemId implements Identifier {
    public final int value;

    public ItemId(int value) {
        this.value = value;
    }
}
