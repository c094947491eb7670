/*
 * Callable that runs one prepared Room query against the dao's database and maps the result, with
 * kind choosing the shape. Kind 0 builds a list holding every row as a Notification, 1 returns the
 * first row or null, and any other kind returns the integer in the first column of the first row.
 * The statement is kept across calls and released only in finalize, so the same task can be called
 * more than once. Enum columns go through the NotificationDao parsers, so unknown text in the
 * table makes call throw.
 */
package app.notification;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

import app.util3.f_2;
import app.util3.y_2;

public final class NotificationQuery implements Callable<Object> {
    /**
     * 0 = list, 1 = single row, any other value = integer from the first column.
     */
    public final int kind;
    public final RoomSQLiteQuery statement;
    public final NotificationDao dao;

    public NotificationQuery(NotificationDao dao, RoomSQLiteQuery statement, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Object call() {
        switch (this.kind) {
            case 0:
                {
                    // The cursor is closed in finally, so it is released whether mapping finishes
                    // or a parser throws midway.
                    Cursor cursor = y_2.q(this.dao.__db, this.statement, false);
                    try {
                        int notificationIdIndex = f_2.o(cursor, "notificationId");
                        int urlIndex = f_2.o(cursor, "url");
                        int typeIndex = f_2.o(cursor, "type");
                        int expiredDateIndex = f_2.o(cursor, "expiredDate");
                        int dateIndex = f_2.o(cursor, "date");
                        int campaignIdIndex = f_2.o(cursor, "campaignId");
                        int sourceIndex = f_2.o(cursor, "source");
                        int identifierIndex = f_2.o(cursor, "id");
                        int notificationStateIndex = f_2.o(cursor, "notificationState");
                        int titleIndex = f_2.o(cursor, "title");
                        int messageIndex = f_2.o(cursor, "message");
                        int isUrgentIndex = f_2.o(cursor, "isUrgent");
                        // Capacity is taken from the row count so the list does not grow while
                        // filling; an empty result gives an empty list, not null.
                        ArrayList arrayList = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            long notificationId = cursor.getLong(notificationIdIndex);
                            String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
                            // Enum columns skip the isNull check and pass getString's result
                            // straight to the parsers, which map a null string to null and throw
                            // on unrecognised text.
                            NotificationType notificationType = NotificationDao.toNotificationType(cursor.getString(typeIndex));
                            long expiredDate = cursor.getLong(expiredDateIndex);
                            long date = cursor.getLong(dateIndex);
                            String campaignId = cursor.isNull(campaignIdIndex) ? null : cursor.getString(campaignIdIndex);
                            NotificationChannel notificationSource = NotificationDao.toNotificationSource(cursor.getString(sourceIndex));
                            String identifier = cursor.isNull(identifierIndex) ? null : cursor.getString(identifierIndex);
                            NotificationState notificationState = NotificationDao.toNotificationState(cursor.getString(notificationStateIndex));
                            String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                            String message = cursor.isNull(messageIndex) ? null : cursor.getString(messageIndex);
                            // Any nonzero stored value counts as urgent; only 0 gives false,
                            // matching the 1 or 0 the write adapter binds.
                            boolean isUrgent = true;
                            if (cursor.getInt(isUrgentIndex) == 0) {
                                isUrgent = false;
                            }
                            // Each row becomes a new Notification through the full constructor, so
                            // the values must be passed in that constructor's parameter order.
                            arrayList.add(new Notification(notificationId, url, notificationType, expiredDate, date, campaignId, notificationSource, identifier, notificationState, title, message, isUrgent));
                        }
                        return arrayList;
                    } finally {
                        cursor.close();
                    }
                }
            case 1:
                {
                    Cursor cursor = y_2.q(this.dao.__db, this.statement, false);
                    try {
                        int notificationIdIndex = f_2.o(cursor, "notificationId");
                        int urlIndex = f_2.o(cursor, "url");
                        int typeIndex = f_2.o(cursor, "type");
                        int expiredDateIndex = f_2.o(cursor, "expiredDate");
                        int dateIndex = f_2.o(cursor, "date");
                        int campaignIdIndex = f_2.o(cursor, "campaignId");
                        int sourceIndex = f_2.o(cursor, "source");
                        int identifierIndex = f_2.o(cursor, "id");
                        int notificationStateIndex = f_2.o(cursor, "notificationState");
                        int titleIndex = f_2.o(cursor, "title");
                        int messageIndex = f_2.o(cursor, "message");
                        int isUrgentIndex = f_2.o(cursor, "isUrgent");
                        Notification notification = null;
                        // Only the first row is read even if the query returns more; with no rows
                        // the method returns null.
                        if (cursor.moveToFirst()) {
                            long notificationId = cursor.getLong(notificationIdIndex);
                            String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
                            NotificationType notificationType = NotificationDao.toNotificationType(cursor.getString(typeIndex));
                            long expiredDate = cursor.getLong(expiredDateIndex);
                            long date = cursor.getLong(dateIndex);
                            String campaignId = cursor.isNull(campaignIdIndex) ? null : cursor.getString(campaignIdIndex);
                            NotificationChannel notificationSource = NotificationDao.toNotificationSource(cursor.getString(sourceIndex));
                            String identifier = cursor.isNull(identifierIndex) ? null : cursor.getString(identifierIndex);
                            NotificationState notificationState = NotificationDao.toNotificationState(cursor.getString(notificationStateIndex));
                            String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                            String message = cursor.isNull(messageIndex) ? null : cursor.getString(messageIndex);
                            boolean isUrgent = cursor.getInt(isUrgentIndex) != 0;
                            notification = new Notification(notificationId, url, notificationType, expiredDate, date, campaignId, notificationSource, identifier, notificationState, title, message, isUrgent);
                        }
                        return notification;
                    } finally {
                        cursor.close();
                    }
                }
            default:
                {
                    Cursor cursor = y_2.q(this.dao.__db, this.statement, false);
                    try {
                        // Defaults to 0 when the cursor has no rows, so callers get a number
                        // rather than null; the value comes from column 0 whatever that column is
                        // named.
                        Integer count = Integer.valueOf(0);
                        if (cursor.moveToFirst()) {
                            count = Integer.valueOf(cursor.getInt(0));
                        }
                        return count;
                    } finally {
                        cursor.close();
                    }
                }
        }
    }

    @Override
    public final void finalize() {
        // Every kind releases the statement; because call never does, the statement stays usable
        // until the task is garbage-collected and finalized.
        switch (this.kind) {
            case 0:
                this.statement.release();
                return;
            case 1:
                this.statement.release();
                return;
            default:
                this.statement.release();
                return;
        }
    }
}
