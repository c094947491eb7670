/*
 * Keeps the state of syncContacts across suspensions, namely its manager, an iterator and the last
 * result. Resuming calls syncContacts again with this object, so the method continues from its
 * saved state.
 */
package app.settings;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContactServiceContinuation extends ContinuationImpl {
    public ContactSyncManager currentService;
    public Iterator iterator;
    public Object result;
    public int state;
    public final ContactSyncManager service;

    public ContactServiceContinuation(ContactSyncManager service, Continuation continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        // Stores the resume value where syncContacts reads it.
        this.result = o;
        // Flags the call as a resumption of this continuation.
        this.state |= Integer.MIN_VALUE;
        return this.service.syncContacts((Continuation) this);
    }
}
