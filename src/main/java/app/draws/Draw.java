/*
 * Immutable value holding one draw row: its id, the item and batch it belongs to, a millisecond
 * timestamp, a UUID and a uiRefresh flag. It has field-by-field equality, a hash over the same six
 * fields and a readable toString. DrawInsertAdapter and DrawDeleteAdapter read these fields to
 * bind statements, and DrawQueryCallable builds one from a cursor row.
 */
package app.draws;

import com.google.android.gms.internal.ads.o8_2;

import java.util.UUID;

import app.grid.MessageFormatter;

public final class Draw {
    public final long drawId;
    public final long itemId;
    public final long drawBatchId;
    public final long date;
    public final UUID uuid;
    public final boolean uiRefresh;

    public Draw(long drawId, long itemId, long drawBatchId, long date, UUID uuid, boolean uiRefresh) {
        this.drawId = drawId;
        this.itemId = itemId;
        this.drawBatchId = drawBatchId;
        this.date = date;
        this.uuid = uuid;
        this.uiRefresh = uiRefresh;
    }

    // Default-arguments constructor: each set bit in defaultsMask selects the default value of a field.
    public Draw(long itemId, long drawBatchId, long date, UUID uuid, int defaultsMask) {
        this(0L,
                (defaultsMask & 2) != 0 ? 0L : itemId,
                (defaultsMask & 4) != 0 ? 0L : drawBatchId,
                (defaultsMask & 8) != 0 ? System.currentTimeMillis() : date,
                (defaultsMask & 0x10) != 0 ? UUID.randomUUID() : uuid,
                (defaultsMask & 0x20) != 0);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Draw)) {
            return false;
        }
        Draw other = (Draw) o;
        if (drawId != other.drawId) {
            return false;
        }
        if (itemId != other.itemId) {
            return false;
        }
        if (drawBatchId != other.drawBatchId) {
            return false;
        }
        if (date != other.date) {
            return false;
        }
        if (!o8_2.c(uuid, other.uuid)) {
            return false;
        }
        return uiRefresh == other.uiRefresh;
    }

    @Override
    public final int hashCode() {
        int result = Long.hashCode(drawId) * 31;
        result = MessageFormatter.combineLong(itemId, result, 31);
        result = MessageFormatter.combineLong(drawBatchId, result, 31);
        result = MessageFormatter.combineLong(date, result, 31);
        result = (uuid.hashCode() + result) * 31;
        return result + (uiRefresh ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "Draw(drawId=" + drawId + ", itemId=" + itemId + ", drawBatchId=" + drawBatchId + ", date=" + date
                + ", uuid=" + uuid + ", uiRefresh=" + uiRefresh + ")";
    }
}
