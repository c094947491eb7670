/*
 * A coroutine body that boxes a captured long id as a Long, passes it to a captured one-argument
 * callback, and completes. create clones the callback and id onto a new continuation, and invoke
 * builds such a clone, runs its body once and returns Unit.
 */
package app.home;

import com.google.android.gms.internal.ads.jr0;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class InvokeWithIdAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;
    public final long id;

    public InvokeWithIdAction(Function1 consumer, long id, Continuation continuation) {
        super(2, continuation);
        this.callback = consumer;
        this.id = id;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new InvokeWithIdAction(this.callback, this.id, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        InvokeWithIdAction action = (InvokeWithIdAction) create(
                (CoroutineScope) scope, (Continuation) continuation
        );
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        jr0.t1(result);
        Long valueOf = new Long(this.id);
        // The callback runs directly inside invokeSuspend on whatever thread runs this coroutine,
        // and its return value is discarded.
        this.callback.invoke(valueOf);
        return Unit.INSTANCE;
    }
}
