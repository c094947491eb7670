/*
 * Holds the RoomDatabase that contacts queries run on, plus the adapters that writes go through:
 * an insert adapter built with kind 7 and a kind 1 ContactDeleteOrUpdateAdapter, whose SQL is the
 * full-row UPDATE.
 */
package app.contacts;

import adapters.ItemDeletionAdapter;
import adapters.QuestionInsertAdapter;

import androidx.room.RoomDatabase;

public final class ContactDaoImpl {
    public final RoomDatabase database;
    public final QuestionInsertAdapter insertAdapter;
    public final ContactDeleteOrUpdateAdapter deleteOrUpdateAdapter;

    public ContactDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new QuestionInsertAdapter(this, database, 7);
        new ContactDeleteOrUpdateAdapter(database, 0);
        this.deleteOrUpdateAdapter = new ContactDeleteOrUpdateAdapter(database, 1);
        new ItemDeletionAdapter(this, database, 1);
    }
}
