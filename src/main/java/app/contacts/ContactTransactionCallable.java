package app.contacts;

import kotlin.Unit;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;

// Kind 0 inserts the contact and returns its row id; any other kind updates it.
public final class ContactTransactionCallable implements Callable {
    /**
     * 0 inserts through insertAdapter and returns the new row id; any other value updates through
     * deleteOrUpdateAdapter and returns Unit.INSTANCE.
     */
    public final int kind;
    public final ContactDaoImpl daoImpl;
    public final Contact contact;

    public ContactTransactionCallable(ContactDaoImpl daoImpl, Contact contact, int kind) {
        this.kind = kind;
        this.daoImpl = daoImpl;
        this.contact = contact;
    }

    @Override
    public final Object call() {
        int i = kind;
        Contact contact = this.contact;
        ContactDaoImpl daoImpl = this.daoImpl;
        switch (i) {
            case 0:
                {
                    RoomDatabase database = daoImpl.database;
                    database.beginTransaction();
                    // database.endTransaction() sits in finally, so it runs whether the adapter call returns or
                    // throws. database.setTransactionSuccessful() is reached only after the write returned.
                    try {
                        long rowId = daoImpl.insertAdapter.insertAndReturnId(contact);
                        database.setTransactionSuccessful();
                        return rowId;
                    } finally {
                        database.endTransaction();
                    }
                }
            default:
                {
                    RoomDatabase database = daoImpl.database;
                    database.beginTransaction();
                    try {
                        daoImpl.deleteOrUpdateAdapter.handle(contact);
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
