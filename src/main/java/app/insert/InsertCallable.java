package app.insert;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;

import app.draws.DrawDao;

/**
 * Inserts one row in a transaction and returns its row id: kind 1 a draw batch, any other kind a
 * draw.
 */
public final class InsertCallable implements Callable<Object> {
    public final DrawDao dao;
    public final int kind;
    public final Object entity;

    public InsertCallable(DrawDao dao, int kind, Object entity) {
        this.dao = dao;
        this.kind = kind;
        this.entity = entity;
    }

    @Override
    public final Object call() {
        RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            long id = kind == 1 ? dao.insertDrawBatch.insertAndReturnId(entity) : dao.insertDraw.insertAndReturnId(entity);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }
}
