package app.contacts;

import app.adapters.DaoStatement;
import app.adapters.QuestionInsertAdapter;

import p4.d0_2;

public final class ContactDaoImpl {
    public final d0_2 database;
    public final QuestionInsertAdapter insertAdapter;
    public final ContactDeleteOrUpdateAdapter deleteOrUpdateAdapter;

    public ContactDaoImpl(d0_2 database) {
        this.database = database;
        // Both adapters work on the same database that ContactTransactionCallable opens
        // transactions on.
        this.insertAdapter = new QuestionInsertAdapter(this, database, 7);
        new ContactDeleteOrUpdateAdapter(database, 0);
        // Kind 1 selects the UPDATE statement that updateContact runs.
        this.deleteOrUpdateAdapter = new ContactDeleteOrUpdateAdapter(database, 1);
        new DaoStatement(this, database, 1);
    }
}
