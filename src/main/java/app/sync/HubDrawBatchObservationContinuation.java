/*
 * Supplies a two-argument suspend lambda that writes one info line under the hub's log tag when
 * DrawBatch observation starts. invoke makes a fresh instance through create, which carries only
 * the hub, and then runs invokeSuspend straight away. The collector argument is cast and then
 * dropped, and nothing in the body suspends.
 */
package app.sync;

import android.util.Log;

import com.google.android.gms.internal.ads.jr0;

/**
 * Logs when the observation of the DrawBatch hub channel begins.
 */
public final class HubDrawBatchObservationContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final AmplifyRoomSync hub;

    public HubDrawBatchObservationContinuation(AmplifyRoomSync hub, kotlin.coroutines.Continuation continuation)
    {
        super(2, continuation);
        this.hub = hub;
    }

    @Override
    public final Object invoke(Object collector, Object object)
    {
        // The cast throws ClassCastException if the first argument is not a FlowCollector, before
        // any log line is written.
        return ((HubDrawBatchObservationContinuation) create((kotlinx.coroutines.flow.FlowCollector) collector, (kotlin.coroutines.Continuation) object)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object object, kotlin.coroutines.Continuation continuation)
    {
        return new HubDrawBatchObservationContinuation(hub, continuation);
    }

    @Override
    public final Object invokeSuspend(Object it)
    {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        jr0.t1(it);

        Log.i(hub.logTag, "HubChannelDATASTOREDrawBatch Observation began");

        return kotlin.Unit.INSTANCE;
    }
}
