/*
 * Three database actions for a LogStore, chosen by opType. Type 0, applied to an SQLiteDatabase,
 * clears log_event_dropped and stamps global_log_event_state with the owner clock's current time,
 * so dropped-event counts restart from that moment. Types 1 and 2 walk a cursor whose column 0 is
 * a count and column 1 a source. Each row is reported to owner.onEventDropped, with
 * MESSAGE_TOO_OLD for type 1 and MAX_RETRIES_REACHED for any other value.
 */
package app.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.events.EventDropReason;
import app.metrics.DroppedEvent;
import app.time.WallClock;

public final class SqlStatementFunction implements SqlFunction {
    public final int opType;

    public final LogStore owner;

    public SqlStatementFunction(LogStore owner, int opType) {
        this.opType = opType;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object input) {
        switch (this.opType) {
            case 0:
                SQLiteDatabase database = (SQLiteDatabase) input;
                // getClass serves only as a null check on owner before it is used.
                owner.getClass();
                // The delete runs before the update, and each statement executes at once; no
                // transaction is opened here.
                database.compileStatement("DELETE FROM log_event_dropped").execute();
                database
                        .compileStatement(
                                "UPDATE global_log_event_state SET last_metrics_upload_ms=" + ((WallClock) owner.clock).now())
                        .execute();
                return null;

            case 1:
                Cursor cursor = (Cursor) input;
                owner.getClass();
                // Each row yields one DroppedEvent, so an empty cursor reports nothing.
                while (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    String source = cursor.getString(1);
                    EventDropReason reason = EventDropReason.MESSAGE_TOO_OLD;
                    owner.onEventDropped(new DroppedEvent(count, source, reason));
                }
                return null;
            default:
                Cursor retryCursor = (Cursor) input;
                owner.getClass();
                while (retryCursor.moveToNext()) {
                    int retryCount = retryCursor.getInt(0);
                    String retrySource = retryCursor.getString(1);
                    EventDropReason retryReason = EventDropReason.MAX_RETRIES_REACHED;
                    owner.onEventDropped(new DroppedEvent(retryCount, retrySource, retryReason));
                }
                return null;
        }
    }
}
