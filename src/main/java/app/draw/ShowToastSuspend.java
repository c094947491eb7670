/*
 * Defines a coroutine block that shows a long Toast with the captured message on the captured
 * Activity and completes with Unit without suspending. invoke creates a fresh instance via create
 * and runs it once, so each launch shows the toast once.
 */
package app.draw;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.internal.ads.jr0;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ShowToastSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Activity $activity;
    public final String $message;

    public ShowToastSuspend(Activity activity, String message, Continuation continuation) {
        super(2, continuation);
        this.$activity = activity;
        this.$message = message;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ShowToastSuspend(this.$activity, this.$message, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ShowToastSuspend block = (ShowToastSuspend) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        block.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        jr0.t1(result);
        // The literal 1 equals Toast.LENGTH_LONG. Toast is created directly here, so the coroutine
        // must run on a thread with a Looper, such as the main thread.
        Toast.makeText(this.$activity, this.$message, 1).show();
        return Unit.INSTANCE;
    }
}
