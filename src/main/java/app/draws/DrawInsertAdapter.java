package app.draws;

import java.util.UUID;

import persistence.EntityAdapter;
import persistence.RoomDatabase;

import app.util3.UuidConverter;

import sqlite.SqlStatement;

// Mode 0 inserts into draws, any other mode inserts into drawsbatch.
public final class DrawInsertAdapter extends EntityAdapter {
    public final int mode;

    public DrawInsertAdapter(RoomDatabase database, int mode) {
        super(database, 1);
        this.mode = mode;
    }

    @Override
    public final String b() {
        switch (mode) {
            case 0:
                // INSERT OR IGNORE skips a conflicting row without failing. nullif turns a bound 0
                // id into NULL, so id 0 means "not yet stored".
                return "INSERT OR IGNORE INTO `draws` (`drawId`,`itemId`,`drawBatchId`,`date`,`uuid`,`uiRefresh`) VALUES (nullif(?, 0),?,?,?,?,?)";
            default:
                return "INSERT OR IGNORE INTO `drawsbatch` (`drawBatchId`,`questionId`,`date`,`fair`,`uuid`,`uiRefresh`) VALUES (nullif(?, 0),?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(SqlStatement stmt, Object entity) {
        switch (mode) {
            case 0:
                {
                    Draw draw = (Draw) entity;
                    // Indexes 1 to 6 must follow the column order in the INSERT text. bindLong
                    // takes the value first, while bindBlob and bindNull take the index first.
                    stmt.bindLong(draw.drawId, 1);
                    stmt.bindLong(draw.itemId, 2);
                    stmt.bindLong(draw.drawBatchId, 3);
                    stmt.bindLong(draw.date, 4);
                    UUID uuid = draw.uuid;
                    // A null uuid is stored as SQL NULL; otherwise UuidConverter writes its byte
                    // form.
                    if (uuid == null) {
                        stmt.bindNull(5);
                    } else {
                        stmt.bindBlob(5, UuidConverter.uuidToBytes(uuid));
                    }
                    // Booleans are stored as 1 or 0.
                    stmt.bindLong((long) (draw.uiRefresh ? 1 : 0), 6);
                    return;
                }
            default:
                {
                    DrawBatch batch = (DrawBatch) entity;
                    stmt.bindLong(batch.drawBatchId, 1);
                    stmt.bindLong(batch.questionId, 2);
                    stmt.bindLong(batch.date, 3);
                    stmt.bindLong((long) (batch.fair ? 1 : 0), 4);
                    UUID uuid = batch.uuid;
                    if (uuid == null) {
                        stmt.bindNull(5);
                    } else {
                        stmt.bindBlob(5, UuidConverter.uuidToBytes(uuid));
                    }
                    stmt.bindLong((long) (batch.uiRefresh ? 1 : 0), 6);
                    return;
                }
        }
    }
}
