/*
 * Defines a coroutine block that, when run, calls start on the captured ActivityService with the
 * captured Activity and completes with Unit. It never suspends: invoke builds a fresh copy through
 * create, runs invokeSuspend once, and returns Unit.
 */
package app.draw;

import android.app.Activity;

import com.google.android.gms.internal.ads.jr0;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import services.ActivityService;

public final class ActivityActionSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Activity $activity;
    public final ActivityService $service;

    public ActivityActionSuspend(ActivityService service, Activity activity, Continuation continuation) {
        super(2, continuation);
        this.$service = service;
        this.$activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each launch gets its own instance bound to the new continuation, carrying over the same
        // service and activity; the value argument is ignored.
        return new ActivityActionSuspend(this.$service, this.$activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ActivityActionSuspend block = (ActivityActionSuspend) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The value returned by invokeSuspend is discarded, so the caller always receives Unit.
        block.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        jr0.t1(result);
        this.$service.start(this.$activity);
        return Unit.INSTANCE;
    }
}
