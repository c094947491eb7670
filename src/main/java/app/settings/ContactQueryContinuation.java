/*
 * Holds the suspended state of importDeviceContacts: the cursors, contact and phone collections,
 * query, row counters and seen set are kept here across suspension points. Resuming re-enters that
 * method with this object.
 */
package app.settings;

import android.database.Cursor;

import java.util.Set;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContactQueryContinuation
        extends ContinuationImpl {
    public ContactSyncManager currentService;
    public Cursor cursor;
    public Object cursorSource;
    public Object contacts,
            phoneNumbers;
    public String query;
    public int rowCount,
            rowIndex,
            rowOffset,
            state;
    public Cursor secondCursor;
    public Set seen;
    public Object result;
    public final ContactSyncManager service;

    public ContactQueryContinuation(ContactSyncManager service, Continuation continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        // Keeps the value the coroutine resumed with, for importDeviceContacts to read back.
        this.result = o;
        // Flags the call as a resumption of this continuation.
        this.state |= Integer.MIN_VALUE;
        return service.importDeviceContacts(null, this);
    }

}
