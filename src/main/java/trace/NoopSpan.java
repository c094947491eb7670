/*
 * A span that does nothing: setStatus records nothing and close is empty. Callers share the single
 * INSTANCE.
 */
package trace;

import com.google.android.gms.internal.ads.o8_2;

public final class NoopSpan implements Span {
    public static final NoopSpan INSTANCE;
    static {
        INSTANCE = new NoopSpan();
        // Reading defaultContext forces ContextProvider to initialize when this class does.
        ContextProvider.defaultContext.getClass();
    }
    public void setStatus(StatusCode status) {
        o8_2.j(status, "status");
    }
    @Override 
    public void close() {
    }
}
