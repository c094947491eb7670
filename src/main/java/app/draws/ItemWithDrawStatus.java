/*
 * Immutable value holding one item row together with a drawId and a date, as built by
 * DrawQueryCallable.queryItems from the columns of the same names. It offers field-by-field
 * equality, a hash over the same seven fields and a toString.
 */
package app.draws;

import com.google.android.gms.internal.ads.o8_2;

import app.diagnostics.QueryFormatter;
import app.grid.MessageFormatter;

public final class ItemWithDrawStatus {
    public final long itemId;
    public final long questionId;
    /**
     * May be null, since queryItems keeps a SQL NULL title as null.
     */
    public final String title;
    public final float orderItem;
    public final boolean disabled;
    public final long drawId;
    public final long date;

    public ItemWithDrawStatus(long itemId, long questionId, String title, float orderItem, boolean disabled,
            long drawId, long date) {
        this.itemId = itemId;
        this.questionId = questionId;
        this.title = title;
        this.orderItem = orderItem;
        this.disabled = disabled;
        this.drawId = drawId;
        this.date = date;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ItemWithDrawStatus)) {
            return false;
        }
        ItemWithDrawStatus other = (ItemWithDrawStatus) o;
        if (itemId != other.itemId) {
            return false;
        }
        if (questionId != other.questionId) {
            return false;
        }
        if (!o8_2.c(title, other.title)) {
            return false;
        }
        // Float.compare is used rather than !=, so two NaN orderItem values count as equal, while
        // 0.0f and -0.0f do not.
        if (Float.compare(orderItem, other.orderItem) != 0) {
            return false;
        }
        if (disabled != other.disabled) {
            return false;
        }
        if (drawId != other.drawId) {
            return false;
        }
        return date == other.date;
    }

    @Override
    public final int hashCode() {
        int result = Long.hashCode(itemId) * 31;
        result = MessageFormatter.combineLong(questionId, result, 31);
        result = QueryFormatter.combineString(title, result, 31);
        result = MessageFormatter.combineFloat(orderItem, result, 31);
        result = (result + (disabled ? 1 : 0)) * 31;
        result = MessageFormatter.combineLong(drawId, result, 31);
        // date, the last field, is added without a further multiplication by 31, unlike the fields
        // before it.
        return Long.hashCode(date) + result;
    }

    @Override
    public final String toString() {
        return QueryFormatter.appendAndFinish(new StringBuilder("ItemWithDrawStatus(itemId=").append(itemId)
                .append(", questionId=").append(questionId).append(", title=").append(title)
                .append(", orderItem=").append(orderItem).append(", disabled=").append(disabled)
                .append(", drawId=").append(drawId).append(", date="), date, ")");
    }
}
