/*
 * Runs a Room query against the DAO's database and maps the rows into objects. Mode 0 returns the
 * first row as a Draw, or null when there is none; any other mode returns every row as an
 * ItemWithDrawStatus in an ArrayList. The query is kept across calls and is released only in
 * finalize, so call() may run it again. Each read closes its cursor in a finally block, so a
 * failure while mapping rows still frees the cursor.
 */
package app.draws;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.util3.ColumnIndexUtil;
import app.util3.CursorUtil;
import app.util3.UuidConverter;

// Mode 0 loads a single draw, other modes load a list of items with their draw status.
public final class DrawQueryCallable implements Callable {
    public final int mode;
    public final DrawDao dao;
    /**
     * Owned by this callable: every call reuses it, and finalize releases it.
     */
    public final RoomSQLiteQuery query;

    public DrawQueryCallable(DrawDao dao, RoomSQLiteQuery query, int mode) {
        this.mode = mode;
        this.dao = dao;
        this.query = query;
    }

    /**
     * Both branches do the same work. The column indexes are looked up by name once, before the
     * loop, and each row becomes one ItemWithDrawStatus in cursor order. The list is sized to
     * cursor.getCount() up front, and an empty result gives an empty list, not null.
     */
    public final ArrayList queryItems() {
        int mode = this.mode;
        RoomSQLiteQuery query = this.query;
        DrawDao dao = this.dao;
        switch (mode) {
            case 1:
                {
                    Cursor cursor = CursorUtil.query(dao.database, query, false);
                    ArrayList list;
                    try {
                        int itemIdIndex = ColumnIndexUtil.columnIndexOf(cursor, "itemId");
                        int questionIdIndex = ColumnIndexUtil.columnIndexOf(cursor, "questionId");
                        int titleIndex = ColumnIndexUtil.columnIndexOf(cursor, "title");
                        int orderItemIndex = ColumnIndexUtil.columnIndexOf(cursor, "orderItem");
                        int disabledIndex = ColumnIndexUtil.columnIndexOf(cursor, "disabled");
                        int drawIdIndex = ColumnIndexUtil.columnIndexOf(cursor, "drawId");
                        int dateIndex = ColumnIndexUtil.columnIndexOf(cursor, "date");
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            long itemId = cursor.getLong(itemIdIndex);
                            long questionId = cursor.getLong(questionIdIndex);
                            // title is the only column checked with isNull, so it is the only
                            // field that can come back as null.
                            String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                            float orderItem = cursor.getFloat(orderItemIndex);
                            // Any non-zero integer counts as disabled, so both 1 and 2 read as
                            // true.
                            boolean disabled = cursor.getInt(disabledIndex) != 0;
                            long drawId = cursor.getLong(drawIdIndex);
                            long date = cursor.getLong(dateIndex);
                            list.add(new ItemWithDrawStatus(itemId, questionId, title, orderItem, disabled, drawId, date));
                        }
                    } finally {
                        cursor.close();
                    }
                    return list;
                }
            default:
                {
                    Cursor cursor = CursorUtil.query(dao.database, query, false);
                    ArrayList list;
                    try {
                        int itemIdIndex = ColumnIndexUtil.columnIndexOf(cursor, "itemId");
                        int questionIdIndex = ColumnIndexUtil.columnIndexOf(cursor, "questionId");
                        int titleIndex = ColumnIndexUtil.columnIndexOf(cursor, "title");
                        int orderItemIndex = ColumnIndexUtil.columnIndexOf(cursor, "orderItem");
                        int disabledIndex = ColumnIndexUtil.columnIndexOf(cursor, "disabled");
                        int drawIdIndex = ColumnIndexUtil.columnIndexOf(cursor, "drawId");
                        int dateIndex = ColumnIndexUtil.columnIndexOf(cursor, "date");
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            long itemId = cursor.getLong(itemIdIndex);
                            long questionId = cursor.getLong(questionIdIndex);
                            String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                            float orderItem = cursor.getFloat(orderItemIndex);
                            boolean disabled = cursor.getInt(disabledIndex) != 0;
                            long drawId = cursor.getLong(drawIdIndex);
                            long date = cursor.getLong(dateIndex);
                            list.add(new ItemWithDrawStatus(itemId, questionId, title, orderItem, disabled, drawId, date));
                        }
                    } finally {
                        cursor.close();
                    }
                    return list;
                }
        }
    }

    @Override
    public final Object call() {
        // Mode 0 reads at most one row. When moveToFirst returns false on an empty result, result
        // stays null, so callers get null for a missing draw; any rows after the first are
        // ignored.
        switch (mode) {
            case 0:
                {
                    RoomDatabase database = dao.database;
                    RoomSQLiteQuery query = this.query;
                    Cursor cursor = CursorUtil.query(database, query, false);
                    Object result;
                    try {
                        int drawIdIndex = ColumnIndexUtil.columnIndexOf(cursor, "drawId");
                        int itemIdIndex = ColumnIndexUtil.columnIndexOf(cursor, "itemId");
                        int drawBatchIdIndex = ColumnIndexUtil.columnIndexOf(cursor, "drawBatchId");
                        int dateIndex = ColumnIndexUtil.columnIndexOf(cursor, "date");
                        int uuidIndex = ColumnIndexUtil.columnIndexOf(cursor, "uuid");
                        int uiRefreshIndex = ColumnIndexUtil.columnIndexOf(cursor, "uiRefresh");
                        boolean moveToFirst = cursor.moveToFirst();
                        // uuid stays null when the column is SQL NULL, matching how the adapters
                        // write a null UUID; otherwise UuidConverter turns the blob back into a
                        // UUID.
                        UUID uuid = null;
                        result = null;
                        if (moveToFirst) {
                            long drawId = cursor.getLong(drawIdIndex);
                            long itemId = cursor.getLong(itemIdIndex);
                            long drawBatchId = cursor.getLong(drawBatchIdIndex);
                            long date = cursor.getLong(dateIndex);
                            if (!cursor.isNull(uuidIndex)) {
                                uuid = UuidConverter.bytesToUuid(cursor.getBlob(uuidIndex));
                            }
                            // uiRefresh is stored as an integer, and any non-zero value reads back
                            // as true.
                            boolean uiRefresh = cursor.getInt(uiRefreshIndex) != 0;
                            result = new Draw(drawId, itemId, drawBatchId, date, uuid, uiRefresh);
                        }
                    } finally {
                        cursor.close();
                    }
                    return result;
                }
            case 1:
                return queryItems();
            default:
                return queryItems();
        }
    }

    @Override
    public final void finalize() {
        int mode = this.mode;
        RoomSQLiteQuery query = this.query;
        switch (mode) {
            case 0:
                query.release();
                return;
            case 1:
                query.release();
                return;
            default:
                query.release();
                return;
        }
    }
}
