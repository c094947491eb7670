package app.notification;

import fi.x_2;

import java.util.concurrent.Callable;

/**
 * Runs one write on the DAO. Kind 0 inserts and returns the new row id, kind 1 deletes, and any
 * other kind updates.
 */
public final class NotificationWriteTask implements Callable<Object> {
    public final int kind;
    public final NotificationDao dao;
    public final Notification notification;

    public NotificationWriteTask(NotificationDao dao, Notification notification, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.notification = notification;
    }

    public final x_2 writeNotification() {
        x_2 unit = x_2.a;
        NotificationDao dao = this.dao;
        switch (this.kind) {
            case 1:
                {
                    // j() sits in finally, so it runs even when the write throws. m() is reached
                    // only after the write returns.
                    dao.__db.c();
                    try {
                        dao.deleteAdapter.r(this.notification);
                        dao.__db.m();
                    } finally {
                        dao.__db.j();
                    }
                    return unit;
                }
            default:
                {
                    dao.__db.c();
                    try {
                        dao.updateAdapter.r(this.notification);
                        dao.__db.m();
                    } finally {
                        dao.__db.j();
                    }
                    return unit;
                }
        }
    }

    @Override
    public Object call() {
        x_2 unit = x_2.a;
        switch (this.kind) {
            case 0:
                {
                    NotificationDao dao = this.dao;
                    dao.__db.c();
                    try {
                        long rowId = dao.insertionAdapter.t(this.notification);
                        dao.__db.m();
                        // The finally block still runs before rowId reaches the caller.
                        return rowId;
                    } finally {
                        dao.__db.j();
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
