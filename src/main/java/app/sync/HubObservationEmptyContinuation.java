package app.sync;

import android.util.Log;

import com.google.android.gms.internal.ads.jr0;

/**
 * Logs when the observation of the Item hub channel ends without emitting anything.
 */
public final class HubObservationEmptyContinuation extends continuations.SuspendLambda implements functions.Function2 {

    public final AmplifyRoomSync hub;

    public HubObservationEmptyContinuation(AmplifyRoomSync hub, coroutines.Continuation continuation)
    {
        super(2, continuation);
        this.hub = hub;
    }

    @Override
    public final Object invoke(Object collector, Object object)
    {
        // A fresh instance is built per call through create; the collector argument is not kept.
        return ((HubObservationEmptyContinuation) create((flow.FlowCollector) collector, (coroutines.Continuation) object)).invokeSuspend(lang.Unit.INSTANCE);
    }

    @Override
    public final coroutines.Continuation create(Object object, coroutines.Continuation continuation)
    {
        return new HubObservationEmptyContinuation(hub, continuation);
    }

    @Override
    public final Object invokeSuspend(Object it)
    {
        intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        jr0.t1(it);

        // This is logged at error level, unlike the began and complete messages, which use info.
        Log.e(hub.logTag, "HubChannelDATASTOREItem Observation onEmpty");

        return lang.Unit.INSTANCE;
    }
}
