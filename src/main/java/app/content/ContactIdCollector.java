package app.content;

import app.async.Continuation;
import app.core.Unit;
import app.coroutines.CoroutineSingletons;
import app.functions.ComposeBlock;
import app.functions.LongConsumer;
import app.lambdas.SuspendingBlock;
import app.state.StateValue;

import com.google.android.gms.internal.ads.ResultChecks;

/**
 * Passes the id of the ListItem currently held in state to onIdReceived, once per run, without
 * suspending.
 */
public final class ContactIdCollector extends SuspendingBlock implements ComposeBlock {
    public final LongConsumer $onIdReceived;
    public final StateValue $state;

    public ContactIdCollector(LongConsumer onIdReceived, StateValue state, Continuation continuation) {
        super(2, continuation);
        this.$onIdReceived = onIdReceived;
        this.$state = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ContactIdCollector(this.$onIdReceived, this.$state, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ContactIdCollector collector = (ContactIdCollector) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.throwIfFailure(result);
        // The state value must be a ListItem, or the cast fails. The id is boxed to a Long for the
        // consumer.
        this.$onIdReceived.invoke(new Long(((ListItem) this.$state.getValue()).id));
        return Unit.INSTANCE;
    }
}
