/*
 * Wraps an upstream flow so that collecting it passes values through a MultiCaseCollector built
 * around the downstream collector and the stored argument. kind picks both the collector case and
 * the type the argument is cast to.
 */
package app.service;

import app.compose.ui.MultiCaseCollector;
import items.Item2;
import app.question3.Question2;

import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel;

import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class IndexedMappingFlow implements Flow {
    /**
     * 0 pairs with an Item2 argument, 1 with a Question2 and any other value with a
     * QuestionEntryViewModel. An argument of the wrong type fails with ClassCastException when
     * collect is called, not at construction.
     */
    public final int index;
    public final Object argument;
    public final Flow upstream;

    public IndexedMappingFlow(Flow flow, Object arg, int kind) {
        this.index = kind;
        this.upstream = flow;
        this.argument = arg;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object done = Unit.INSTANCE;
        int kind = this.index;
        Flow flow = this.upstream;
        Object outer = this.argument;
        switch (kind) {
            case 0:
                Object itemResult = flow.collect(new MultiCaseCollector(flowCollector, 2, (Item2) outer), continuation);
                // When the upstream collect suspends, COROUTINE_SUSPENDED is handed back so the
                // caller suspends too; a finished collect returns Unit.
                if (itemResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return itemResult;
                }
                return done;
            case 1:
                Object questionResult = flow.collect(new MultiCaseCollector(flowCollector, 3, (Question2) outer), continuation);
                if (questionResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return questionResult;
                }
                return done;
            default:
                Object viewModelResult = flow.collect(new MultiCaseCollector(flowCollector, 4, (QuestionEntryViewModel) outer), continuation);
                if (viewModelResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return viewModelResult;
                }
                return done;
        }
    }
}
