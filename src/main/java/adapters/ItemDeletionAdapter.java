package adapters;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement of the DAOs that take one id: kind 1 deletes a contact, 2 an item, and any
 * other kind a user.
 */
public final class ItemDeletionAdapter extends SharedSQLiteStatement {
    public final Object owner;
    public final int kind;

    public ItemDeletionAdapter(Object owner, RoomDatabase database, int kind) {
        super(database);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 1:
                return "DELETE FROM contacts WHERE contactId = ?";
            case 2:
                return "DELETE FROM items WHERE itemId = ?";
            default:
                return "DELETE FROM users WHERE userId = ?";
        }
    }
}
