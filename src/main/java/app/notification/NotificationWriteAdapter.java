package app.notification;

import p4.d0_2;

/**
 * Prepared-statement writer for the notifications table. Operation 0 deletes by notificationId;
 * any other value updates every column. NotificationDao builds one of each.
 */
public final class NotificationWriteAdapter extends p4.j_2 {
    public final int operation;
    public final NotificationDao dao;

    public NotificationWriteAdapter(NotificationDao dao, d0_2 database, int operation) {
        super(database, 0);
        this.operation = operation;
        this.dao = dao;
    }

    /**
     * Both operations go through bind, which picks the placeholders to fill by operation.
     */
    @Override
    public final void q(u4.h_2 statement, Object obj) {
        switch (this.operation) {
            case 0:
                bind(statement, (Notification) obj);
                return;
            default:
                bind(statement, (Notification) obj);
                return;
        }
    }

    public final void bind(u4.h_2 statement, Notification value) {
        switch (this.operation) {
            case 0:
                // The DELETE has a single placeholder, the key in its WHERE clause.
                statement.I(value.notificationId, 1);
                return;
            default:
                {
                    NotificationDao dao = this.dao;
                    // Positions 1 to 12 follow the SET column order in b(), and position 13 is the
                    // WHERE key. Reordering either side without the other writes values into the
                    // wrong columns.
                    statement.I(value.notificationId, 1);
                    String url = value.url;
                    if (url == null) {
                        statement.B(2);
                    } else {
                        statement.a0(url, 2);
                    }
                    NotificationType notificationType = value.type;
                    if (notificationType == null) {
                        statement.B(3);
                    } else {
                        // Enum columns hold the constant name; the converter throws
                        // IllegalArgumentException for a constant it has no mapping for.
                        statement.a0(NotificationDao.notificationTypeToString(dao, notificationType), 3);
                    }
                    statement.I(value.expiredDate, 4);
                    statement.I(value.date, 5);
                    String campaignId = value.campaignId;
                    if (campaignId == null) {
                        statement.B(6);
                    } else {
                        statement.a0(campaignId, 6);
                    }
                    NotificationChannel notificationChannel = value.source;
                    if (notificationChannel == null) {
                        statement.B(7);
                    } else {
                        statement.a0(NotificationDao.notificationSourceToString(dao, notificationChannel), 7);
                    }
                    String identifier = value.identifier;
                    if (identifier == null) {
                        statement.B(8);
                    } else {
                        statement.a0(identifier, 8);
                    }
                    NotificationState notificationState = value.notificationState;
                    if (notificationState == null) {
                        statement.B(9);
                    } else {
                        statement.a0(NotificationDao.notificationStateToString(dao, notificationState), 9);
                    }
                    String title = value.title;
                    if (title == null) {
                        statement.B(10);
                    } else {
                        statement.a0(title, 10);
                    }
                    String message = value.message;
                    if (message == null) {
                        statement.B(11);
                    } else {
                        statement.a0(message, 11);
                    }
                    // isUrgent is stored as 1 or 0; NotificationQuery reads any non-zero value
                    // back as true.
                    statement.I(value.isUrgent ? 1L : 0L, 12);
                    // The WHERE key is the same notificationId bound at position 1, so the row is
                    // rewritten under its existing key.
                    statement.I(value.notificationId, 13);
                    return;
                }
        }
    }

    @Override
    public final String b() {
        switch (this.operation) {
            case 0:
                return "DELETE FROM `notifications` WHERE `notificationId` = ?";
            default:
                // OR ABORT is SQLite's conflict policy: a constraint violation aborts this
                // statement and undoes its changes.
                return "UPDATE OR ABORT `notifications` SET `notificationId` = ?,`url` = ?,`type` = ?,`expiredDate` = ?,`date` = ?,`campaignId` = ?,`source` = ?,`id` = ?,`notificationState` = ?,`title` = ?,`message` = ?,`isUrgent` = ? WHERE `notificationId` = ?";
        }
    }
}
