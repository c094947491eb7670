/*
 * Runs a Room query on the DAO's database and turns each cursor row into a Contact, one column per
 * constructor argument in a fixed order; call() opens, maps and closes the cursor but never
 * releases the statement, so it can run more than once.
 */
package app.contacts;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

import app.util3.f_2;
import app.util3.y_2;

/**
 * The contacts case of QueryCallable (kind 0) on its own: reads every row of the statement into a
 * list of Contact. The statement is released when the callable is collected.
 */
public final class ContactQueryCallable implements Callable<List<Contact>> {
    public final ContactDaoImpl daoImpl;
    public final RoomSQLiteQuery statement;

    public ContactQueryCallable(ContactDaoImpl daoImpl, RoomSQLiteQuery statement) {
        this.daoImpl = daoImpl;
        this.statement = statement;
    }

    @Override
    public final List<Contact> call() {
        Cursor cursor = y_2.q(this.daoImpl.database, this.statement, false);
        ArrayList<Contact> list;
        try {
            // The eight positions are looked up by column name once, before the loop, and reused
            // for every row.
            int contactIdIndex = f_2.o(cursor, "contactId");
            int userIdIndex = f_2.o(cursor, "userId");
            int contactExternalIdIndex = f_2.o(cursor, "contactExternalId");
            int deletedIndex = f_2.o(cursor, "deleted");
            int displayNameIndex = f_2.o(cursor, "displayName");
            int phoneIndex = f_2.o(cursor, "phone");
            int emailIndex = f_2.o(cursor, "email");
            int dateIndex = f_2.o(cursor, "date");
            // Sized from the row count; a query with no rows gives an empty list, never null.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long rowContactId = cursor.getLong(contactIdIndex);
                long rowUserId = cursor.getLong(userIdIndex);
                // SQL NULL in the four text columns becomes Java null, while contactId, userId and
                // date are read as long with no null check.
                String rowContactExternalId = cursor.isNull(contactExternalIdIndex) ? null : cursor.getString(contactExternalIdIndex);
                // Stored as an integer: 0 is false and any other value, for example 1, is true.
                boolean rowDeleted = cursor.getInt(deletedIndex) != 0;
                String rowDisplayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                String rowPhone = cursor.isNull(phoneIndex) ? null : cursor.getString(phoneIndex);
                String rowEmail = cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex);
                long rowDate = cursor.getLong(dateIndex);
                list.add(new Contact(rowContactId, rowUserId, rowContactExternalId, rowDeleted, rowDisplayName, rowPhone, rowEmail, rowDate));
            }
        } finally {
            // Closed in finally, so a failing read still frees the cursor; the exception then
            // propagates and no list is returned.
            cursor.close();
        }
        return list;
    }

    @Override
    protected final void finalize() throws Throwable {
        this.statement.release();
    }
}
