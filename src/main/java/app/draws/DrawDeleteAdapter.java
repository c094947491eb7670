package app.draws;

import java.util.UUID;

import persistence.EntityAdapter;
import persistence.RoomDatabase;

import app.util3.UuidConverter;

import sqlite.SqlStatement;

// Mode 0 deletes a draw, any other mode updates a draw.
public final class DrawDeleteAdapter extends EntityAdapter {
    public final int mode;

    public DrawDeleteAdapter(RoomDatabase database, int mode) {
        super(database, 0);
        this.mode = mode;
    }

    @Override
    public final String b() {
        switch (mode) {
            case 0:
                return "DELETE FROM `draws` WHERE `drawId` = ?";
            default:
                // drawId is bound twice: as the new value at index 1 and in the WHERE at index 7.
                // Both come from the same field, so an update never changes a row's id. OR ABORT
                // fails the statement on a constraint conflict.
                return "UPDATE OR ABORT `draws` SET `drawId` = ?,`itemId` = ?,`drawBatchId` = ?,`date` = ?,`uuid` = ?,`uiRefresh` = ? WHERE `drawId` = ?";
        }
    }

    @Override
    public final void bind(SqlStatement stmt, Object entity) {
        switch (mode) {
            case 0:
                bindDraw(stmt, (Draw) entity);
                return;
            default:
                bindDraw(stmt, (Draw) entity);
                return;
        }
    }

    public final void bindDraw(SqlStatement stmt, Draw draw) {
        switch (mode) {
            case 0:
                // A delete binds only the key; the other fields of the Draw are ignored.
                stmt.bindLong(draw.drawId, 1);
                return;
            default:
                {
                    stmt.bindLong(draw.drawId, 1);
                    stmt.bindLong(draw.itemId, 2);
                    stmt.bindLong(draw.drawBatchId, 3);
                    stmt.bindLong(draw.date, 4);
                    UUID uuid = draw.uuid;
                    if (uuid == null) {
                        stmt.bindNull(5);
                    } else {
                        stmt.bindBlob(5, UuidConverter.uuidToBytes(uuid));
                    }
                    stmt.bindLong((long) (draw.uiRefresh ? 1 : 0), 6);
                    // Index 7 is the WHERE placeholder, the row to update.
                    stmt.bindLong(draw.drawId, 7);
                    return;
                }
        }
    }
}
