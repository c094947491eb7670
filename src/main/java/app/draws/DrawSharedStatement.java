/*
 * Supplies the SQL for Room's reusable shared statements, chosen by mode. Modes 0 and 1 delete one
 * draw or one batch by the id bound to the single placeholder. Mode 2 sets uiRefresh to 1 on every
 * draws row where it is 0, and any other value does the same for drawsbatch; these updates take no
 * arguments.
 */
package app.draws;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

public final class DrawSharedStatement extends SharedSQLiteStatement {
    public final int mode;

    public DrawSharedStatement(RoomDatabase database, int mode) {
        super(database);
        this.mode = mode;
    }

    @Override
    public final String createQuery() {
        switch (mode) {
            case 0:
                return "DELETE from draws WHERE drawId = ?";
            case 1:
                return "DELETE from drawsbatch WHERE drawBatchId = ?";
            case 2:
                return "UPDATE Draws SET uiRefresh = 1 WHERE uiRefresh = 0";
            default:
                return "UPDATE drawsbatch SET uiRefresh = 1 WHERE uiRefresh = 0";
        }
    }
}
