/*
 * Room deletion-or-update adapter for Draw entities. createQuery supplies the SQL for the mode and
 * bind fills its placeholders from a Draw, so both must agree on the count and order of the
 * placeholders.
 */
package app.draws;

import java.util.UUID;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import app.util3.UuidConverter;

import androidx.sqlite.db.SupportSQLiteStatement;

// Mode 0 deletes a draw, any other mode updates a draw.
public final class DrawDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public final int mode;

    public DrawDeleteAdapter(RoomDatabase database, int mode) {
        super(database);
        this.mode = mode;
    }

    @Override
    public final String createQuery() {
        switch (mode) {
            case 0:
                return "DELETE FROM `draws` WHERE `drawId` = ?";
            default:
                return "UPDATE OR ABORT `draws` SET `drawId` = ?,`itemId` = ?,`drawBatchId` = ?,`date` = ?,`uuid` = ?,`uiRefresh` = ? WHERE `drawId` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object entity) {
        switch (mode) {
            case 0:
                bindDraw(stmt, (Draw) entity);
                return;
            default:
                bindDraw(stmt, (Draw) entity);
                return;
        }
    }

    /**
     * Mode 0 binds only the key for the DELETE. The update binds the six columns in SET order,
     * then binds drawId again at index 7 for the WHERE clause, so the row is matched on its
     * current id. A null UUID is stored as SQL NULL and any other UUID as the blob from
     * UuidConverter; uiRefresh is stored as 1 or 0.
     */
    public final void bindDraw(SupportSQLiteStatement stmt, Draw draw) {
        switch (mode) {
            case 0:
                stmt.bindLong(1, draw.drawId);
                return;
            default:
                {
                    stmt.bindLong(1, draw.drawId);
                    stmt.bindLong(2, draw.itemId);
                    stmt.bindLong(3, draw.drawBatchId);
                    stmt.bindLong(4, draw.date);
                    UUID uuid = draw.uuid;
                    if (uuid == null) {
                        stmt.bindNull(5);
                    } else {
                        stmt.bindBlob(5, UuidConverter.uuidToBytes(uuid));
                    }
                    stmt.bindLong(6, (long) (draw.uiRefresh ? 1 : 0));
                    stmt.bindLong(7, draw.drawId);
                    return;
                }
        }
    }
}
