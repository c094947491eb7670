package app.contacts;

import p4.d0_2;
import p4.j_2;

import u4.h_2;

// Kind 0 deletes a contact by its id; any other kind updates all of its columns.
public final class ContactDeleteOrUpdateAdapter extends j_2 {
    /**
     * 0 selects DELETE by contactId; any other value selects the full-row UPDATE.
     */
    public final int kind;

    public ContactDeleteOrUpdateAdapter(d0_2 database, int kind) {
        super(database, 0);
        this.kind = kind;
    }

    @Override
    public final String b() {
        // The placeholder count here must match what bindValues binds: 1 for DELETE and 9 for
        // UPDATE.
        switch (this.kind) {
            case 0:
                return "DELETE FROM `contacts` WHERE `contactId` = ?";
            default:
                // OR ABORT makes a constraint conflict fail this statement and undo its changes.
                // Placeholder 9 is the WHERE key, so the row is found by the contact's current id.
                return "UPDATE OR ABORT `contacts` SET `contactId` = ?,`userId` = ?,`contactExternalId` = ?,`deleted` = ?,`displayName` = ?,`phone` = ?,`email` = ?,`date` = ? WHERE `contactId` = ?";
        }
    }

    @Override
    public final void q(h_2 statement, Object entity) {
        switch (kind) {
            case 0:
                bindValues(statement, (Contact) entity);
                return;
            default:
                bindValues(statement, (Contact) entity);
        }
    }

    /**
     * Placeholder indices are 1-based and passed as the second argument. Null strings go through B
     * instead of a0, and deleted is stored as 1 or 0.
     */
    public final void bindValues(h_2 sQLiteStatement, Contact contact) {
        switch (kind) {
            case 0:
                sQLiteStatement.I(contact.contactId, 1);
                return;
            default:
                sQLiteStatement.I(contact.contactId, 1);
                sQLiteStatement.I(contact.userId, 2);
                if (contact.contactExternalId == null) {
                    sQLiteStatement.B(3);
                } else {
                    sQLiteStatement.a0(contact.contactExternalId, 3);
                }
                sQLiteStatement.I((long) (contact.deleted ? 1 : 0), 4);
                if (contact.displayName == null) {
                    sQLiteStatement.B(5);
                } else {
                    sQLiteStatement.a0(contact.displayName, 5);
                }
                if (contact.phone == null) {
                    sQLiteStatement.B(6);
                } else {
                    sQLiteStatement.a0(contact.phone, 6);
                }
                if (contact.email == null) {
                    sQLiteStatement.B(7);
                } else {
                    sQLiteStatement.a0(contact.email, 7);
                }
                sQLiteStatement.I(contact.date, 8);
                // The same contactId is bound again for the WHERE clause, so the column is
                // rewritten with the value it already matched on.
                sQLiteStatement.I(contact.contactId, 9);
        }
    }
}
