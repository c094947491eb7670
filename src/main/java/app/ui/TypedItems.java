/*
 * Pairs an integer kind with a list of entries; ChainGapMeasurer reads kind 0 as vertical and any
 * other kind as horizontal.
 */
package app.ui;

import java.util.List;

public final class TypedItems implements GapItem {
    public final int kind;
    public final List items;

    public TypedItems(int kind, List items) {
        this.kind = kind;
        this.items = items;
    }
}
