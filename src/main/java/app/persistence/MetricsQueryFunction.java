/*
 * Reads the last metrics upload time from the database and pairs it with the stored timestamp in a
 * GlobalLogState. Applied with opType 0 to an SQLiteDatabase, it runs the query and hands the
 * cursor to LogStore.withCursor together with a second instance of itself using opType 1. That
 * second instance reads column 0 of the first row.
 */
package app.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.events.GlobalLogState;

public final class MetricsQueryFunction implements SqlFunction {
    public final int opType;

    public final long timestamp;

    public MetricsQueryFunction(long timestamp, int opType) {
        this.opType = opType;
        this.timestamp = timestamp;
    }

    @Override
    public final Object apply(Object input) {
        switch (this.opType) {
            case 0:
                return (GlobalLogState)
                        LogStore.withCursor(
                                ((SQLiteDatabase) input)
                                        .rawQuery(
                                                "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                                                new String[0]),
                                new MetricsQueryFunction(timestamp, 1));

            default:
                Cursor cursor = (Cursor) input;
                cursor.moveToNext();
                long lastUploadMs = cursor.getLong(0);
                // The stored upload time comes first and the caller's timestamp second: a stored
                // 1000 with timestamp 5000 gives GlobalLogState(1000, 5000).
                return new GlobalLogState(lastUploadMs, timestamp);
        }
    }
}
