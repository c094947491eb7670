package app.contacts;

import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

public final class ContactDao {
    public final ContactDaoImpl database;

    public ContactDao(ContactDaoImpl impl) {
        database = impl;
    }

    public final ContactDaoImpl getDaoImpl() {
        return database;
    }

    /**
     * Rows are ordered by contactId ascending. The statement's single placeholder takes userId,
     * and "contacts" is the table list handed to CoroutinesRoom.createFlow.
     */
    public final Flow<List<Contact>> getContactsByUserId(long userId) {
        ContactDaoImpl daoImpl = database;
        daoImpl.getClass();
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * from contacts where userId = ? ORDER BY contactId ASC", 1);
        statement.bindLong(1, userId);
        String[] tables = new String[]{"contacts"};
        ContactQueryCallable callable = new ContactQueryCallable(daoImpl, statement);
        return CoroutinesRoom.createFlow(daoImpl.database, false, tables, callable);
    }

    public final Object updateContact(Contact contact, kotlin.coroutines.Continuation continuation) {
        ContactDaoImpl daoImpl = database;
        daoImpl.getClass();
        ContactTransactionCallable callable = new ContactTransactionCallable(daoImpl, contact, 1);
        Object result = CoroutinesRoom.execute(daoImpl.database, true, callable, continuation);
        // The coroutine suspension marker is passed back unchanged so the caller resumes later. A
        // direct completion returns Unit.INSTANCE.
        if (result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
