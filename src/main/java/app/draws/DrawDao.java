/*
 * Holds the Room database and builds, once per DAO, the insert adapters and shared statements that
 * the callables in this package use. Objects of the same class are told apart only by their mode
 * number. deleteDrawById and deleteDrawBatchById serve DeleteByIdCallable, and the two mark
 * statements serve MarkRefreshedCallable.
 */
package app.draws;

import androidx.room.RoomDatabase;

public final class DrawDao {
    public final RoomDatabase database;
    public final DrawInsertAdapter insertDraw;
    public final DrawInsertAdapter insertDrawBatch;
    public final DrawSharedStatement deleteDrawById;
    public final DrawSharedStatement deleteDrawBatchById;
    public final DrawSharedStatement markDrawsRefreshed;
    public final DrawSharedStatement markDrawBatchesRefreshed;

    public DrawDao(RoomDatabase database) {
        this.database = database;
        insertDraw = new DrawInsertAdapter(database, 0);
        insertDrawBatch = new DrawInsertAdapter(database, 1);
        new DrawDeleteAdapter(database, 0);
        new DrawDeleteAdapter(database, 1);
        deleteDrawById = new DrawSharedStatement(database, 0);
        deleteDrawBatchById = new DrawSharedStatement(database, 1);
        markDrawsRefreshed = new DrawSharedStatement(database, 2);
        markDrawBatchesRefreshed = new DrawSharedStatement(database, 3);
    }
}
