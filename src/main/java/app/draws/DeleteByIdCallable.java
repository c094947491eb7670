/*
 * Runs one of the DAO's shared DELETE statements for a single id inside a Room transaction and
 * returns Unit, so it can be handed to anything that runs a Callable. The constructor fixes the
 * DAO, the id and the mode. call() forwards to execute(), which uses deleteDrawById for mode 0 and
 * deleteDrawBatchById for any other mode. Each run acquires the shared statement, binds the id,
 * executes it, and releases the statement only after the transaction has ended.
 */
package app.draws;

import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

// Mode 0 deletes a draw by id, any other mode deletes a draw batch by id.
public final class DeleteByIdCallable implements Callable {
    public final int mode;
    public final DrawDao dao;
    public final long id;

    public DeleteByIdCallable(DrawDao dao, long id, int mode) {
        this.mode = mode;
        this.dao = dao;
        this.id = id;
    }

    /**
     * Returns Unit.INSTANCE whatever the number of rows removed, because the count from
     * executeUpdateDelete is discarded; an id with no matching row is therefore not an error.
     */
    public final Unit execute() {
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        long id = this.id;
        DrawDao dao = this.dao;
        switch (mode) {
            case 0:
                {
                    SharedSQLiteStatement sharedStatement = dao.deleteDrawById;
                    SupportSQLiteStatement stmt = sharedStatement.acquire();
                    // 1 is the only placeholder in the DELETE.
                    stmt.bindLong(1, id);
                    RoomDatabase database = dao.database;
                    // setTransactionSuccessful is reached only if the delete did not throw, and
                    // endTransaction in the finally block then commits or rolls back. The
                    // statement is released after that, so the shared instance is freed for the
                    // next caller even on failure.
                    database.beginTransaction();
                    try {
                        stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                        sharedStatement.release(stmt);
                    }
                    return unit;
                }
            default:
                {
                    SharedSQLiteStatement sharedStatement = dao.deleteDrawBatchById;
                    SupportSQLiteStatement stmt = sharedStatement.acquire();
                    stmt.bindLong(1, id);
                    RoomDatabase database = dao.database;
                    database.beginTransaction();
                    try {
                        stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                        sharedStatement.release(stmt);
                    }
                    return unit;
                }
        }
    }

    @Override
    public final Object call() {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                {
                    execute();
                    return unit;
                }
            default:
                {
                    execute();
                    return unit;
                }
        }
    }
}
