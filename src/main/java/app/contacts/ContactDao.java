package app.contacts;

import fi.x_2;

import fj.j_2;

import p4.g_2;
import p4.h0_2;

public final class ContactDao {
    public final ContactDaoImpl database;

    public ContactDao(ContactDaoImpl impl) {
        database = impl;
    }

    /**
     * Rows are ordered by contactId ascending. The statement's single placeholder takes userId,
     * and "contacts" is the table list handed to g_2.a.
     */
    public final j_2 getContactsByUserId(long userId) {
        ContactDaoImpl daoImpl = database;
        daoImpl.getClass();
        h0_2 statement = h0_2.m("SELECT * from contacts where userId = ? ORDER BY contactId ASC", 1);
        statement.I(userId, 1);
        String[] tables = new String[]{"contacts"};
        QueryCallable callable = new QueryCallable(daoImpl, 0, statement);
        return g_2.a(daoImpl.database, false, tables, callable);
    }

    public final Object updateContact(Contact contact, li.c_2 continuation) {
        ContactDaoImpl daoImpl = database;
        daoImpl.getClass();
        ContactTransactionCallable callable = new ContactTransactionCallable(daoImpl, contact, 1);
        Object result = g_2.c(daoImpl.database, callable, continuation);
        // The coroutine suspension marker is passed back unchanged so the caller resumes later. A
        // direct completion returns x_2.a.
        if (result == ki.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return x_2.a;
    }
}
