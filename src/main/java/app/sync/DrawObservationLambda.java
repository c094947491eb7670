/*
 * Suspend lambda taking a FlowCollector and a Continuation; its body only logs, under the
 * repository's log tag, that observation of Draw changes has begun.
 */
package app.sync;

import android.util.Log;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

public final class DrawObservationLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AmplifyRoomSync repository;

    public DrawObservationLambda(AmplifyRoomSync amplifyRoomSync, Continuation continuation) {
        super(2, continuation);
        this.repository = amplifyRoomSync;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DrawObservationLambda(this.repository, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh lambda bound to the given continuation and runs its body once; the body
        // never suspends, so returning Unit directly matches its result.
        DrawObservationLambda drawObservationLambda = (DrawObservationLambda) create((FlowCollector) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        drawObservationLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws the failure held in obj if the lambda was resumed with an exception, before
        // logging anything.
        ResultKt.throwOnFailure(obj);
        Log.i(this.repository.logTag, "HubChannelDATASTOREDraw Observation began");
        return Unit.INSTANCE;
    }
}
