/*
 * Supplies a two-argument suspend lambda that writes one info line under the hub's log tag when
 * Item observation starts. invoke builds a new instance through create, keeping only the hub, and
 * runs invokeSuspend at once. The flow collector it receives is cast and then ignored, and the
 * body never suspends.
 */
package app.sync;

import android.util.Log;

import com.google.android.gms.internal.ads.jr0;

/**
 * Logs when the observation of the Item hub channel begins.
 */
public final class HubObservationBeganContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final AmplifyRoomSync hub;

    public HubObservationBeganContinuation(AmplifyRoomSync hub, kotlin.coroutines.Continuation continuation)
    {
        super(2, continuation);
        this.hub = hub;
    }

    @Override
    public final Object invoke(Object collector, Object object)
    {
        // A first argument that is not a FlowCollector makes this cast throw before anything is
        // logged.
        return ((HubObservationBeganContinuation) create((kotlinx.coroutines.flow.FlowCollector) collector, (kotlin.coroutines.Continuation) object)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object object, kotlin.coroutines.Continuation continuation)
    {
        return new HubObservationBeganContinuation(hub, continuation);
    }

    @Override
    public final Object invokeSuspend(Object it)
    {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        jr0.t1(it);

        Log.i(hub.logTag, "HubChannelDATASTOREItem Observation began");

        return kotlin.Unit.INSTANCE;
    }
}
