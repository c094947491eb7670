/*
 * Flags every draw, or every draw batch, whose uiRefresh is 0 by running one of the DAO's two
 * shared UPDATE statements inside a Room transaction, and returns Unit so it fits a Callable.
 * call() forwards to execute(), which uses markDrawsRefreshed for mode 0 and
 * markDrawBatchesRefreshed for any other mode. Running it again changes nothing until some row is
 * written with uiRefresh 0 again.
 */
package app.draws;

import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

// Mode 0 marks draws as refreshed, any other mode marks draw batches as refreshed.
public final class MarkRefreshedCallable implements Callable {
    public final int mode;
    public final DrawDao dao;

    public MarkRefreshedCallable(DrawDao dao, int mode) {
        this.mode = mode;
        this.dao = dao;
    }

    public final Unit execute() {
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        DrawDao dao = this.dao;
        switch (mode) {
            case 0:
                {
                    SharedSQLiteStatement sharedStatement = dao.markDrawsRefreshed;
                    // No value is bound because these UPDATE statements have no placeholder. The
                    // statement is released only after endTransaction, in the finally block, so
                    // the shared statement is freed for reuse even when the update throws.
                    SupportSQLiteStatement stmt = sharedStatement.acquire();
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
            default:
                {
                    SharedSQLiteStatement sharedStatement = dao.markDrawBatchesRefreshed;
                    SupportSQLiteStatement stmt = sharedStatement.acquire();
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
