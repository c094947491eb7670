package app.contacts;

import fi.x_2;

import java.util.concurrent.Callable;

import p4.d0_2;

// Kind 0 inserts the contact and returns its row id; any other kind updates it.
public final class ContactTransactionCallable implements Callable {
    /**
     * 0 inserts through insertAdapter and returns the new row id; any other value updates through
     * deleteOrUpdateAdapter and returns x_2.a.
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
                    d0_2 database = daoImpl.database;
                    database.c();
                    // database.j() sits in finally, so it runs whether the adapter call returns or
                    // throws. database.m() is reached only after the write returned.
                    try {
                        long rowId = daoImpl.insertAdapter.t(contact);
                        database.m();
                        return rowId;
                    } finally {
                        database.j();
                    }
                }
            default:
                {
                    d0_2 database = daoImpl.database;
                    database.c();
                    try {
                        daoImpl.deleteOrUpdateAdapter.r(contact);
                        database.m();
                    } finally {
                        database.j();
                    }
                    return x_2.a;
                }
        }
    }
}
