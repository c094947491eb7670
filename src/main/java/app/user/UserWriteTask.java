/*
 * Runs one write on the users table inside its own transaction. The kind decides which: an insert
 * through the dao's insert adapter, or an update through its update adapter. UserRepository builds
 * the task and calls it either directly or through Room's coroutine executor.
 */
package app.user;

import kotlin.Unit;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;

/** Inserts the user (kind 0) or updates it (any other kind) inside a transaction. */
public final class UserWriteTask implements Callable {
    public final int kind;
    public final UserDao dao;
    public final User2 user;

    public UserWriteTask(UserDao dao, User2 user, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.user = user;
    }

    @Override
    public final Object call() {
        int kind = this.kind;
        User2 user = this.user;
        UserDao dao = this.dao;
        switch (kind) {
            case 0:
                RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    // Returned boxed as a Long, which insertUserAndGet casts back for its
                    // read-back.
                    long userId = dao.insertAdapter.insertAndReturnId(user);
                    // The transaction is marked successful only after the write returns. If the
                    // write throws, endTransaction rolls it back.
                    database.setTransactionSuccessful();
                    return userId;
                } finally {
                    database.endTransaction();
                }
            default:
                RoomDatabase database2 = dao.database;
                database2.beginTransaction();
                try {
                    // A user whose id matches no row changes nothing and raises no error here.
                    dao.deleteUpdateAdapter.handle(user);
                    database2.setTransactionSuccessful();
                    // Updates return Unit.INSTANCE, not a count of changed rows.
                    return Unit.INSTANCE;
                } finally {
                    database2.endTransaction();
                }
        }
    }
}
