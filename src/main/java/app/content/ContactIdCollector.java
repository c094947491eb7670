/*
 * A coroutine body that reads the current ListItem from a Compose State and passes that item's id,
 * boxed as a Long, to a callback. create copies the two captured values into a new instance bound
 * to a fresh continuation. invoke builds that copy and runs its invokeSuspend once. That body
 * never suspends, so the call finishes synchronously and returns Unit.
 */
package app.content;

import androidx.compose.runtime.State;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContactIdCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 $onIdReceived;
    public final State $state;

    public ContactIdCollector(Function1 onIdReceived, State state, Continuation continuation) {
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
        // Rethrows if the resumed result carries a failure, before any work is done.
        ResultKt.throwOnFailure(result);
        // The State is read when the coroutine runs, not when it is built, so the id comes from
        // whatever item the State holds at that moment; a value that is not a ListItem fails the
        // cast.
        this.$onIdReceived.invoke(new Long(((ListItem) this.$state.getValue()).id));
        return Unit.INSTANCE;
    }
}
