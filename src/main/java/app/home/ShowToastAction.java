/*
 * A coroutine body that shows the captured message as a toast on the captured activity and
 * completes. create copies the activity and message onto a new continuation, and invoke runs that
 * copy's body once and returns Unit.
 */
package app.home;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.internal.ads.jr0;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ShowToastAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Activity activity;
    public final String message;

    public ShowToastAction(Activity activity, String message, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ShowToastAction(this.activity, this.message, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ShowToastAction action = (ShowToastAction) create(
                (CoroutineScope) scope, (Continuation) continuation
        );
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        jr0.t1(obj);
        String message = this.message;
        // The duration 1 is Toast.LENGTH_LONG. Toast.makeText needs a thread with a Looper, so
        // this body must run on such a thread.
        Toast.makeText(this.activity, message, 1).show();
        return Unit.INSTANCE;
    }
}
