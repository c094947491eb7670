/*
 * Room adapter for the contacts table whose SQL and bindings both switch on kind. Kind 0 yields a
 * DELETE keyed on contactId with one placeholder. Other kinds yield an UPDATE OR ABORT over all
 * eight columns, with a ninth placeholder for the WHERE key. bind casts the entity to Contact and
 * hands it to bindValues.
 */
package app.contacts;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

// Kind 0 deletes a contact by its id; any other kind updates all of its columns.
public final class ContactDeleteOrUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * createQuery and bindValues switch on this same value, so the statement and the bound
     * placeholders always agree.
     */
    public final int kind;

    public ContactDeleteOrUpdateAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `contacts` WHERE `contactId` = ?";
            default:
                // Placeholders 1 and 9 both receive contact.contactId, so the row keeps its key;
                // OR ABORT stops the statement on a constraint conflict.
                return "UPDATE OR ABORT `contacts` SET `contactId` = ?,`userId` = ?,`contactExternalId` = ?,`deleted` = ?,`displayName` = ?,`phone` = ?,`email` = ?,`date` = ? WHERE `contactId` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (kind) {
            case 0:
                bindValues(statement, (Contact) entity);
                return;
            default:
                bindValues(statement, (Contact) entity);
        }
    }

    public final void bindValues(SupportSQLiteStatement sQLiteStatement, Contact contact) {
        switch (kind) {
            case 0:
                sQLiteStatement.bindLong(1, contact.contactId);
                return;
            default:
                sQLiteStatement.bindLong(1, contact.contactId);
                sQLiteStatement.bindLong(2, contact.userId);
                // A null string binds SQL NULL instead of going to bindString.
                if (contact.contactExternalId == null) {
                    sQLiteStatement.bindNull(3);
                } else {
                    sQLiteStatement.bindString(3, contact.contactExternalId);
                }
                // deleted is stored as integer 1 or 0.
                sQLiteStatement.bindLong(4, (long) (contact.deleted ? 1 : 0));
                if (contact.displayName == null) {
                    sQLiteStatement.bindNull(5);
                } else {
                    sQLiteStatement.bindString(5, contact.displayName);
                }
                if (contact.phone == null) {
                    sQLiteStatement.bindNull(6);
                } else {
                    sQLiteStatement.bindString(6, contact.phone);
                }
                if (contact.email == null) {
                    sQLiteStatement.bindNull(7);
                } else {
                    sQLiteStatement.bindString(7, contact.email);
                }
                sQLiteStatement.bindLong(8, contact.date);
                // WHERE key, matching the value written to placeholder 1.
                sQLiteStatement.bindLong(9, contact.contactId);
        }
    }
}
