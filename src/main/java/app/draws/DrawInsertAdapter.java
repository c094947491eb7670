/*
 * Room insertion adapter that writes either a Draw or a DrawBatch. createQuery returns the INSERT
 * OR IGNORE text for the mode, and bind copies the entity's fields into its six placeholders.
 * Because the first value passes through nullif(?, 0), an entity built with id 0 inserts a NULL
 * key, while a non-zero id is written as given. With OR IGNORE, a row that breaks a constraint,
 * such as a duplicate id, is skipped without an error.
 */
package app.draws;

import java.util.UUID;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.util3.UuidConverter;

import androidx.sqlite.db.SupportSQLiteStatement;

// Mode 0 inserts into draws, any other mode inserts into drawsbatch.
public final class DrawInsertAdapter extends EntityInsertionAdapter {
    public final int mode;

    public DrawInsertAdapter(RoomDatabase database, int mode) {
        super(database);
        this.mode = mode;
    }

    @Override
    public final String createQuery() {
        switch (mode) {
            case 0:
                return "INSERT OR IGNORE INTO `draws` (`drawId`,`itemId`,`drawBatchId`,`date`,`uuid`,`uiRefresh`) VALUES (nullif(?, 0),?,?,?,?,?)";
            default:
                return "INSERT OR IGNORE INTO `drawsbatch` (`drawBatchId`,`questionId`,`date`,`fair`,`uuid`,`uiRefresh`) VALUES (nullif(?, 0),?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object entity) {
        switch (mode) {
            case 0:
                {
                    Draw draw = (Draw) entity;
                    // Indexes 1 to 6 must follow the column order in the INSERT text.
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
                    return;
                }
            default:
                {
                    DrawBatch batch = (DrawBatch) entity;
                    stmt.bindLong(1, batch.drawBatchId);
                    stmt.bindLong(2, batch.questionId);
                    stmt.bindLong(3, batch.date);
                    // fair and uiRefresh are stored as 1 or 0, and a null UUID is stored as SQL
                    // NULL rather than as a blob.
                    stmt.bindLong(4, (long) (batch.fair ? 1 : 0));
                    UUID uuid = batch.uuid;
                    if (uuid == null) {
                        stmt.bindNull(5);
                    } else {
                        stmt.bindBlob(5, UuidConverter.uuidToBytes(uuid));
                    }
                    stmt.bindLong(6, (long) (batch.uiRefresh ? 1 : 0));
                    return;
                }
        }
    }
}
