package scoping;

import android.content.Context;

/** Provides the context it was created with. */
public final class ContextFactory implements ScopedProvider<Object> {

    public final Object context;

    public ContextFactory(Context context) {
        this.context = context;
    }

    /**
     * Returns the constructor's context on every call.
     */
    @Override
    public final Object get() {
        return context;
    }
}
