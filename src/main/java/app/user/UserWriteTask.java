package app.user;

import fi.x_2;

import java.util.concurrent.Callable;

import p4.d0_2;

/** Inserts the user (kind 0) or updates it (any other kind) inside a transaction. */
public final class UserWriteTask implements Callable {
    /**
     * 0 inserts through dao.insertAdapter. Any other value updates through
     * dao.deleteUpdateAdapter.
     */
    public final int kind;
    public final UserDao dao;
    public final User user;

    public UserWriteTask(UserDao dao, User user, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.user = user;
    }

    @Override
    public final Object call() {
        int kind = this.kind;
        User user = this.user;
        UserDao dao = this.dao;
        switch (kind) {
            case 0:
                d0_2 database = dao.database;
                // j() sits in finally, so it runs whether the write returns or throws. m() is
                // reached only when the write did not throw.
                database.c();
                try {
                    long userId = dao.insertAdapter.t(user);
                    database.m();
                    // The value from insertAdapter.t, returned as the task result.
                    return userId;
                } finally {
                    database.j();
                }
            default:
                d0_2 database2 = dao.database;
                database2.c();
                try {
                    dao.deleteUpdateAdapter.r(user);
                    database2.m();
                    // Updates return x_2.a, not a count of changed rows.
                    return x_2.a;
                } finally {
                    database2.j();
                }
        }
    }
}
