/*
 * Immutable value holding one draw batch row: its id, the question it belongs to, a timestamp, a
 * fair flag, a UUID and a uiRefresh flag. It has equality over all six fields, a hash built from
 * the same fields and a toString that lists them. DrawInsertAdapter binds these fields, in this
 * order, into the drawsbatch INSERT.
 */
package app.draws;

import com.google.android.gms.internal.ads.o8_2;

import java.util.UUID;

import app.grid.MessageFormatter;

public final class DrawBatch {
    public final long drawBatchId;
    public final long questionId;
    public final long date;
    public final boolean fair;
    public final UUID uuid;
    public final boolean uiRefresh;

    public DrawBatch(long drawBatchId, long questionId, long date, boolean fair, UUID uuid, boolean uiRefresh) {
        this.drawBatchId = drawBatchId;
        this.questionId = questionId;
        this.date = date;
        this.fair = fair;
        this.uuid = uuid;
        this.uiRefresh = uiRefresh;
    }

    // Default-arguments constructor: each set bit in defaultsMask selects the default value of a field.
    public DrawBatch(long questionId, long date, boolean fair, UUID uuid, boolean uiRefresh, int defaultsMask) {
        this(0L,
                (defaultsMask & 2) != 0 ? 0L : questionId,
                (defaultsMask & 4) != 0 ? System.currentTimeMillis() : date,
                (defaultsMask & 8) != 0 ? true : fair,
                (defaultsMask & 0x10) != 0 ? UUID.randomUUID() : uuid,
                (defaultsMask & 0x20) != 0 ? true : uiRefresh);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DrawBatch)) {
            return false;
        }
        DrawBatch other = (DrawBatch) o;
        if (drawBatchId != other.drawBatchId) {
            return false;
        }
        if (questionId != other.questionId) {
            return false;
        }
        if (date != other.date) {
            return false;
        }
        if (fair != other.fair) {
            return false;
        }
        if (!o8_2.c(uuid, other.uuid)) {
            return false;
        }
        return uiRefresh == other.uiRefresh;
    }

    @Override
    public final int hashCode() {
        int result = Long.hashCode(drawBatchId) * 31;
        result = MessageFormatter.combineLong(questionId, result, 31);
        result = MessageFormatter.combineLong(date, result, 31);
        result = (result + (fair ? 1 : 0)) * 31;
        result = (uuid.hashCode() + result) * 31;
        return result + (uiRefresh ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "DrawBatch(drawBatchId=" + drawBatchId + ", questionId=" + questionId + ", date=" + date + ", fair="
                + fair + ", uuid=" + uuid + ", uiRefresh=" + uiRefresh + ")";
    }
}
