package app.sync;

import com.google.android.gms.internal.ads.jr0;

import app.util.ScopeProvider;

/**
 * Invokes a callback with a Long value.
 */
public final class ConsumeCallbackInvoker extends continuations.SuspendLambda implements functions.Function2 {

    public final functions.Function1 callback;
    public final Long value;

    public ConsumeCallbackInvoker(functions.Function1 callback, Long value, coroutines.Continuation continuation)
    {
        super(2, continuation);
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke(Object scope, Object object)
    {
        return ((ConsumeCallbackInvoker) create((ScopeProvider) scope, (coroutines.Continuation) object)).invokeSuspend(lang.Unit.INSTANCE);
    }

    @Override
    public final coroutines.Continuation create(Object object, coroutines.Continuation continuation)
    {
        // The scope argument is not kept; each call builds a new instance with the same callback
        // and value.
        return new ConsumeCallbackInvoker(callback, value, continuation);
    }

    @Override
    public final Object invokeSuspend(Object it)
    {
        intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        jr0.t1(it);

        // value goes to callback once per run. The Long may be null and is passed unchanged.
        callback.invoke(value);

        return lang.Unit.INSTANCE;
    }
}
