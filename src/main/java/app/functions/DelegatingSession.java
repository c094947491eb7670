/*
 * Wraps one Session and forwards every call it overrides (invokeDelegate, close,
 * getCoroutineContext and snapshot) to that same object, which is also handed to the
 * SessionWrapper base constructor.
 */
package app.functions;

import com.google.android.gms.internal.ads.o8_2;

import app.question.ui.Session;
import app.question.ui.SessionSnapshot;
import app.store.KeyValueStore;

import java.io.IOException;

import coroutines.Continuation;
import coroutines.CoroutineContext;

import options.RequestOptions;

import sessions.SessionWrapper;

public final class DelegatingSession extends SessionWrapper implements Session {

    public final Session delegate;

    public DelegatingSession(Session delegate) {
        // Java runs the base constructor first, so SessionWrapper receives delegate before the
        // call on the next line sees it.
        super(delegate);
        o8_2.j(delegate, "delegate");
        this.delegate = delegate;
    }

    @Override
    public final Object invokeDelegate(KeyValueStore keyValueStore, RequestOptions options, Continuation continuation) {
        return this.delegate.invokeDelegate(keyValueStore, options, continuation);
    }

    @Override
    public final void close() throws IOException {
        // Closing the wrapper closes the shared delegate, and an IOException from it passes out
        // unchanged.
        this.delegate.close();
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.delegate.getCoroutineContext();
    }

    @Override
    public final SessionSnapshot snapshot() {
        return this.delegate.snapshot();
    }
}
