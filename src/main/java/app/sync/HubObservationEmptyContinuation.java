/*
 * Supplies a two-argument suspend lambda that writes one error line under the hub's log tag.
 * invoke rebuilds the instance through create, which keeps only the hub, and then runs
 * invokeSuspend immediately. The collector passed in is cast but unused, and the body returns Unit
 * without suspending.
 */
package app.sync;

import android.util.Log;

import com.google.android.gms.internal.ads.jr0;

/**
 * Logs when the observation of the Item hub channel ends without emitting anything.
 */
public final class HubObservationEmptyContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final AmplifyRoomSync hub;

    public HubObservationEmptyContinuation(AmplifyRoomSync hub, kotlin.coroutines.Continuation continuation)
    {
        super(2, continuation);
        this.hub = hub;
    }

    @Override
    public final Object invoke(Object collector, Object object)
    {
        // The cast throws ClassCastException when the first argument is not a FlowCollector, so
        // nothing is logged in that case.
        return ((HubObservationEmptyContinuation) create((kotlinx.coroutines.flow.FlowCollector) collector, (kotlin.coroutines.Continuation) object)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object object, kotlin.coroutines.Continuation continuation)
    {
        return new HubObservationEmptyContinuation(hub, continuation);
    }

    @Override
    public final Object invokeSuspend(Object it)
    {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        jr0.t1(it);

        // Error level sets this message apart from the info-level began and complete messages of
        // the same channel.
        Log.e(hub.logTag, "HubChannelDATASTOREItem Observation onEmpty");

        return kotlin.Unit.INSTANCE;
    }
}
