/*
 * Room adapter that deletes or updates a Notification row keyed by notificationId, with operation
 * choosing which: 0 deletes, and any other value updates every column. createQuery supplies the
 * SQL and the typed bind fills its placeholders, so the two must agree on placeholder numbers.
 * Enum fields are turned into text through the NotificationDao converters.
 */
package app.notification;

import androidx.room.RoomDatabase;

public final class NotificationWriteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public final int operation;
    public final NotificationDao dao;

    public NotificationWriteAdapter(NotificationDao dao, RoomDatabase database, int operation) {
        super(database);
        this.operation = operation;
        this.dao = dao;
    }

    /**
     * Room calls this with the entity. Both branches only cast and forward, leaving the
     * delete-or-update choice to the typed bind; an argument that is not a Notification throws
     * ClassCastException.
     */
    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        switch (this.operation) {
            case 0:
                bind(statement, (Notification) obj);
                return;
            default:
                bind(statement, (Notification) obj);
                return;
        }
    }

    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Notification value) {
        switch (this.operation) {
            case 0:
                // The delete statement has one placeholder, the key.
                statement.bindLong(1, value.notificationId);
                return;
            default:
                {
                    NotificationDao dao = this.dao;
                    // Placeholders 1 to 12 follow the SET column order; nullable fields bind NULL
                    // explicitly instead of passing null to bindString.
                    statement.bindLong(1, value.notificationId);
                    String url = value.url;
                    if (url == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindString(2, url);
                    }
                    NotificationType notificationType = value.type;
                    if (notificationType == null) {
                        statement.bindNull(3);
                    } else {
                        // The converter is only called with a non-null value, so its own null
                        // branch is not reached from here.
                        statement.bindString(3, NotificationDao.notificationTypeToString(dao, notificationType));
                    }
                    statement.bindLong(4, value.expiredDate);
                    statement.bindLong(5, value.date);
                    String campaignId = value.campaignId;
                    if (campaignId == null) {
                        statement.bindNull(6);
                    } else {
                        statement.bindString(6, campaignId);
                    }
                    NotificationChannel notificationChannel = value.source;
                    if (notificationChannel == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindString(7, NotificationDao.notificationSourceToString(dao, notificationChannel));
                    }
                    String identifier = value.identifier;
                    if (identifier == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindString(8, identifier);
                    }
                    NotificationState notificationState = value.notificationState;
                    if (notificationState == null) {
                        statement.bindNull(9);
                    } else {
                        statement.bindString(9, NotificationDao.notificationStateToString(dao, notificationState));
                    }
                    String title = value.title;
                    if (title == null) {
                        statement.bindNull(10);
                    } else {
                        statement.bindString(10, title);
                    }
                    String message = value.message;
                    if (message == null) {
                        statement.bindNull(11);
                    } else {
                        statement.bindString(11, message);
                    }
                    // The boolean is stored as 1 or 0.
                    statement.bindLong(12, value.isUrgent ? 1L : 0L);
                    // Placeholder 13 is the WHERE key. It gets the same notificationId as the SET
                    // key, so the update rewrites the row matched by that key and cannot move it
                    // to a new key.
                    statement.bindLong(13, value.notificationId);
                    return;
                }
        }
    }

    @Override
    public final String createQuery() {
        switch (this.operation) {
            case 0:
                return "DELETE FROM `notifications` WHERE `notificationId` = ?";
            default:
                // On a constraint conflict, OR ABORT makes SQLite undo this statement's change and
                // raise an error. The resulting exception skips setTransactionSuccessful in
                // NotificationWriteTask, so its transaction rolls back.
                return "UPDATE OR ABORT `notifications` SET `notificationId` = ?,`url` = ?,`type` = ?,`expiredDate` = ?,`date` = ?,`campaignId` = ?,`source` = ?,`id` = ?,`notificationState` = ?,`title` = ?,`message` = ?,`isUrgent` = ? WHERE `notificationId` = ?";
        }
    }
}
