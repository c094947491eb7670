/*
 * Callable that writes one Notification in its own transaction: kind 0 inserts and returns the new
 * row id, 1 deletes by key, and any other value updates the row. Each branch marks the transaction
 * successful only after the adapter call returns, so an exception ends it with a rollback.
 */
package app.notification;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class NotificationWriteTask implements Callable<Object> {
    public final int kind;
    public final NotificationDao dao;
    public final Notification notification;

    public NotificationWriteTask(NotificationDao dao, Notification notification, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.notification = notification;
    }

    public final Unit writeNotification() {
        Unit unit = Unit.INSTANCE;
        NotificationDao dao = this.dao;
        // Only kind 1 is checked here; every other value, including 0, runs the update path.
        switch (this.kind) {
            case 1:
                {
                    dao.__db.beginTransaction();
                    try {
                        dao.deleteAdapter.handle(this.notification);
                        dao.__db.setTransactionSuccessful();
                    } finally {
                        dao.__db.endTransaction();
                    }
                    return unit;
                }
            default:
                {
                    dao.__db.beginTransaction();
                    try {
                        dao.updateAdapter.handle(this.notification);
                        dao.__db.setTransactionSuccessful();
                    } finally {
                        dao.__db.endTransaction();
                    }
                    return unit;
                }
        }
    }

    @Override
    public Object call() {
        // Delete and update return Kotlin's Unit; only the insert returns a value.
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                {
                    NotificationDao dao = this.dao;
                    dao.__db.beginTransaction();
                    try {
                        // Returned inside try so that finally still ends the transaction; the id
                        // is boxed to Long as the Callable result.
                        long rowId = dao.insertionAdapter.insertAndReturnId(this.notification);
                        dao.__db.setTransactionSuccessful();
                        return rowId;
                    } finally {
                        dao.__db.endTransaction();
                    }
                }
            case 1:
                writeNotification();
                return unit;
            default:
                writeNotification();
                return unit;
        }
    }
}
