/*
 * A coroutine body that shows a long Toast with the captured message on the captured Activity.
 * create rebuilds it with the same Activity and message for a new continuation. invoke runs that
 * copy's invokeSuspend directly; it completes without suspending and returns Unit. Toast.makeText
 * needs a thread with a Looper, so this must be launched on such a thread, such as the main
 * thread.
 */
package app.content;

import android.app.Activity;
import android.widget.Toast;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Activity $activity;
    public final String $message;

    public ToastCoroutine(Activity activity, String message, Continuation continuation) {
        super(2, continuation);
        this.$activity = activity;
        this.$message = message;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ToastCoroutine(this.$activity, this.$message, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ToastCoroutine coroutine = (ToastCoroutine) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // A duration of 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.$activity, this.$message, 1).show();
        return Unit.INSTANCE;
    }
}
