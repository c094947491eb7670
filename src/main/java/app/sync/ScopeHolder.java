package app.sync;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * channel wraps scope. Writes go through scope, and both start at an empty list.
 */
public final class ScopeHolder {
    public final StateFlow<List<CmsEvent>> channel;
    public final MutableStateFlow<List<CmsEvent>> scope;

    public ScopeHolder() {
        MutableStateFlow<List<CmsEvent>> mutableStateFlow = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
        this.scope = mutableStateFlow;
        this.channel = FlowKt.asStateFlow(mutableStateFlow);
    }
}
