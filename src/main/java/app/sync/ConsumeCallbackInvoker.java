/*
 * Wraps one call of a Function1 with a fixed Long as a two-argument suspend lambda, so that the
 * call can run as a coroutine body. invoke builds a fresh copy through create and then runs
 * invokeSuspend, which calls callback with value and returns Unit without ever suspending.
 */
package app.sync;

import com.google.android.gms.internal.ads.jr0;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Invokes a callback with a Long value.
 */
public final class ConsumeCallbackInvoker extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Function1 callback;
    public final Long value;

    public ConsumeCallbackInvoker(Function1 callback, Long value, Continuation continuation)
    {
        super(2, continuation);
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke(Object scope, Object object)
    {
        // The scope is cast but not kept, because create ignores its first argument and the copy
        // carries only callback, value and the new continuation.
        return ((ConsumeCallbackInvoker) create((CoroutineScope) scope, (Continuation) object)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation)
    {
        return new ConsumeCallbackInvoker(callback, value, continuation);
    }

    @Override
    public final Object invokeSuspend(Object it)
    {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        jr0.t1(it);

        // value is a boxed Long, so null is possible and is passed on as it is.
        callback.invoke(value);

        return Unit.INSTANCE;
    }
}
