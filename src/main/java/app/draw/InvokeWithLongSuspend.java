/*
 * Defines a coroutine block that calls a captured one-argument function with a captured Long and
 * then finishes with Unit, without suspending. invoke builds a fresh instance through create and
 * runs the body once; the callback's own return value is dropped.
 */
package app.draw;

import com.google.android.gms.internal.ads.jr0;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class InvokeWithLongSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * A boxed Long, so it can hold null, and the callback receives whatever was captured, null
     * included.
     */
    public final Long $arg;
    public final Function1 $callback;

    public InvokeWithLongSuspend(Function1 callback, Long arg, Continuation continuation) {
        super(2, continuation);
        this.$callback = callback;
        this.$arg = arg;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new InvokeWithLongSuspend(this.$callback, this.$arg, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        InvokeWithLongSuspend block = (InvokeWithLongSuspend) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        block.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        jr0.t1(result);
        // The callback is a raw Function1, so nothing checks the argument's type before the call.
        this.$callback.invoke(this.$arg);
        return Unit.INSTANCE;
    }
}
