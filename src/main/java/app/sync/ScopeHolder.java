package app.sync;

import app.flow.MutableValueFlow;
import app.flow.ReadOnlyValueFlow;
import app.flow.ValueFlows;
import app.state.StateHolder;

/**
 * channel wraps scope. Writes go through scope, and both start at StateHolder.INITIAL.
 */
public final class ScopeHolder {
    public final ReadOnlyValueFlow channel;
    public final MutableValueFlow scope;

    public ScopeHolder() {
        MutableValueFlow mutableStateFlow = ValueFlows.create(StateHolder.INITIAL);
        this.scope = mutableStateFlow;
        this.channel = new ReadOnlyValueFlow(mutableStateFlow);
    }
}
