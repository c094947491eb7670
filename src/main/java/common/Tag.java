package common;

import androidx.room.migration.AutoMigrationSpec;

/**
 * Auto-migration spec of the database's generated migrations; kind tells the migrations apart and
 * none of them needs a step after its SQL.
 */
public final class Tag implements AutoMigrationSpec {
    public final int kind;

    public Tag(int kind) {
        this.kind = kind;
    }
}
